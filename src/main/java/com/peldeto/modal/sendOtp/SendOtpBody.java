/*
 * Request body for sendOtp with the mobile number and an app signature hash key string.
 */
package com.peldeto.modal.sendOtp;

public class SendOtpBody {
    String mobile_no;
    String appSignatureHashKey;

    public SendOtpBody(String mobile_no, String appSignatureHashKey) {
        this.mobile_no = mobile_no;
        this.appSignatureHashKey = appSignatureHashKey;
    }
}

/*
 * Request body for verifyOtp: user id and otp plus device id and device token, set only by the
 * constructor.
 */
package com.peldeto.modal.verifyOtp;

public class VerifyOtpBody {
    String user_id;
    String otp;
    String device_id;
    String device_token;

    public VerifyOtpBody(String user_id, String otp, String device_id, String device_token) {
        this.user_id = user_id;
        this.otp = otp;
        this.device_id = device_id;
        this.device_token = device_token;
    }
}

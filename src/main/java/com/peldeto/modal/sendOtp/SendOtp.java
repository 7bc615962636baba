/*
 * Answer to sendOtp; LoginActivity reads the user id from its "data" object only when the response
 * code is 200.
 */
package com.peldeto.modal.sendOtp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.peldeto.modal.ApiResponse;

public class SendOtp extends ApiResponse {
    @SerializedName("data")
    @Expose
    private SendOtpData data;

    public SendOtpData getData() {
        return data;
    }
}

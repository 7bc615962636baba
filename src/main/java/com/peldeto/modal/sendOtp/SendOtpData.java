/*
 * Gson maps "user_id" here; LoginActivity later sends it back with verifyOtp.
 */
package com.peldeto.modal.sendOtp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendOtpData {
    @SerializedName("user_id")
    @Expose
    private String user_id;

    public String getUser_id() {
        return user_id;
    }
}

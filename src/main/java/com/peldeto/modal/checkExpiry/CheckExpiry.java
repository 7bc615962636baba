/*
 * Gson maps the answer's "data" object into CheckExpiryData, next to the inherited code and
 * message.
 */
package com.peldeto.modal.checkExpiry;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.peldeto.modal.ApiResponse;

public class CheckExpiry extends ApiResponse {
    @SerializedName("data")
    @Expose
    private CheckExpiryData data;

    public CheckExpiryData getData() {
        return data;
    }
}

package com.peldeto.modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The response code and message that every backend answer carries.
 */
public class ApiResponse {
    /**
     * If the JSON has no response_code this stays 0, which callers treat as not 200. It is
     * separate from the HTTP status.
     */
    @SerializedName("response_code")
    @Expose
    private int responseCode;
    @SerializedName("response_message")
    @Expose
    private String responseMessage;

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }
}

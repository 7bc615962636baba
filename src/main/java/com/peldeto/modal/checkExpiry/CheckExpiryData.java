/*
 * Holds an expiry date string and an expired flag, mapped from JSON by Gson annotations.
 */
package com.peldeto.modal.checkExpiry;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckExpiryData {
    /**
     * The key must match the server's spelling exactly; if the key is missing, the field stays
     * null.
     */
    @SerializedName("expirity_date")
    @Expose
    private String expirity_date;
    @SerializedName("is_expired")
    @Expose
    private boolean is_expired;

    public String getExpirity_date() {
        return expirity_date;
    }

    public void setExpirity_date(String expirity_date) {
        this.expirity_date = expirity_date;
    }

    public boolean getIs_expired() {
        return is_expired;
    }

    public void setIs_expired(boolean is_expired) {
        this.is_expired = is_expired;
    }
}

/*
 * One chart row, kept as the two strings the backend sends; the field comments give their formats,
 * and no parsing happens in this class.
 */
package com.peldeto.modal.listbazarsrate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ListBazarsRateData {
    /** "dd-MM-yyyy" */
    @SerializedName("date")
    @Expose
    private String date;
    /** open-jodi-close, such as "123-68-459" */
    @SerializedName("digit")
    @Expose
    private String digit;

    public String getDate() {
        return date;
    }

    public String getDigit() {
        return digit;
    }
}

/*
 * Holds one bazar's chart: Gson maps the "data" array into ListBazarsRateData rows, next to the
 * inherited response code and message.
 */
package com.peldeto.modal.listbazarsrate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.peldeto.modal.ApiResponse;

import java.util.List;

public class ListBazarsRate extends ApiResponse {
    @SerializedName("data")
    @Expose
    private List<ListBazarsRateData> data;

    public List<ListBazarsRateData> getData() {
        return data;
    }
}

/*
 * Holds the bazar list: Gson maps the "data" array into ListBazarsData entries, next to the
 * inherited response code and message.
 */
package com.peldeto.modal.listbazars;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.peldeto.modal.ApiResponse;

import java.util.List;

public class ListBazars extends ApiResponse {
    @SerializedName("data")
    @Expose
    private List<ListBazarsData> data;

    public List<ListBazarsData> getData() {
        return data;
    }
}

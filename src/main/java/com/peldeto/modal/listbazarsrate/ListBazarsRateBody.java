/*
 * Request body for listbazarsrate carrying bazar, device and user ids, set only in the
 * constructor.
 */
package com.peldeto.modal.listbazarsrate;

public class ListBazarsRateBody {
    private String bazar_id;
    private String device_id;
    private String user_id;

    public ListBazarsRateBody(String bazar_id, String device_id, String user_id) {
        this.bazar_id = bazar_id;
        this.device_id = device_id;
        this.user_id = user_id;
    }
}

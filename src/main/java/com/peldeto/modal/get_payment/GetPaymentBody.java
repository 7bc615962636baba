/*
 * Request body carrying only a user id; checkExpiry sends it as well.
 */
package com.peldeto.modal.get_payment;

public class GetPaymentBody {
    String user_id;

    public GetPaymentBody(String user_id) {
        this.user_id = user_id;
    }
}

/*
 * Request body pairing a user id with plan and payment ids, all fixed at construction.
 */
package com.peldeto.modal.insertpayment;

public class InsertPaymentBody {
    String user_id;
    String plan_id;
    String pay_id;

    public InsertPaymentBody(String user_id, String plan_id, String pay_id) {
        this.user_id = user_id;
        this.plan_id = plan_id;
        this.pay_id = pay_id;
    }
}

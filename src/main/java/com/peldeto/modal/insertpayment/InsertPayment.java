/*
 * Gson maps nothing beyond the inherited code and message here.
 */
package com.peldeto.modal.insertpayment;

import com.peldeto.modal.ApiResponse;

public class InsertPayment extends ApiResponse {
}

/*
 * Only the inherited response code and message are mapped here.
 */
package com.peldeto.modal.get_payment;

import com.peldeto.modal.ApiResponse;

public class GetPayment extends ApiResponse {
}

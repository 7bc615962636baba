/*
 * LoginActivity decides success from the inherited response code alone.
 */
package com.peldeto.modal.verifyOtp;

import com.peldeto.modal.ApiResponse;

public class VerifyOtp extends ApiResponse {
}

/*
 * Gson fills only the inherited response code and message here.
 */
package com.peldeto.modal.getConfig;

import com.peldeto.modal.ApiResponse;

public class GetConfig extends ApiResponse {
}

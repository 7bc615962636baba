/*
 * Only the inherited code and message are mapped here.
 */
package com.peldeto.modal.resultZone;

import com.peldeto.modal.ApiResponse;

public class ResultZone extends ApiResponse {
}

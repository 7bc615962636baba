/*
 * Carries only the inherited response code and message.
 */
package com.peldeto.modal.listpackages;

import com.peldeto.modal.ApiResponse;

public class ListPackages extends ApiResponse {
}

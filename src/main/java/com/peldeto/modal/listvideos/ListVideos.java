/*
 * Gson fills only the inherited response code and message.
 */
package com.peldeto.modal.listvideos;

import com.peldeto.modal.ApiResponse;

public class ListVideos extends ApiResponse {
}

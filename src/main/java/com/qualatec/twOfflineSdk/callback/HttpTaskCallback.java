/*
 * Single-method callback through which an HTTP task hands back its outcome.
 */
package com.qualatec.twOfflineSdk.callback;

public interface HttpTaskCallback {

    /**
     * The response body, or null when the request failed.
     */
    void responseData(String returnObject);
}

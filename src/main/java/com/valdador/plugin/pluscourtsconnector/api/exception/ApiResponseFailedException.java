/*
 * Checked exception carrying the status code and message of an unsuccessful API response.
 */
package com.valdador.plugin.pluscourtsconnector.api.exception;

public class ApiResponseFailedException extends Exception {

    public ApiResponseFailedException(String message) {
        super(message);
    }
}

/*
 * Unchecked exception whose four constructors forward unchanged to RuntimeException, so message
 * and cause behave exactly as in the parent.
 */
package com.fenvenor.batakonline.custom.exceptions;

public class HandPlayedException extends RuntimeException {

    public HandPlayedException() {
    }

    public HandPlayedException(String message) {
        super(message);
    }

    public HandPlayedException(String message, Throwable cause) {
        super(message, cause);
    }

    public HandPlayedException(Throwable cause) {
        super(cause);
    }
}

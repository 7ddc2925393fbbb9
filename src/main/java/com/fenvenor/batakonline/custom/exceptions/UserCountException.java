/*
 * Unchecked exception that only forwards message and cause; a handler learns the problem from its
 * type and message text.
 */
package com.fenvenor.batakonline.custom.exceptions;

public class UserCountException extends RuntimeException {
    public UserCountException() {
    }

    public UserCountException(String message) {
        super(message);
    }

    public UserCountException(String message, Throwable cause) {
        super(message, cause);
    }

    public UserCountException(Throwable cause) {
        super(cause);
    }
}

/*
 * Unchecked exception carrying only what RuntimeException holds; wrapping another throwable keeps
 * it reachable through getCause for logging.
 */
package com.fenvenor.batakonline.custom.exceptions;

public class CodeOneException extends RuntimeException {
    public CodeOneException() {
    }

    public CodeOneException(String message) {
        super(message);
    }

    public CodeOneException(String message, Throwable cause) {
        super(message, cause);
    }

    public CodeOneException(Throwable cause) {
        super(cause);
    }
}

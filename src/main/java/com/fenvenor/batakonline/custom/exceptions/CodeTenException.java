/*
 * Unchecked exception that only forwards constructor arguments; with no arguments, getMessage and
 * getCause both return null.
 */
package com.fenvenor.batakonline.custom.exceptions;

public class CodeTenException extends RuntimeException {
    public CodeTenException() {
    }

    public CodeTenException(String message) {
        super(message);
    }

    public CodeTenException(String message, Throwable cause) {
        super(message, cause);
    }

    public CodeTenException(Throwable cause) {
        super(cause);
    }
}

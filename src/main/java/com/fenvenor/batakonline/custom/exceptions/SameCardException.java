/*
 * Unchecked exception with pass-through constructors only; the no-argument form yields a null
 * message and a null cause.
 */
package com.fenvenor.batakonline.custom.exceptions;

public class SameCardException extends RuntimeException {
    public SameCardException() {
    }

    public SameCardException(String message) {
        super(message);
    }

    public SameCardException(String message, Throwable cause) {
        super(message, cause);
    }

    public SameCardException(Throwable cause) {
        super(cause);
    }
}

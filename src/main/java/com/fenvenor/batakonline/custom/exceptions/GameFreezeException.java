/*
 * Unchecked exception with delegating constructors only; the cause-only form builds its message
 * from the cause's toString when the cause is non-null.
 */
package com.fenvenor.batakonline.custom.exceptions;

public class GameFreezeException extends RuntimeException {
    public GameFreezeException() {
    }

    public GameFreezeException(String message) {
        super(message);
    }

    public GameFreezeException(String message, Throwable cause) {
        super(message, cause);
    }

    public GameFreezeException(Throwable cause) {
        super(cause);
    }
}

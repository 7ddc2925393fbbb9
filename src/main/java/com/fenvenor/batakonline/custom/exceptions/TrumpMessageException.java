/*
 * Unchecked exception with four delegating constructors; passing a cause alone gives a message
 * equal to that cause's toString, or null.
 */
package com.fenvenor.batakonline.custom.exceptions;

public class TrumpMessageException extends RuntimeException {
    public TrumpMessageException() {
    }

    public TrumpMessageException(String message) {
        super(message);
    }

    public TrumpMessageException(String message, Throwable cause) {
        super(message, cause);
    }

    public TrumpMessageException(Throwable cause) {
        super(cause);
    }
}

/*
 * Unchecked exception with four constructors that forward message and cause unchanged to
 * RuntimeException; the no-argument form leaves both message and cause null.
 */
package com.fenvenor.batakonline.custom.exceptions;

public class CardGenerationException extends RuntimeException {
    public CardGenerationException() {
    }

    public CardGenerationException(String message) {
        super(message);
    }

    public CardGenerationException(String message, Throwable cause) {
        super(message, cause);
    }

    public CardGenerationException(Throwable cause) {
        super(cause);
    }
}

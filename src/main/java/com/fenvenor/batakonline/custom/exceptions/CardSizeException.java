/*
 * Plain unchecked exception with no state of its own, so callers distinguish it purely by type
 * when catching.
 */
package com.fenvenor.batakonline.custom.exceptions;

public class CardSizeException extends RuntimeException {
    public CardSizeException() {
    }

    public CardSizeException(String message) {
        super(message);
    }

    public CardSizeException(String message, Throwable cause) {
        super(message, cause);
    }

    public CardSizeException(Throwable cause) {
        super(cause);
    }
}

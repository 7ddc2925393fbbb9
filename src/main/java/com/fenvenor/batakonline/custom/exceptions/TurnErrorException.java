/*
 * Plain unchecked exception with no extra state and no overrides, needing no throws declaration in
 * methods that raise it.
 */
package com.fenvenor.batakonline.custom.exceptions;

public class TurnErrorException extends RuntimeException {
    public TurnErrorException() {
    }

    public TurnErrorException(String message) {
        super(message);
    }

    public TurnErrorException(String message, Throwable cause) {
        super(message, cause);
    }

    public TurnErrorException(Throwable cause) {
        super(cause);
    }
}

/*
 * RuntimeException subtype with no extra state; being unchecked, it can cross method boundaries
 * without any throws declarations.
 */
package com.fenvenor.batakonline.custom.exceptions;

public class GameModeErrorException extends RuntimeException {
    public GameModeErrorException() {
    }

    public GameModeErrorException(String message) {
        super(message);
    }

    public GameModeErrorException(String message, Throwable cause) {
        super(message, cause);
    }

    public GameModeErrorException(Throwable cause) {
        super(cause);
    }
}

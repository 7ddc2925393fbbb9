/*
 * Unchecked exception adding no fields or methods; message and cause pass straight to
 * RuntimeException and are read back through its getters.
 */
package com.fenvenor.batakonline.custom.exceptions;

public class RoomTokenException extends RuntimeException {
    public RoomTokenException() {
    }

    public RoomTokenException(String message) {
        super(message);
    }

    public RoomTokenException(String message, Throwable cause) {
        super(message, cause);
    }

    public RoomTokenException(Throwable cause) {
        super(cause);
    }
}

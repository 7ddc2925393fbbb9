/*
 * RuntimeException subclass with only delegating constructors; throwing it requires no throws
 * clause, and catching it requires naming this type or a supertype.
 */
package com.fenvenor.batakonline.custom.exceptions;

public class RoomModelNullException extends RuntimeException {
    public RoomModelNullException() {
    }

    public RoomModelNullException(String message) {
        super(message);
    }

    public RoomModelNullException(String message, Throwable cause) {
        super(message, cause);
    }

    public RoomModelNullException(Throwable cause) {
        super(cause);
    }
}

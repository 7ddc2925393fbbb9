/*
 * Plain unchecked exception; it stores nothing beyond message and cause, so any detail a handler
 * needs must go into the message text.
 */
package com.fenvenor.batakonline.custom.exceptions;

public class MessageNullException extends RuntimeException {
    public MessageNullException() {
    }

    public MessageNullException(String message) {
        super(message);
    }

    public MessageNullException(String message, Throwable cause) {
        super(message, cause);
    }

    public MessageNullException(Throwable cause) {
        super(cause);
    }
}

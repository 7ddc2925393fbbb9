/*
 * Unchecked wrapper type whose cause-taking constructors let a lower-level failure travel inside
 * it with its stack trace intact.
 */
package com.fenvenor.batakonline.custom.exceptions;

public class MessageReadException extends RuntimeException {
    public MessageReadException() {
    }

    public MessageReadException(String message) {
        super(message);
    }

    public MessageReadException(String message, Throwable cause) {
        super(message, cause);
    }

    public MessageReadException(Throwable cause) {
        super(cause);
    }
}

/*
 * RuntimeException subtype that stores nothing of its own, so two instances differ only in
 * message, cause and stack trace.
 */
package com.fenvenor.batakonline.custom.exceptions;

public class SameMessageException extends RuntimeException {
    public SameMessageException() {
    }

    public SameMessageException(String message) {
        super(message);
    }

    public SameMessageException(String message, Throwable cause) {
        super(message, cause);
    }

    public SameMessageException(Throwable cause) {
        super(cause);
    }
}

/*
 * Runtime exception needing no throws clause; the cause-only constructor lets RuntimeException
 * take the message from the cause's toString, or null.
 */
package com.fenvenor.batakonline.custom.exceptions;

public class BuildCardMessageException extends RuntimeException {

    public BuildCardMessageException() {
    }

    public BuildCardMessageException(String message) {
        super(message);
    }

    public BuildCardMessageException(String message, Throwable cause) {
        super(message, cause);
    }

    public BuildCardMessageException(Throwable cause) {
        super(cause);
    }
}

/*
 * RuntimeException subclass with no added behaviour; the cause-taking constructors keep the
 * wrapped throwable available via getCause.
 */
package com.fenvenor.batakonline.custom.exceptions;

public class UserNullException extends RuntimeException {
    public UserNullException() {
    }

    public UserNullException(String message) {
        super(message);
    }

    public UserNullException(String message, Throwable cause) {
        super(message, cause);
    }

    public UserNullException(Throwable cause) {
        super(cause);
    }
}

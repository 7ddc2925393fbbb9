/*
 * Runtime exception distinct from CardSizeException, both extending RuntimeException directly, so
 * neither catch clause handles the other type.
 */
package com.fenvenor.batakonline.custom.exceptions;

public class UserCardSizeException extends RuntimeException {
    public UserCardSizeException() {
    }

    public UserCardSizeException(String message) {
        super(message);
    }

    public UserCardSizeException(String message, Throwable cause) {
        super(message, cause);
    }

    public UserCardSizeException(Throwable cause) {
        super(cause);
    }
}

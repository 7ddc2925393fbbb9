/*
 * Unchecked exception extending RuntimeException directly, so it is not a
 * java.net.SocketTimeoutException and catch clauses for that type do not receive it.
 */
package com.fenvenor.batakonline.custom.exceptions;

public class SocketTimeoutCustomException extends RuntimeException {
    public SocketTimeoutCustomException() {
    }

    public SocketTimeoutCustomException(String message) {
        super(message);
    }

    public SocketTimeoutCustomException(String message, Throwable cause) {
        super(message, cause);
    }

    public SocketTimeoutCustomException(Throwable cause) {
        super(cause);
    }
}

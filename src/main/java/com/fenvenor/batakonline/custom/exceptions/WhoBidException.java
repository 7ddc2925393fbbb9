/*
 * Unchecked exception whose constructors delegate without change; it holds no state beyond what
 * RuntimeException already keeps.
 */
package com.fenvenor.batakonline.custom.exceptions;

public class WhoBidException extends RuntimeException {
    public WhoBidException() {
    }

    public WhoBidException(String message) {
        super(message);
    }

    public WhoBidException(String message, Throwable cause) {
        super(message, cause);
    }

    public WhoBidException(Throwable cause) {
        super(cause);
    }
}

/*
 * Unchecked exception that adds no fields, so only its type tells catch blocks it apart; each
 * constructor simply forwards to RuntimeException.
 */
package com.fenvenor.batakonline.custom.exceptions;

public class BidMessageException extends RuntimeException {
    public BidMessageException() {
    }

    public BidMessageException(String message) {
        super(message);
    }

    public BidMessageException(String message, Throwable cause) {
        super(message, cause);
    }

    public BidMessageException(Throwable cause) {
        super(cause);
    }
}

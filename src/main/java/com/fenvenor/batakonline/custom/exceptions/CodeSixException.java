/*
 * Runtime exception with no fields or overrides; the message form sets getMessage, while the cause
 * is left unset.
 */
package com.fenvenor.batakonline.custom.exceptions;

public class CodeSixException extends RuntimeException {
    public CodeSixException() {
    }

    public CodeSixException(String message) {
        super(message);
    }

    public CodeSixException(String message, Throwable cause) {
        super(message, cause);
    }

    public CodeSixException(Throwable cause) {
        super(cause);
    }
}

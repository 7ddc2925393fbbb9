/*
 * Unchecked exception whose constructors only delegate; the cause-taking forms keep the original
 * stack trace reachable through getCause.
 */
package com.fenvenor.batakonline.custom.exceptions;

public class CodeSevenException extends RuntimeException {
    public CodeSevenException() {
    }

    public CodeSevenException(String message) {
        super(message);
    }

    public CodeSevenException(String message, Throwable cause) {
        super(message, cause);
    }

    public CodeSevenException(Throwable cause) {
        super(cause);
    }
}

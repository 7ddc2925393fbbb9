/*
 * Unchecked exception whose constructors pass message and cause straight up; nothing else is
 * stored or overridden.
 */
package com.fenvenor.batakonline.custom.exceptions;

public class CodeFiveException extends RuntimeException {
    public CodeFiveException() {
    }

    public CodeFiveException(String message) {
        super(message);
    }

    public CodeFiveException(String message, Throwable cause) {
        super(message, cause);
    }

    public CodeFiveException(Throwable cause) {
        super(cause);
    }
}

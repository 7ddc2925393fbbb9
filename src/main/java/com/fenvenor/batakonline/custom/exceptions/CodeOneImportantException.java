/*
 * Unchecked type unrelated to CodeOneException except through RuntimeException, so a catch for
 * either one never catches the other.
 */
package com.fenvenor.batakonline.custom.exceptions;

public class CodeOneImportantException extends RuntimeException {
    public CodeOneImportantException() {
    }

    public CodeOneImportantException(String message) {
        super(message);
    }

    public CodeOneImportantException(String message, Throwable cause) {
        super(message, cause);
    }

    public CodeOneImportantException(Throwable cause) {
        super(cause);
    }
}

/*
 * Extends RuntimeException directly rather than CodeSevenException, so handlers written for one
 * type do not see the other; it stores nothing extra.
 */
package com.fenvenor.batakonline.custom.exceptions;

public class CodeSevenImportantException extends RuntimeException {
    public CodeSevenImportantException() {
    }

    public CodeSevenImportantException(String message) {
        super(message);
    }

    public CodeSevenImportantException(String message, Throwable cause) {
        super(message, cause);
    }

    public CodeSevenImportantException(Throwable cause) {
        super(cause);
    }
}

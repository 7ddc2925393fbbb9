/*
 * Standalone unchecked type, a sibling rather than a subclass of CodeSixException, so each needs
 * its own catch clause or a RuntimeException catch.
 */
package com.fenvenor.batakonline.custom.exceptions;

public class CodeSixImportantException extends RuntimeException {
    public CodeSixImportantException() {
    }

    public CodeSixImportantException(String message) {
        super(message);
    }

    public CodeSixImportantException(String message, Throwable cause) {
        super(message, cause);
    }

    public CodeSixImportantException(Throwable cause) {
        super(cause);
    }
}

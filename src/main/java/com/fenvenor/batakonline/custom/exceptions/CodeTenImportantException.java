/*
 * Direct RuntimeException subclass, not related to CodeTenException by inheritance, so catching
 * CodeTenException lets this type pass through.
 */
package com.fenvenor.batakonline.custom.exceptions;

public class CodeTenImportantException extends RuntimeException {
    public CodeTenImportantException() {
    }

    public CodeTenImportantException(String message) {
        super(message);
    }

    public CodeTenImportantException(String message, Throwable cause) {
        super(message, cause);
    }

    public CodeTenImportantException(Throwable cause) {
        super(cause);
    }
}

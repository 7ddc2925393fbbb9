/*
 * RuntimeException subtype adding nothing; a message-only construction leaves getCause null until
 * initCause is called once.
 */
package com.fenvenor.batakonline.custom.exceptions;

public class CodeNineException extends RuntimeException {
    public CodeNineException() {
    }

    public CodeNineException(String message) {
        super(message);
    }

    public CodeNineException(String message, Throwable cause) {
        super(message, cause);
    }

    public CodeNineException(Throwable cause) {
        super(cause);
    }
}

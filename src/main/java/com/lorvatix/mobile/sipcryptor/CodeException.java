package com.lorvatix.mobile.sipcryptor;

/**
 * An error of the secure input's encryption, with the library's error code.
 */
public class CodeException extends RuntimeException {
    private final int code;

    public CodeException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

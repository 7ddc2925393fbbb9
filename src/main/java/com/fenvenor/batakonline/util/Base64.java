/*
 * Wraps java.util.Base64's basic encoder and decoder. The decoder's unchecked
 * IllegalArgumentException is turned into the checked Base64DecoderException, so callers must
 * handle text that cannot be decoded.
 */
package com.fenvenor.batakonline.util;

/**
 * Standard Base64 (RFC 4648, with padding) for the socket payloads.
 */
public class Base64 {

    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    public static byte[] decode(String s) throws Base64DecoderException {
        try {
            return java.util.Base64.getDecoder().decode(s);
        } catch (IllegalArgumentException e) {
            throw new Base64DecoderException(e.getMessage());
        }
    }
}

package com.abc.sign;

/**
 * Base64 text of bytes, and back; line breaks and other characters outside the alphabet are skipped when decoding.
 */
public class Base64 {

    public String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    public byte[] decode(String text) {
        // The MIME decoder skips line breaks; encode writes none, so its output is one line.
        return java.util.Base64.getMimeDecoder().decode(text);
    }
}

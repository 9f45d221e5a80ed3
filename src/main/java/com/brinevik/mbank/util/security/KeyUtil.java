package com.brinevik.mbank.util.security;

import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.spec.SecretKeySpec;

/**
 * Turns key text from the bank page into an AES key: 16, 24 or 32 bytes are used as they are,
 * any other length is hashed (SHA-256) down to 16 bytes.
 */
public final class KeyUtil {
    private KeyUtil() {
    }

    public static Key toKey(byte[] keyData) {
        byte[] raw = keyData;
        if (raw.length != 16 && raw.length != 24 && raw.length != 32) {
            try {
                raw = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(keyData), 16);
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
        return new SecretKeySpec(raw, "AES");
    }
}

/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding under the given key. Each
 * call builds its own Cipher, so no cipher state is shared between calls.
 */
package com.brinevik.mbank.util.security;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.Key;

import javax.crypto.Cipher;

/**
 * AES (ECB, PKCS5 padding) over UTF-8 text; cipher text travels as Base64 without line breaks.
 */
public final class CipherUtil {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private CipherUtil() {
    }

    public static String encrypt(String text, Key key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // Example: 5 bytes of UTF-8 text pad to one 16-byte block, which Base64 turns into 24
            // characters.
            return Base64.encodeToString(cipher.doFinal(text.getBytes(UTF8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decrypt(String cipherText, Key key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            // A wrong key or damaged text usually ends in a padding failure, which is rethrown as
            // IllegalStateException.
            return new String(cipher.doFinal(Base64.decode(cipherText, Base64.NO_WRAP)), UTF8);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}

package com.brinevik.mbank.util.security;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.Key;
import java.security.SecureRandom;

/**
 * Encrypts what the bank pages send with the app's own AES key. The key is made once (random)
 * and kept in the app's preferences, so the app can read back what it sent.
 */
public final class CryptoUtil {
    private static final String PREFS = "brinevik_security";
    private static final String KEY_NAME = "session_key";

    private CryptoUtil() {
    }

    public static String encrypt(Application app, String params) {
        return CipherUtil.encrypt(params, appKey(app));
    }

    public static String encryptData(Application app, String data) {
        return CipherUtil.encrypt(data, appKey(app));
    }

    private static synchronized Key appKey(Application app) {
        SharedPreferences prefs = app.getSharedPreferences(PREFS, 0);
        String stored = prefs.getString(KEY_NAME, null);
        byte[] raw;
        if (stored == null) {
            raw = new byte[16];
            new SecureRandom().nextBytes(raw);
            prefs.edit().putString(KEY_NAME, Base64.encodeToString(raw, Base64.NO_WRAP)).commit();
        } else {
            raw = Base64.decode(stored, Base64.NO_WRAP);
        }
        return KeyUtil.toKey(raw);
    }
}

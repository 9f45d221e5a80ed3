// Stand-in for the bank's password field SDK (not served): keeps the typed password and gives it only encrypted (AES with a key made from the server's random number).
package cn.cmbc.passguard;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class PassGuardEdit {
    private final StringBuilder input = new StringBuilder();
    private final String randomNumber;

    public PassGuardEdit(String randomNumber) {
        this.randomNumber = randomNumber == null ? "" : randomNumber;
    }

    /** Adds one typed character. */
    public void append(char c) {
        input.append(c);
    }

    /** Removes the last typed character. */
    public void deleteLast() {
        if (input.length() > 0) {
            input.setLength(input.length() - 1);
        }
    }

    public int length() {
        return input.length();
    }

    /** The password encrypted for the server, as Base64 text. */
    public String getEncryptData() throws Exception {
        Charset utf8 = Charset.forName("UTF-8");
        byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(randomNumber.getBytes(utf8)), 16);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return Base64.encodeToString(cipher.doFinal(input.toString().getBytes(utf8)), Base64.NO_WRAP);
    }

    /** Whether both fields hold the same password. */
    public boolean inputEqualsWith(PassGuardEdit other) {
        return other != null && input.toString().equals(other.input.toString());
    }
}

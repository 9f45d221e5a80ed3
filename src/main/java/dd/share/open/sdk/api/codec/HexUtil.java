package dd.share.open.sdk.api.codec;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hex text of digests, as used to compare app signatures.
 */
public final class HexUtil {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private HexUtil() {
    }

    /** The MD5 digest of data as 32 lower-case hex digits. */
    public static String hexDigest(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                out[i * 2] = HEX[(digest[i] >> 4) & 0xf];
                out[i * 2 + 1] = HEX[digest[i] & 0xf];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

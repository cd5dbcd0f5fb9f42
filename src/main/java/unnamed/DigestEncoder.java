/*
 * Hashes bytes with MD5 and writes each of the 16 digest bytes as two hex digits, giving 32
 * characters.
 */
package unnamed;

import java.security.MessageDigest;

/**
 * Digest of bytes as text.
 */
public final class DigestEncoder {

    /** The MD5 of the bytes in lower-case hex. */
    public static String encode(byte[] bytes) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
            // The mask turns a negative byte into 0 to 255; for example, byte -1 becomes 255 and
            // prints "ff".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}

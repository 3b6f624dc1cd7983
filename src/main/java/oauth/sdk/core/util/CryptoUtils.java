/*
 * Turns a byte array into lowercase hex text, two digits per byte.
 */
package oauth.sdk.core.util;

public final class CryptoUtils {
    private CryptoUtils() {
    }

    /**
     * Lowercase hex, two digits a byte.
     */
    public static String toHex(byte[] bytes) {
        // The capacity is exactly two chars per byte, so the builder never grows; an empty array
        // gives "".
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The formatter treats a negative byte as unsigned: -1 gives "ff", and 10 gives "0a".
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}

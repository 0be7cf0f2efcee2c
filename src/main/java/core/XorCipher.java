/*
 * XOR-decodes a string against a fixed key, cycling through the key's characters.
 */
package core;

/**
 * Simple encryption class that uses XOR.
 */

public final class XorCipher {

    private static final char[] xorKey = {};
    private static String xorKeyString = new String(xorKey);

    public static final String xorDecode(String code) {
        final String key = xorKeyString;
        final String encStr = code;
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < encStr.length(); i += 1) {
            // Each key character is shifted down by 32 before use, and the key repeats by taking
            // the index mod its length.
            final char keyChar = (char) (key.charAt(i % key.length()) - 32);
            final char encodedChar = (char) (encStr.charAt(i) ^ keyChar);
            result.append(encodedChar);
        }
        return result.toString();
    }
}

/*
 * Builds and checks 8-digit numeric keys whose last digit is a check digit. generateKey hashes a
 * name together with selected digits of a company id to make such a key. parseKey turns typed text
 * into an int. isValidKey restores leading zeros to that int and verifies the check digit.
 */
package core;

/**
 * Encoder/decoder class with application-specific key enciphering.
 */

public final class KeyCodec {

    public KeyCodec() {
    }

    public static String generateKey(String name, String companyId) {
        String firstPart = name.length() > 8 ? name.substring(0, 8) : name;
        int hash = hashDigits(firstPart);
        // Keeps at most the first 8 decimal digits of the hash.
        hash = Integer.toString(hash).length() > 8 ? Integer.parseInt(Integer.toString(hash).substring(0, 8)) : hash;
        // Takes characters 0-2, 5-7 and 10-11 of companyId, so it needs at least 12 characters,
        // with digits in those positions.
        int secondPart = Integer.parseInt(companyId.substring(0, 3) +
            companyId.substring(5, 8) +
            companyId.substring(10, 12));
        int merge = (hash + secondPart) / 2;
        String mergeStr = Integer.toString(merge);
        String xpartAStr = Integer.toString(hashDigits(mergeStr));
        char zcheck = computeCheckDigit(xpartAStr);
        // Assumes the hashed value has at least seven digits. The key is its first four digits,
        // then the xorDecode result, then the next three digits, then the check digit.
        String key = xpartAStr.substring(0, 4) + XorCipher.xorDecode("") +
            xpartAStr.substring(4, 7) + zcheck;
        return key;
    }

    public static boolean isValidKey(int hash) {
        String nameStr = Integer.toString(hash);
        int length = nameStr.length();
        int ydigits = 8;
        if (length > ydigits) {
            throw new NumberFormatException("The key lenght must be 8 digits maximum.");
        }
        // Pads with leading zeros, so 1234567 becomes 01234567; this restores zeros that
        // parseKey's int conversion drops.
        for (int i = 0; i < ydigits - length; i += 1) {
            nameStr = "0" + nameStr;
        }
        if (nameStr.length() != ydigits) {
            return false;
        }
        char zcheck = computeCheckDigit(nameStr);
        if (nameStr.charAt(7) == zcheck) {
            return true;
        }
        return false;
    }

    private static int hashDigits(String string) {
        int hash = 0;
        int z = 31;
        int length = string.length();
        // Polynomial hash in base 31, where int overflow wraps, made non-negative at the end; for
        // "ab" it is 97 * 31 + 98 = 3105.
        for (int i = 0; i < length; i += 1) {
            // integer power, wrapping on overflow
            int power = 1;
            for (int j = 0; j < length - 1 - i; j += 1) {
                power *= z;
            }
            hash += string.charAt(i) * power;
        }
        if (hash < 0) {
            hash = -hash;
        }
        return hash;
    }

    public static int parseKey(String str00) {
        String errorMessage = "The key must have 8 digits or 4 digits twice with a separator at the middle.";
        String wellFormedKey = null;
        if (str00.length() == 9) {
            // Drops the character at index 4, whatever it is, so 1234-5678 becomes 12345678.
            wellFormedKey = str00.substring(0, 4) + str00.substring(5, 9);
        }
        else if (str00.length() == 8) {
            wellFormedKey = str00;
        }
        else {
            throw new NumberFormatException(errorMessage);
        }
        int hash = 0;
        try {
            hash = Integer.parseInt(wellFormedKey);
        } catch (NumberFormatException nfe) {
            throw new NumberFormatException(errorMessage);
        }
        return hash;
    }

    private static char computeCheckDigit(String xpartA) {
        int sum = 0;
        // The check digit is the sum of the first seven digits mod 10; for 1234567 the sum is 28,
        // giving '8'.
        for (int i = 0; i < 7; i += 1) {
            sum += Integer.parseInt(String.valueOf(xpartA.charAt(i)));
        }
        String sumStr = Integer.toString(sum % 10);
        char zcheck = sumStr.charAt(0);
        return zcheck;
    }
}

package core;

/**
 * Texts of the application, found by their keys.
 */
public final class Messages {

    /**
     * The texts behind the keys are not part of this code: the key itself is
     * returned.
     */
    public static String getString(String key) {
        return key;
    }
}

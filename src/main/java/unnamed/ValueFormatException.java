package unnamed;

/**
 * Thrown when a stored value does not have the expected format.
 */
public final class ValueFormatException extends Exception {

	public ValueFormatException(String message) {
		super(message);
	}
}

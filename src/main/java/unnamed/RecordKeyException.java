package unnamed;

/**
 * Thrown when a key is missing from a table, or already present in it.
 */
public final class RecordKeyException extends Exception {

	public RecordKeyException(String message) {
		super(message);
	}
}

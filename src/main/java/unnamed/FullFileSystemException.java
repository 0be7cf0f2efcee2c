package unnamed;

/**
 * Thrown when the file system has no room left for a write.
 */
public final class FullFileSystemException extends Exception {

	public FullFileSystemException(String message) {
		super(message);
	}
}

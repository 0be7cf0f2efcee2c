package unnamed;

/**
 * A simple data structure holding a name/value pair and its record id.
 */
public final class RecordValue {
	private int recordId;
	private String name;
	private byte[] data;

	/**
	 * Creates a RecordValue.
	 * 
	 * @param recordId
	 *            record id
	 * @param name
	 *            the name part of the record
	 * @param data
	 *            the value part of the record
	 */
	public RecordValue(int recordId, String name, byte[] data) {
		this.recordId = recordId;
		this.name = name;
		this.data = data;
	}

	/**
	 * @return the record id
	 */
	public final int getRecordId() {
		return recordId;
	}

	/**
	 * @return the name part of the record
	 */
	public final String getName() {
		return name;
	}

	/**
	 * The value interpreted as string converted to a boolean and returned.
	 * 
	 * @return <code>true</code> if the value text is "true",
	 *         <code>false</code> if it is "false"
	 * @throws ValueFormatException
	 *             if the value is not a boolean (as string)
	 */
	public final boolean getBoolean() throws ValueFormatException {
		// Decoding uses the platform default encoding. The match is exact and case-sensitive, so
		// "TRUE" or " true" throws.
		final String text = toText(data);
		if (text.equals("true")) {
			return true;
		} else if (text.equals("false")) {
			return false;
		}
		throw new ValueFormatException("Boolean format not found when casting.");
	}

	/**
	 * The value interpreted as string extracted to an long and returned.
	 * 
	 * @return long with the value part after converting it to string, and
	 *         eventually to long.
	 */
	public final long getLong() {
		final String text = toText(data);
		// Non-numeric text, including surrounding spaces, throws the unchecked
		// NumberFormatException.
		return Long.parseLong(text);
	}

	/**
	 * Returns the value part as a string.
	 * 
	 * @return the value part
	 */
	public final String getString() {
		return toText(data);
	}

	/**
	 * Conversion from byte array to string.
	 */
	private static String toText(byte[] bytes) {
		// Uses the platform default character encoding.
		return new String(bytes);
	}
}

package unnamed;

/**
 * Creates tar archives containing single files.
 */
public final class TarBuilder {

	private final static byte[] zeroBlock = new byte[1024];

	/**
	 * Computes the .tar file name for the given file name; the result is not
	 * kept.
	 * 
	 * @param filename
	 *            file name to be written for the .tar file name. For instance,
	 *            if filename was "archive" the actual tar file name would be
	 *            "archive.tar".
	 * @see #buildArchive(String, byte[])
	 */
	public TarBuilder(String filename) {
		new StringBuffer().append(filename).append(".tar").toString();
	}

	/**
	 * Creates a tar header and data and returns the compiled tar file.
	 * 
	 * @param entryName
	 *            the name of the file in the tar archive
	 * @param data
	 *            the data to store in the tar archive
	 * @return tar header followed by the data, padded with zeros to a
	 *         multiple of 512 bytes.
	 * @see TarHeader
	 */
	public final byte[] buildArchive(String entryName,
			byte[] data) {
		final byte[] headerBytes;
		{
			final char[] hd;
			{
				// TarHeader reads only the length of this array, so sign extension of negative
				// bytes widened to char does not change the header.
				final char[] cb = new char[data.length];
				for (int i = 0; i < cb.length; i++) {
					cb[i] = (char) data[i];
				}
				hd = new TarHeader(entryName, cb).toBytes();
			}
			headerBytes = new byte[hd.length];
			for (int i = 0; i < hd.length; i++) {
				// Narrowing keeps only the low 8 bits of each header char.
				headerBytes[i] = (byte) hd[i];
			}
		}

		final byte[] paddedData;
		{
			final int length = data.length;
			// Data is padded to whole 512-byte blocks. For example, 700 bytes leaves remainder
			// 188, so 324 zeros are appended for a 1024-byte total.
			final int remainder = length % 512;
			if (remainder == 0) {
				// Data that is already a multiple of 512, including empty data, is used without
				// copying.
				paddedData = data;
			} else {
				final int addZeros = 512 - remainder;
				paddedData = concatBytes(data,
						new byte[addZeros]);
			}
		}

		// No trailing zero blocks are added here. getZeroBlock supplies 1024 zero bytes, the two
		// 512-byte blocks that end a tar archive.
		return concatBytes(headerBytes, paddedData);
	}

	/**
	 * Zeroed 1024 bytes.
	 */
	public static byte[] getZeroBlock() {
		// The shared array itself is returned, so writing into it changes what every later caller
		// receives.
		return zeroBlock;
	}

	/**
	 * Concatenate two character arrays.
	 */
	protected static char[] concatChars(char[] a, char[] b) {
		// The result has length a.length + b.length.
		final int cl;
		final StringBuffer cs;
		{
			cs = new StringBuffer();
			cs.append(a);
			cs.append(b);
			final String c = cs.toString();
			cl = c.length();
		}
		final char[] chars = new char[cl];
		cs.getChars(0, cl, chars, 0);
		return chars;
	}

	/**
	 * Concats two byte arrays.
	 */
	private static byte[] concatBytes(byte[] a, byte[] b) {
		final byte[] nb = new byte[a.length + b.length];
		for (int i = 0; i < a.length; i++) {
			nb[i] = a[i];
		}
		for (int i = a.length; i < nb.length; i++) {
			nb[i] = b[i - a.length];
		}
		return nb;
	}

	/**
	 * Narrows a character to a byte.
	 */
	protected static byte toByte(char cha) {
		return (byte) cha;
	}

	/**
	 * Conversion from String to char[] arrays.
	 */
	protected static char[] toChars(String string) {
		final int size = string.length();
		final char[] array = new char[size];
		string.getChars(0, size, array, 0);
		return array;
	}
}

package unnamed;

/**
 * A tar file portion used to specify a compressed file.
 */
public final class TarHeader {
	private char[] name;
	private char[] mode;
	private char[] uid;
	private char[] gid;
	private char[] size;
	private char[] mtime;
	private char[] checksum;
	private char[] typeFlag;
	private char[] linkName;
	private char[] magic;
	private char[] version;
	private char[] userName;
	private char[] groupName;
	private char[] devMajor;
	private char[] devMinor;
	private char[] prefix;
	private char[] padding;

	private String entryPath;
	private char[] data;

	private char[] nulChars = { 0 };
	private char[] spaceChars = { ' ' };

	/**
	 * @param entryPath
	 *            the name of the entry in tar
	 * @param data
	 *            the content of the entry
	 */
	public TarHeader(String entryPath, char[] data) {
		this.entryPath = entryPath;
		this.data = data;
		// the fields are used for the checksum, see computeChecksum, and for
		// the header output
		this.name = rightPad(this.entryPath, 100);
		this.mode = nulTerminatedField("0000644", 8);
		this.uid = nulTerminatedField("0000002", 8);
		this.gid = nulTerminatedField("0000002", 8);
		// The size is written as 11 zero-padded octal digits plus NUL. For example, 1024 bytes
		// gives "00000002000" followed by NUL.
		this.size = nulTerminatedField(Integer.toOctalString(this.data.length),
				12);
		// mtime is seconds since the epoch, truncated to int and written in octal.
		final int ts = (int) (System.currentTimeMillis() / 1000L);
		final String octaltimestamp = Integer.toOctalString(ts);
		System.out.println("ocatl timestamp: " + octaltimestamp);
		this.mtime = nulTerminatedField(octaltimestamp, 12);
		// Type flag '0' marks a regular file.
		this.typeFlag = leftPad("0", 1);
		this.linkName = rightPad("", 100);
		// Six chars "ustar " plus the version " " and NUL form the GNU-style magic.
		this.magic = leftPad("ustar ", 6);
		this.version = nulTerminatedField(" ", 2);
		this.userName = rightPad("root", 32);
		this.groupName = rightPad("root", 32);
		this.devMajor = rightPad("", 8);
		this.devMinor = rightPad("", 8);
		this.prefix = rightPad("", 155);
		// Computed last because it sums every other field; the checksum field itself counts as
		// eight spaces.
		final int iChecksum = computeChecksum();
		final String chk = Integer.toOctalString(iChecksum);
		// The checksum field is 6 octal digits, NUL and space, 8 chars in all.
		this.checksum = TarBuilder.concatChars(
				TarBuilder.concatChars(leftPad(chk, 6), this.nulChars), this.spaceChars);
		// The fields before this total 500 chars, so 12 NULs bring the header to one 512-byte
		// block.
		this.padding = new char[12];
	}

	/**
	 * 
	 * @param numeric
	 *            pad will add zeros in front of this
	 * @param finalSize
	 *            the final length
	 * @return the array with the numeric string padded to left of as much as
	 *         required, or an empty array if it is longer than finalSize
	 */
	private static char[] leftPad(String numeric, int finalSize) {
		// Pads with '0' characters. Input longer than finalSize yields an empty array, so that
		// field vanishes from the header.
		String padding = "";
		if (numeric.length() > finalSize) {
			return new char[] {};
		} else {
			final int padSize = finalSize - numeric.length();
			for (int i = 0; i < padSize; i++) {
				padding = padding.concat("0");
			}
		}
		return new StringBuffer().append(padding).append(numeric).toString().toCharArray();
	}

	private static char[] rightPad(String string, int finalSize) {
		// The padding chars are NUL, the default char value.
		final char[] pad = new char[finalSize - string.length()];
		return TarBuilder.concatChars(TarBuilder.toChars(string), pad);
	}

	/**
	 * Creates a field containing an additional NUL character
	 * 
	 * @param field
	 *            numeric content
	 * @param fieldSize
	 *            final field size
	 */
	private char[] nulTerminatedField(String field, int fieldSize) {
		// One char is kept for the NUL. For example, "0000644" in an 8-char field gives 7 digits
		// plus NUL.
		final int descriptiveFieldSize = fieldSize - 1;
		final char[] paddedField = leftPad(field, descriptiveFieldSize);
		return TarBuilder.concatChars(paddedField, this.nulChars);
	}

	private int computeChecksum() {
		int sum = 0;
		final char[] sumSpaces = new char[] { ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ' };
		final StringBuffer cs = new StringBuffer();
		cs.append(this.name);
		cs.append(this.mode);
		cs.append(this.uid);
		cs.append(this.gid);
		cs.append(this.size);
		cs.append(this.mtime);
		cs.append(sumSpaces);
		cs.append(this.typeFlag);
		cs.append(this.linkName);
		cs.append(this.magic);
		cs.append(this.version);
		cs.append(this.userName);
		cs.append(this.groupName);
		cs.append(this.devMajor);
		cs.append(this.devMinor);
		cs.append(this.prefix);
		final int sl = cs.length();
		final char[] headerChars = new char[sl];
		final String css = cs.toString();
		css.getChars(0, sl, headerChars, 0);
		for (int i = 0; i < headerChars.length; i++) {
			// Each char is narrowed to a signed byte before it is added.
			sum += TarBuilder.toByte(headerChars[i]);
		}
		return sum;
	}

	/**
	 * Returns the complete header.
	 * 
	 * @return a character array containing a tar header
	 */
	public final char[] toBytes() {
		final char[] header;
		{
			final StringBuffer buf = new StringBuffer();
			buf.append(this.name);
			buf.append(this.mode);
			buf.append(this.uid);
			buf.append(this.gid);
			buf.append(this.size);
			buf.append(this.mtime);
			buf.append(this.checksum);
			buf.append(this.typeFlag);
			buf.append(this.linkName);
			buf.append(this.magic);
			buf.append(this.version);
			buf.append(this.userName);
			buf.append(this.groupName);
			buf.append(this.devMajor);
			buf.append(this.devMinor);
			buf.append(this.prefix);
			buf.append(this.padding);
			final int hl = buf.length();
			header = new char[hl];
			final String hcs = buf.toString();
			hcs.getChars(0, hl, header, 0);
		}
		return header;
	}
}

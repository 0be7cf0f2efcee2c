/*
 * Copies bytes from begin up to end, end excluded, into a new array; begin 2 and end 5 copy three
 * bytes.
 */
package unnamed;

public final class ByteUtil {
	public static byte[] copyRange(byte[] bytes, int begin, int end) {
		final int size = end - begin;
		final byte[] nb = new byte[size];
		for (int i = 0; i < nb.length; i++) {
			nb[i] = bytes[begin + i];
		}
		return nb;
	}
}

package unnamed;

import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

import core.AlarmMIDlet;

/**
 * Writes one archive file into a folder of the phone's file system.
 */
public final class DownloadSession {
	private String root;
	private FileConnection file;
	private OutputStream out;

	/**
	 * @param rootURL
	 *            the folder's URL, ending with '/'
	 */
	public final void setRoot(String rootURL) {
		root = rootURL;
	}

	/**
	 * Creates the archive file name + ".tar" in the root folder.
	 * 
	 * @throws IOException
	 *             if it already exists or can't be written
	 */
	public final void createDirectory(String name) throws IOException {
		file = (FileConnection) Connector.open(root + name + ".tar", Connector.READ_WRITE);
		if (file.exists()) {
			file.close();
			throw new IOException(root + name + ".tar already exists");
		}
		file.create();
		out = file.openOutputStream();
	}

	/**
	 * @return the free space in bytes of the file system holding the
	 *         archive
	 */
	public final long getAvailableSize() {
		return file.availableSize();
	}

	/**
	 * Appends the bytes to the archive, keeping reserve bytes free.
	 */
	public final void write(byte[] bytes, int reserve) throws FullFileSystemException {
		if (getAvailableSize() < bytes.length + reserve) {
			throw new FullFileSystemException("Only " + getAvailableSize()
					+ " bytes left for " + bytes.length + " bytes");
		}
		try {
			out.write(bytes);
		} catch (IOException e) {
			e.printStackTrace();
			AlarmMIDlet.instance.setException(e);
		}
	}

	public final void close() {
		try {
			out.close();
			file.close();
		} catch (IOException e) {
			e.printStackTrace();
			AlarmMIDlet.instance.setException(e);
		}
	}
}

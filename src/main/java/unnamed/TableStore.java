package unnamed;

import java.util.Enumeration;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * Base for named tables. The static helpers manage the underlying record store by name.
 */
public abstract class TableStore {
	/**
	 * @return <code>true</code> if there is a store with the given table name
	 */
	public static boolean exists(String thisName) {
		try {
			// Opens without creating and closes again at once, so checking leaves nothing behind.
			final RecordStore r = RecordStore
					.openRecordStore(thisName, false);
			r.closeRecordStore();
			return true;
		} catch (RecordStoreNotFoundException rsnfe) {
			return false;
		} catch (RecordStoreException rse) {
			// Any error other than not-found counts as existing, so create then does nothing and
			// destroy still tries to delete.
			rse.printStackTrace();
			return true;
		}
	}

	/**
	 * The create method open and close the rms therefore has the effect of
	 * creating it if not previously present
	 * 
	 * @param tableName
	 *            the table name
	 */
	public static void create(String tableName) {
		// Opening with create true and closing straight away leaves an empty store.
		if (exists(tableName)) {
			return;
		}
		final RecordStore r;
		try {
			r = RecordStore.openRecordStore(tableName,
					true);
			r.closeRecordStore();
		} catch (RecordStoreException e) {
			throw rethrow(e);
		}
	}

	/**
	 * Removes the rms using the given tablename
	 * 
	 * @param tableName
	 *            a valid tableName specifying the rms to destroy
	 */
	public static void destroy(String tableName) {
		if (!exists(tableName)) {
			return;
		}
		try {
			// Failures are printed, not thrown. A store removed between the check and this call is
			// ignored.
			RecordStore.deleteRecordStore(tableName);
		} catch (RecordStoreNotFoundException e) {
			e.printStackTrace();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rethrows the given exception, checked or not, without declaring it.
	 */
	protected static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// T is erased, so this cast is unchecked and the original throwable, checked or not,
		// propagates unchanged. The declared return type lets callers write "throw rethrow(e)" so
		// the compiler treats that path as ending; the method never actually returns.
		throw (T) thrown;
	}

	/**
	 * Inserts a new key into the given table and initialize it with some data.
	 * 
	 * @param key
	 *            the name of the key, unique within the table
	 * @param data
	 *            the data to associate to the key
	 * @throws RecordKeyException
	 *             if the key is already present in the table
	 */
	public abstract void insert(String key, byte[] data);

	/**
	 * Retrieve one key in the table based on its name.
	 * 
	 * @param key
	 *            the key name to be retrieved
	 * @return the associated record value
	 * @throws RecordKeyException
	 *             if the key is not found
	 */
	public abstract RecordValue get(String key);

	/**
	 * Delete the key with the name specified
	 * 
	 * @param key
	 *            the name of the key to delete
	 * @throws RecordKeyException
	 *             if there is no key with this name
	 */
	public abstract void delete(String key);

	/**
	 * Update the data associated to the given key
	 * 
	 * @param key
	 *            the key to update
	 * @param data
	 *            the new data
	 * @throws RecordKeyException
	 *             if the key / value is not present in the table
	 */
	public abstract void update(String key, byte[] data);

	/**
	 * Closes the underlying record store.
	 */
	public abstract void close();

	/**
	 * Fetches the key names. The returned object should be further processed
	 * with the Enumeration API.
	 * 
	 * @return keys as strings, as enumeration.
	 */
	public abstract Enumeration keys();

	/**
	 * The available size in the underlying rms, to asses whether write could be
	 * performed.
	 * 
	 * @return the available size left in the store
	 */
	public abstract int getAvailableSize();
}

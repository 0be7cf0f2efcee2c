/*
 * Stores keyed byte values in one RMS record store, each record holding the key bytes, a separator
 * and the value. keyIndex caches key-to-record-id pairs; lookups check it first and, while it
 * holds fewer entries than the store has records, scanForKey walks the records to fill it. insert
 * and delete keep the index in step with the store. Failures leave through rethrow as unchecked
 * throws, so callers get RecordKeyException or RMS exceptions without declaring them.
 */
package unnamed;

import core.AlarmMIDlet;

import java.io.ByteArrayOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

public final class RmsTableStore extends TableStore {
	private RecordStore store = null;
	private String tableName = "";
	/**
	 * Maps each key String to its record id as an Integer, and may hold only part of the store
	 * until a full scan.
	 */
	private Hashtable keyIndex;

	/**
	 * A key is taken to end at the first occurrence of these bytes in a record.
	 */
	private final static byte[] separator = "@!#!@".getBytes();

	public RmsTableStore(String tableName, boolean create) {
		this.tableName = tableName;
		
		if (AlarmMIDlet.instance != null) {
			AlarmMIDlet.instance.setSourceCodeLine("K1");
		}
		this.keyIndex = new Hashtable();
		if (AlarmMIDlet.instance != null) {
			AlarmMIDlet.instance.setSourceCodeLine("K2");
		}
		try {
			// Opens without creating, so the store must already exist, for instance through
			// TableStore.create.
			this.store = RecordStore.openRecordStore(this.tableName, false);
		} catch (RecordStoreNotFoundException e) {
			throw rethrow(new RecordStoreNotFoundException("Table not found"));
		} catch (RecordStoreException e) {
			throw rethrow(e);
		}
		if (AlarmMIDlet.instance != null) {
			AlarmMIDlet.instance.setSourceCodeLine("K3");
		}
	}

	public final void close() {
		try {
			this.store.closeRecordStore();
		} catch (RecordStoreException e) {
			throw rethrow(e);
		}
	}

	public final void insert(String key, byte[] data) {
		try {
			// Duplicate keys are refused; containsKey may scan the store to find a key not yet
			// indexed.
			if (this.containsKey(key)) {
				throw new RecordKeyException("Key [" + key
						+ "] already present in table [" + this.tableName + "]");
			}
			final int id;
			byte[] d = encodeRecord(key, data);
			id = this.store.addRecord(d, 0, d.length);
			this.keyIndex.put(key, new Integer(id));
		} catch (Exception e) {
			throw rethrow(e);
		}
	}

	public final RecordValue get(String key) {
		try {
			final int id = findRecordId(key);
			return readRecord(id);
		} catch (Exception e) {
			throw rethrow(e);
		}
	}

	private boolean containsKey(String key) {
		try {
			final int id = findRecordId(key);
			System.out.println("id de [" + key + "] = " + id);
		} catch (RecordKeyException rke) {
			return false;
		}
		// reaching here means the key was found
		return true;
	}

	public final void delete(String key) {
		try {
			final int id = findRecordId(key);
			this.store.deleteRecord(id);
			// Dropping the entry after the delete keeps the index size matched to getNumRecords.
			this.keyIndex.remove(key);
		} catch (Exception e) {
			throw rethrow(e);
		}
	}

	public final void update(String key, byte[] data) {
		// get throws RecordKeyException when the key is absent, so update never adds a record; it
		// rewrites the existing id with re-encoded bytes.
		int id = this.get(key).getRecordId();
		try {
			byte[] d = encodeRecord(key, data);
			this.store.setRecord(id, d, 0, d.length);
		} catch (RecordStoreException e) {
			throw rethrow(e);
		}
	}

	public final Enumeration keys() {
		// Passing null makes scanForKey index every record before the keys are enumerated.
		if (!isFullyIndexed()) {
			scanForKey(null);
		}
		return this.keyIndex.keys();
	}

	public final int getAvailableSize() {
		try {
			return this.store.getSizeAvailable();
		} catch (RecordStoreException e) {
			throw rethrow(e);
		}
	}

	private int findRecordId(String key) throws RecordKeyException {
		if (this.keyIndex.get(key) != null) {
			return ((Integer) this.keyIndex.get(key)).intValue();
		}
		// With a full index a miss is final and no scan is needed.
		if (!isFullyIndexed()) {
			int id = scanForKey(key);
			if (id != -1) {
				return id;
			}
		}
		throw new RecordKeyException("[" + key + "] key not found in RMS");
	}

	/**
	 * Reads a record and splits it at the separator into key and value.
	 */
	private RecordValue readRecord(int id) throws RecordStoreException {
		byte[] data = this.store.getRecord(id);
		int index = -1;
		// Tries each offset where the whole separator still fits. For the 7 bytes k@!#!@v, offsets
		// 0 to 2 are tried, the separator matches at 1, the key is k and the value starts at
		// offset 6.
		for (int i = 0; i < data.length - separator.length + 1; i++) {
			byte[] chunk = ByteUtil.copyRange(data, i, i
					+ separator.length);
			if (bytesEqual(chunk, separator)) {
				index = i;
				break;
			}
		}
		String key = new String(ByteUtil.copyRange(data, 0, index));
		byte[] value = ByteUtil.copyRange(data, index + separator.length,
				data.length);
		return new RecordValue(id, key, value);
	}

	/**
	 * Two arrays are equal when both are null or both hold the same bytes.
	 */
	private static boolean bytesEqual(byte[] first, byte[] second) {
		if (first == null && second == null) {
			return true;
		}
		if (first == null || second == null || first.length != second.length) {
			return false;
		}
		for (int i = 0; i < first.length; i++) {
			if (first[i] != second[i]) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Stores the key bytes, the separator and the data in one record.
	 */
	private static byte[] encodeRecord(String key, byte[] data) {
		final ByteArrayOutputStream stream = new ByteArrayOutputStream();
		stream.write(key.getBytes(), 0, key.getBytes().length);
		stream.write(separator, 0, separator.length);
		stream.write(data, 0, data.length);
		return stream.toByteArray();
	}

	/**
	 * Walks the records, adding every key not yet indexed, until the given key
	 * is found.
	 * 
	 * @param key
	 *            the key to look for, or <code>null</code> to index all
	 *            records
	 * @return the record id of the key, or -1 if not found or on error
	 */
	private int scanForKey(String key) {
		int returnValue = -1;
		try {
			// Null filter and comparator without tracking walk every record once, in no set order.
			RecordEnumeration re = this.store.enumerateRecords(null, null, false);
			int id = 0;
			while (re.hasNextElement()) {
				id = re.nextRecordId();
				RecordValue record = readRecord(id);
				String k = record.getName();
				if (!this.keyIndex.containsKey(k)) {
					this.keyIndex.put(k, new Integer(id));
				}
				// With a null key the loop never breaks, so every record is indexed.
				if (key != null) {
					if (k.equals(key)) {
						returnValue = id;
						break;
					}
				}
			}
		} catch (RecordStoreNotOpenException rsnoe) {
			rsnoe.printStackTrace();
		} catch (InvalidRecordIDException irie) {
			irie.printStackTrace();
		} catch (RecordStoreException rse) {
			rse.printStackTrace();
		}
		return returnValue;
	}

	/**
	 * @return <code>true</code> all records stored in the persistent store are
	 *         indexing to avoid subsequent scanning
	 */
	private boolean isFullyIndexed() {
		try {
			// Only the counts are compared; keys are not checked one by one.
			if (this.keyIndex.size() == this.store.getNumRecords()) {
				return true;
			}
		} catch (RecordStoreNotOpenException rsnoe) {
			rsnoe.printStackTrace();
		}
		return false;
	}
}

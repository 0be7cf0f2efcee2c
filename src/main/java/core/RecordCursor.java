package core;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Walks the pictures of an intrusion in the order they were written.
 */
public final class RecordCursor {

    private RecordStore store;
    private int nextId = 1;
    private int lastId;

    public RecordCursor(Intrusion intrusion) {
        store = Intrusion.getRecordStore(intrusion);
    }

    public final boolean hasNext() {
        try {
            for (; nextId < store.getNextRecordID(); nextId++) {
                try {
                    store.getRecordSize(nextId);
                    return true;
                } catch (InvalidRecordIDException e) {
                    // a removed picture
                }
            }
        } catch (RecordStoreException re) {
        	re.printStackTrace();
        	AlarmMIDlet.instance.setException(re);
        }
        return false;
    }

    /**
     * @return the next picture's bytes, or null if there is none
     */
    public final byte[] next() {
        if (!hasNext()) {
            return null;
        }
        lastId = nextId++;
        try {
            return store.getRecord(lastId);
        } catch (RecordStoreException re) {
        	re.printStackTrace();
        	AlarmMIDlet.instance.setException(re);
        }
        return null;
    }

    /**
     * Deletes the picture last given by next.
     */
    public final void remove() {
        try {
            store.deleteRecord(lastId);
        } catch (RecordStoreException re) {
        	re.printStackTrace();
        	AlarmMIDlet.instance.setException(re);
        }
    }
}

/*
 * Represents one detected intrusion: its start time, an optional end time, and an RMS record store
 * that holds its data records. The store is named by the formatted start time. The constructor
 * opens that store, creating it if needed. The write, getRecordCount, close and delete methods do
 * nothing when record stores are unsupported or the store could not be opened. Errors from writing
 * and counting are printed and passed to the midlet instead of being thrown.
 */
package core;

import java.util.Date;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

import platform.Environment;
import unnamed.DateFormatter;
import unnamed.TableStore;

public final class Intrusion {

    private String recordName;
    /**
     * False when the platform lacks record stores or opening the store failed; every store
     * operation checks it first.
     */
    private boolean available;
    private RecordStore recordStore;
    private Date timestamp;
    /**
     * Stays null until setEndTimestamp is called.
     */
    private Date endTimestamp;

    public Intrusion(Date timestamp) {
        this.timestamp = timestamp;
        available = Environment.isRecordStoreSupported();
        if (!available) {
            return;
        }
        AlarmMIDlet.instance.setSourceCodeLine("");
        this.recordName = DateFormatter.format(this.timestamp);
        try {
            // The true flag creates the store when none of that name exists yet.
            recordStore = RecordStore.openRecordStore(recordName, true);
        } catch (RecordStoreFullException rse) {
        	rse.printStackTrace();
        } catch (RecordStoreNotFoundException rse) {
        	rse.printStackTrace();
        } catch (RecordStoreException rse) {
        	rse.printStackTrace();
        }
        // Any failure above leaves recordStore null, which turns this instance into a no-op.
        available = recordStore != null;
    }

    public final void write(byte[] data) {
        if (!available) {
            return;
        }
        long memory = Environment.getMemory().getFreeMemory();
        // Requires 300,000 bytes of free heap beyond the data itself; for example, a 50,000-byte
        // record needs at least 350,000 bytes free.
        int allocationHint = data.length + 300000;
        
        if (memory < allocationHint) {
            AlarmMIDlet.instance.setException(new RecordStoreFullException());
            return;
        }                
        try {
            // Refuses the record unless the store has strictly more room than its length, and
            // reports it as full.
            if (recordStore.getSizeAvailable() <= data.length) {
                throw new RecordStoreFullException();
            }
            recordStore.addRecord(data, 0, data.length);
        } catch (RecordStoreNotOpenException rne) {
        	rne.printStackTrace();
        	AlarmMIDlet.instance.setException(rne);
        } catch (RecordStoreException re) {
        	re.printStackTrace();
        	AlarmMIDlet.instance.setException(re);
        }
    }

    public final RecordCursor createView() {
        return new RecordCursor(this);
    }

    public final Date getTimestamp() {
        return timestamp;
    }

    public final Date getEndTimestamp() {
        return endTimestamp;
    }

    public final void setEndTimestamp(Date endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public final int getRecordCount() {
        int recordCount = 0;
        if (!available) {
            return 0;
        }
        try {
            recordCount = recordStore.getNumRecords();
        } catch (RecordStoreNotOpenException rne) {
        	rne.printStackTrace();
        	AlarmMIDlet.instance.setException(rne);
        } catch (RecordStoreException re) {
        	re.printStackTrace();
        	AlarmMIDlet.instance.setException(re);
        }
        // Stays 0 when counting failed.
        return recordCount;
    }

    public final void close() {
        if (!available) {
            return;
        }
        try {
            recordStore.closeRecordStore();
        } catch (RecordStoreNotOpenException rne) {
        	rne.printStackTrace();
        } catch (RecordStoreException re) {
        	re.printStackTrace();
        }
    }

    public final void delete() {
        if (!available) {
            return;
        }
        // Closes before destroying, because the store is removed by name through TableStore.
        close();
        TableStore.destroy(recordName);
    }

	/**
	 * Gives classes in this package access to the store, which is otherwise private.
	 */
	static RecordStore getRecordStore(Intrusion intrusion) {
		return intrusion.recordStore;
	}
}

/*
 * Keeps known intrusions in memory, keyed by formatted start time, and mirrors them in the
 * persistent index held by IntrusionStore. The constructor rebuilds the map by loading every index
 * entry. saveRecord writes one entry. remove deletes, in this order, the index entry, the
 * intrusion's own store and the map entry. When record stores are unsupported or the index cannot
 * be opened, only the in-memory map is used. Failures are printed and handed to the midlet rather
 * than thrown.
 */
package core;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotOpenException;

import platform.Environment;
import unnamed.DateFormatter;
import unnamed.RecordKeyException;

public final class IntrusionManager {

    private Hashtable records;
    private IntrusionStore store; 
    private AlarmMIDlet midlet;
    private boolean enabled;
    
    public IntrusionManager(AlarmMIDlet midlet) {
        this.midlet = midlet;
        enabled = Environment.isRecordStoreSupported();
        records = new Hashtable();
        if (!enabled) {
            return;
        }        
        try {
            store = new IntrusionStore();
            loadRecords();
        } catch (RecordStoreNotOpenException rne) {
        	rne.printStackTrace();
        	midlet.setException(rne);
        } catch (RecordKeyException rke) {
        	rke.printStackTrace();
        	midlet.setException(rke);
        } catch (RecordStoreException re) {
        	re.printStackTrace();
        	midlet.setException(re);
        }
        // A failed IntrusionStore constructor leaves store null, which disables all persistent
        // work.
        enabled = store != null;
    }
    
    private final void loadRecords() throws RecordStoreException, RecordKeyException {
        Enumeration keys = store.keys();
        while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            Intrusion intrusion = store.load(key);
            add(intrusion);
        }
    }
    
    public final void add(Intrusion intrusion) {
        // Uses the same key format as IntrusionStore, so an intrusion with an equal formatted
        // timestamp replaces the earlier one.
        final String key = DateFormatter.format(intrusion.getTimestamp());
        records.put(key, intrusion);
    }
    
    public final void saveRecord(Intrusion intrusion) {
        if (!enabled) {
            return;
        }
        try {
            store.save(intrusion);
        } catch (RecordStoreNotOpenException rne) {
        	rne.printStackTrace();
        	midlet.setException(rne);
        } catch (RecordKeyException rke) {
        	rke.printStackTrace();
        	midlet.setException(rke);
        } catch (RecordStoreFullException rse) {
        	rse.printStackTrace();
        	midlet.setException(rse);
        } catch (RecordStoreException re) {
        	re.printStackTrace();
        	midlet.setException(re);
        }
    }

    public final Intrusion get(String key) {
        return (Intrusion) records.get(key);
    }

    public final Enumeration keys() {
        return records.keys();
    }
    
    public final void remove(String key) {
        Intrusion intrusion = (Intrusion) records.get(key);
        try {
            // The index entry is removed first; if that throws, the intrusion's store and its map
            // entry are left in place.
            if (enabled) {
                store.delete(key);
            }
            intrusion.delete();
            records.remove(key);
        } catch (RecordStoreNotOpenException rne) {
        	rne.printStackTrace();
        	midlet.setException(rne);
        } catch (RecordKeyException rke) {
        	rke.printStackTrace();
        	midlet.setException(rke);
        } catch (RecordStoreException re) {
        	re.printStackTrace();
        	midlet.setException(re);
        }
    }
}

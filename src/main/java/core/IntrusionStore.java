/*
 * Keeps the list of intrusions in a table named intrusion_list, with one entry per intrusion keyed
 * by its formatted start time. Each value is the start time in milliseconds, then a ';', then the
 * end time in milliseconds, or nothing if the intrusion has not ended. load parses that text and
 * builds a new Intrusion, which opens or creates that intrusion's own record store.
 */
package core;

import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.rms.RecordStoreException;

import unnamed.DateFormatter;
import unnamed.RecordKeyException;
import unnamed.RecordValue;
import unnamed.RmsTableStore;
import unnamed.TableStore;

public final class IntrusionStore {
    
    private TableStore store;
    
    public IntrusionStore() throws RecordStoreException, RecordKeyException {
        // The table is created on first use, so the RmsTableStore below opens an existing table.
        if (!TableStore.exists("intrusion_list")) {
            TableStore.create("intrusion_list");
        }
        store = new RmsTableStore("intrusion_list", false);
    }
    
    public final void save(Intrusion intrusion) throws RecordStoreException, RecordKeyException {
        final String key = DateFormatter.format(intrusion.getTimestamp());
        final char sep = ';';
        StringBuffer data = new StringBuffer();
        data.append(Long.toString(intrusion.getTimestamp().getTime()));
        data.append(sep);
        // An intrusion with no end time is written as, for example, 1000; with nothing after the
        // separator.
        if (intrusion.getEndTimestamp() == null) {
            data.append("");
        }
        else {
            data.append(Long.toString(intrusion.getEndTimestamp().getTime()));
        }
        store.insert(key, data.toString().getBytes());
    }

    public final Intrusion load(String key) throws RecordStoreException, RecordKeyException {
        RecordValue value = store.get(key);
        String string = value.getString();
        Vector v = new Vector();
        int pos = 0, prevPos = 0;
        String fieldSep = ";";
        // Splits on every ';': 1000;2000 gives the fields 1000 and 2000, and 1000; gives 1000 and
        // an empty field.
        while ((pos = string.indexOf(fieldSep, prevPos)) != -1) {
            String field = string.substring(prevPos, pos);
            v.addElement(field);
            prevPos = (pos + fieldSep.length());
        }
        v.addElement(string.substring(prevPos));
        String[] fields = new String[v.size()];
        for (int i = 0; i < v.size(); i += 1) {
            fields[i] = (String) v.elementAt(i);
        }
        // Only the first two fields are read, so the value must contain at least one ';' for
        // fields[1] to exist.
        String timestamp = fields[0];
        String endTimestamp = fields[1];
        Intrusion intrusion = new Intrusion(new Date(Long.parseLong(timestamp)));
        if (!endTimestamp.equals("")) {
            intrusion.setEndTimestamp(new Date(Long.parseLong(endTimestamp)));
        }
        return intrusion;
    }

    public final Enumeration keys() throws RecordStoreException, RecordKeyException {
        return store.keys();
    }
    
    /**
     * Records 'key' are the recordStore name
     */
    
    public final void delete(String key) throws RecordStoreException, RecordKeyException {
        store.delete(key);
    }
}

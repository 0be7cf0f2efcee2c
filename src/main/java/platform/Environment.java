package platform;

import core.MemoryProbe;

/**
 * What the platform offers.
 */
public final class Environment {

    private static MemoryProbe memory;

    /**
     * @return <code>true</code> if the record store (RMS) is there
     */
    public static boolean isRecordStoreSupported() {
        try {
            Class.forName("javax.microedition.rms.RecordStore");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static synchronized MemoryProbe getMemory() {
        if (memory == null) {
            memory = new MemoryProbe(0);
        }
        return memory;
    }
}

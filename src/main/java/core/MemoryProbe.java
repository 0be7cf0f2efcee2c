/*
 * Reports free and total heap memory and estimates the largest block the heap can allocate. In the
 * vendor mode, free memory is read from a vendor system property when that property is set, and
 * total memory is reported as -1.
 */
package core;

import java.util.Vector;

public final class MemoryProbe {

	private static final int USE_MEMORY_NOKIA = 2;
    
    private final Integer lock = new Integer(0);
    
    private int mode;
    private Runtime runtime;
    
    
    public MemoryProbe(int mode) {
        this.mode = mode;
        runtime = Runtime.getRuntime();
    }
    
    public final long getFreeMemory() {
    	if (mode == USE_MEMORY_NOKIA) {
	        final String pname = "com.nokia.memoryramfree";
	        String mem;
	        if ((mem = System.getProperty(pname)) != null)
	            return Long.parseLong(mem);
	        else
	            return runtime.freeMemory();
    	}
        return runtime.freeMemory();   
    }
    
    public final long getTotalMemory() {
	    if (mode == USE_MEMORY_NOKIA)
	        return -1;
        return runtime.totalMemory();
    }
       
    public final long probeMaxAllocation(int step) {
        boolean completed = false;
        // The search runs between 0 and twice the reported free memory; with 1,000,000 bytes free,
        // the first probe is 1,000,000.
        int high = (int) getFreeMemory() << 1;
        int low = 0;
        int probe = 0;
        synchronized (lock) {
            try {
                // Pauses up to 30 seconds before probing starts.
                lock.wait(30000);
            } catch (InterruptedException e) {
            	e.printStackTrace();
            }
        }
        System.gc();
        while (!completed) {
            try {
                probe = (low + high) / 2;
                // Any probe within 20,000 plus step of zero is treated as a failed allocation.
                if (probe - 20000 - step < 0) {
                    throw new OutOfMemoryError();
                }
                Vector v = new Vector(1024, 256);
                // Each int[256] holds 1024 bytes of ints, so this allocates roughly probe bytes.
                for (int i = 0; i < (probe / 1024); i++) {
                    v.addElement(new int[256]);
                }
                System.gc();
                // Success raises the lower bound and failure lowers the upper bound; the search
                // ends when they are within one byte and returns the last probe tried.
                low = probe;
                if (high - low <= 1) {
                    completed = true;
                }
            } catch (OutOfMemoryError ome) {
                synchronized (lock) {
                    try {
                        lock.wait(100);
                    } catch (InterruptedException e) {
                    	e.printStackTrace();
                    }
                }
                System.gc();
                high = probe;
                if (probe - low <= 1) {
                    completed = true;
                }
            }
        }
        return probe;
    }
}

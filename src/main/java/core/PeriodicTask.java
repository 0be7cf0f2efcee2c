/*
 * Calls a TimelapseSession's tick on its own thread every intervalMs milliseconds, starting half a
 * second after start, until stop is called.
 */
package core;

public final class PeriodicTask implements Runnable {
    
    private final Integer lock = new Integer(0);
    private boolean stopped;
    private TimelapseSession task;
    private int intervalMs;

    public final void start(TimelapseSession task, int intervalMs) {
        this.task = task;
        this.intervalMs = intervalMs;
        stopped = false;
        new Thread(this).start();
    }

    public final void setInterval(int intervalMs) {
        this.intervalMs = intervalMs;
    }
    
    public final void stop() {
        stopped = true;
        // Notifying wakes the worker from its wait so it sees the stopped flag at once. Because
        // tick runs while the lock is held, stop can block until the current tick returns.
        synchronized (lock) {
            lock.notify();
        }
    }

    public final void run() {
        synchronized (lock) {
            try {
                lock.wait(500);
                while (!stopped) {
                    task.tick();
                    lock.wait(intervalMs);
                }
            } catch (InterruptedException ie) {
            	ie.printStackTrace();
            	AlarmMIDlet.instance.setSourceCodeLine("");
            	AlarmMIDlet.instance.setException(ie);
            }
        }
    }
}

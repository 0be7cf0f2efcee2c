package core;

/**
 * Runs the alarm and the timelapse, and keeps the settings and the journal.
 */
public final class AlarmController {

    private AlarmMIDlet midlet;
    private AlarmListener listener;
    private Device device;
    private ImageMonitor monitor;
    private Configuration configuration;
    private IntrusionManager journal;
    private PeriodicTask task;
    private TimelapseSession session;

    public AlarmController(AlarmMIDlet midlet, AlarmListener listener, Device device,
            ImageMonitor monitor) {
        this.midlet = midlet;
        this.listener = listener;
        this.device = device;
        this.monitor = monitor;
        configuration = new Configuration();
    }

    /**
     * Measures the memory when the configuration asks for it, and loads the
     * journal.
     */
    public final void initialize() {
        if (configuration.isOptimizeMemory()) {
            listener.setDebugFormMessage("Largest allocation [KB]: "
                    + device.testFreeMemory(0) / 1024);
        }
        journal = new IntrusionManager(midlet);
    }

    /**
     * Starts the alarm, or the timelapse when the configuration says so, in
     * its own thread.
     */
    public final void start() {
        listener.setMonitorFormAlarmStatus(-1);
        task = new PeriodicTask();
        session = new TimelapseSession(listener, configuration, journal, monitor, task);
        task.start(session, configuration.isTimelapse() ? configuration.getPicturePeriod()
                : configuration.getL0PD());
    }

    /**
     * Ends the watch and closes the intrusion being recorded.
     */
    public final void stop() {
        if (task != null) {
            task.stop();
            session.close(System.currentTimeMillis());
        }
    }

    public final void release() {
        monitor.release();
    }

    public final Configuration getConfiguration() {
        return configuration;
    }

    public final IntrusionManager getJournal() {
        return journal;
    }

    public final Device getDevice() {
        return device;
    }
}

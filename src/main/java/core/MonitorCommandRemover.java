/*
 * Runnable that removes the stop command from the midlet's monitor form when run.
 */
package core;

final class MonitorCommandRemover implements Runnable {

    private final AlarmMIDlet midlet;

    MonitorCommandRemover(AlarmMIDlet midlet) {
        this.midlet = midlet;
    }

    public final void run() {
        midlet.getMonitorForm().removeCommand(midlet.getMonitorStopCommand());
    }
}

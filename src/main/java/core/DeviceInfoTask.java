/*
 * Wraps a call to AlarmMIDlet.loadDeviceInfo on the stored midlet in a Runnable.
 */
package core;

final class DeviceInfoTask implements Runnable {

    private final AlarmMIDlet midlet;

    DeviceInfoTask(AlarmMIDlet midlet) {
        this.midlet = midlet;
    }

    public final void run() {
        AlarmMIDlet.loadDeviceInfo(midlet);
    }
}

/*
 * Wraps a call to AlarmMIDlet.showFirstPicture on the stored midlet in a Runnable.
 */
package core;

final class ShowPicturesTask implements Runnable {

    private final AlarmMIDlet midlet;

    ShowPicturesTask(AlarmMIDlet midlet) {
        this.midlet = midlet;
    }

    public final void run() {
        AlarmMIDlet.showFirstPicture(midlet);
    }
}

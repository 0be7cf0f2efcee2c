/*
 * Wraps a call to AlarmMIDlet.downloadPictures on the stored midlet, made each time run is called.
 */
package core;

final class DownloadPicturesTask implements Runnable {

    private final AlarmMIDlet midlet;

    DownloadPicturesTask(AlarmMIDlet midlet) {
        this.midlet = midlet;
    }

    public final void run() {
        AlarmMIDlet.downloadPictures(midlet);
    }
}

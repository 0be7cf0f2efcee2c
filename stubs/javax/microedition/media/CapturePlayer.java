/*
 * Stand-in for a phone camera (JSR-135 capture player), which MicroEmulator lacks: it sees the
 * image file given to it, read anew at every snapshot, so replacing the file changes the scene.
 */
package javax.microedition.media;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;
import javax.microedition.media.control.VideoControl;

final class CapturePlayer implements Player, VideoControl {
    private final String scene;
    private int state = UNREALIZED;

    CapturePlayer(String scene) {
        this.scene = scene;
    }

    public byte[] getSnapshot(String imageType) throws MediaException {
        if (state != STARTED) {
            throw new MediaException("Camera not started");
        }
        try {
            return Files.readAllBytes(Paths.get(scene));
        } catch (IOException e) {
            throw new MediaException("Camera can't see " + scene + ": " + e);
        }
    }

    public Object initDisplayMode(int mode, Object arg) {
        return new StringItem("Camera", scene);
    }

    public void setDisplaySize(int width, int height) {
    }

    public Control[] getControls() {
        return new Control[] {this};
    }

    public Control getControl(String type) {
        return type.equals("VideoControl") || type.endsWith(".VideoControl") ? this : null;
    }

    public void realize() {
        if (state == UNREALIZED) {
            state = REALIZED;
        }
    }

    public void prefetch() {
        realize();
        if (state == REALIZED) {
            state = PREFETCHED;
        }
    }

    /**
     * This stub never checks for CLOSED, so start() after close() sets STARTED again. A JSR-135
     * player throws IllegalStateException there.
     */
    public void start() {
        prefetch();
        state = STARTED;
    }

    public void stop() {
        if (state == STARTED) {
            state = PREFETCHED;
        }
    }

    public void deallocate() {
        stop();
        state = REALIZED;
    }

    public void close() {
        state = CLOSED;
    }

    public long setMediaTime(long now) {
        return 0;
    }

    public long getMediaTime() {
        return TIME_UNKNOWN;
    }

    public int getState() {
        return state;
    }

    public long getDuration() {
        return TIME_UNKNOWN;
    }

    public String getContentType() {
        return "video/x-capture";
    }

    public void setLoopCount(int count) {
    }

    /**
     * Listeners are ignored, so no PlayerListener event ever arrives. A JSR-135 player reports
     * state changes such as started and stopped to its listeners.
     */
    public void addPlayerListener(PlayerListener listener) {
    }

    public void removePlayerListener(PlayerListener listener) {
    }
}

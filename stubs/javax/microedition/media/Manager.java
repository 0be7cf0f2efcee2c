/*
 * Stand-in for MicroEmulator's javax.microedition.media.Manager, which has no video capture:
 * createPlayer("capture://video") returns a camera whose scene is the image file named by the
 * system property "camera.scene". Compiled ahead of microemu-midp, so it replaces the host's.
 */
package javax.microedition.media;

import java.io.IOException;

public final class Manager {

    public static Player createPlayer(String locator) throws IOException, MediaException {
        if (!locator.startsWith("capture://video")) {
            throw new MediaException("Unsupported locator: " + locator);
        }
        String scene = System.getProperty("camera.scene");
        if (scene == null) {
            throw new MediaException("No camera: the system property camera.scene is not set");
        }
        return new CapturePlayer(scene);
    }
}

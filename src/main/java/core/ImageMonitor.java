package core;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

/**
 * The camera: shows its video and takes the snapshots.
 */
public final class ImageMonitor {

    private static final String[] OPTIONAL_CONTROLS = {
            "javax.microedition.amms.control.camera.CameraControl",
            "javax.microedition.amms.control.camera.ExposureControl",
            "javax.microedition.amms.control.camera.FlashControl",
            "javax.microedition.amms.control.camera.FocusControl",
            "javax.microedition.amms.control.camera.ZoomControl",
            "javax.microedition.amms.control.camera.SnapshotControl" };

    private Player player;
    private VideoControl videoControl;
    private Item videoItem;

    /**
     * Makes the capture player.
     * @param mode 0, the camera's default capture
     * @param device the phone
     */
    public ImageMonitor(int mode, Device device) throws IOException, MediaException {
        player = Manager.createPlayer("capture://video");
    }

    /**
     * Starts the camera with a video of the given size.
     */
    public final void initPlayer(int width, int height) throws MediaException {
        player.realize();
        videoControl = (VideoControl) player.getControl("VideoControl");
        videoItem = (Item) videoControl.initDisplayMode(VideoControl.USE_GUI_PRIMITIVE, null);
        videoControl.setDisplaySize(width, height);
        player.start();
    }

    public final Item getVideoItem() {
        return videoItem;
    }

    /**
     * @return the picture the camera sees, in its default format
     */
    public final byte[] getSnapshot() throws MediaException {
        return videoControl.getSnapshot(null);
    }

    /**
     * @return {width, height} of a snapshot of the given monitor
     */
    public final int[] getDefaultPictureSize(ImageMonitor monitor) throws IOException,
            MediaException {
        final byte[] data = monitor.getSnapshot();
        final Image image = Image.createImage(data, 0, data.length);
        return new int[] { image.getWidth(), image.getHeight() };
    }

    /**
     * @return the names of the optional camera controls that the player
     *         offers, one a line
     */
    public final String getOptionalCameraControls() {
        final StringBuffer names = new StringBuffer();
        for (int i = 0; i < OPTIONAL_CONTROLS.length; i++) {
            if (player.getControl(OPTIONAL_CONTROLS[i]) != null) {
                names.append(OPTIONAL_CONTROLS[i]);
                names.append("\n");
            }
        }
        return names.length() == 0 ? "None" : names.toString();
    }

    public final void release() {
        player.close();
    }
}

package core;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Keys;

import org.microemu.app.Headless;

import unnamed.AutoDismissAlert;

/**
 * Starts the MIDlet in MicroEmulator's Headless host, with a new home (record
 * store and file system), the camera stand-in's scene and the SMS outbox in it,
 * and drives it as the user's keys would.
 */
final class Phone {
    static final File HOME;
    static final File SCENE;
    static final File OUTBOX;

    static {
        try {
            HOME = Files.createTempDirectory("phone").toFile();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        SCENE = new File(HOME, "scene.png");
        OUTBOX = new File(HOME, "outbox.txt");
        System.setProperty("user.home", HOME.getPath());
        System.setProperty("java.awt.headless", "true");
        System.setProperty("camera.scene", SCENE.getPath());
        System.setProperty("sms.outbox", OUTBOX.getPath());
        System.setProperty("video.snapshot.encodings", "encoding=png");
    }

    /**
     * Starts the MIDlet, or starts it again on the same record store, and
     * waits for its first screen after the splash.
     */
    static AlarmMIDlet start() throws Exception {
        if (!SCENE.exists()) {
            Files.write(SCENE.toPath(), scene(false));
        }
        AlarmMIDlet.instance = null;
        Headless.main(new String[] {"--rms", "file", "--propertiesjad",
            "src/main/resources/AlarmMIDlet.jad", "--appclassloader", "system",
            "--impl", "org.microemu.cldc.file.FileSystem", "core.AlarmMIDlet"});
        waitFor(() -> AlarmMIDlet.instance != null && current() != null
                && !(current() instanceof AutoDismissAlert));
        return AlarmMIDlet.instance;
    }

    /**
     * @return the running MIDlet, started and past the first start form the
     *         first time
     */
    static AlarmMIDlet app() throws Exception {
        if (AlarmMIDlet.instance == null) {
            AlarmMIDlet midlet = start();
            if (current() == midlet.getFirstStartForm()) {
                midlet.commandAction(midlet.getFirstStartOkCommand(), midlet.getFirstStartForm());
            }
        }
        return AlarmMIDlet.instance;
    }

    static Displayable current() {
        return AlarmMIDlet.instance.getDisplay().getCurrent();
    }

    /**
     * @return the text of the alert shown, or null
     */
    static String alertText() {
        Displayable d = current();
        return d instanceof Alert ? ((Alert) d).getString() : null;
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        waitFor(condition, 20000);
    }

    /**
     * Waits for the condition, once the screen changes asked for so far are
     * shown, so that a screen left from an earlier step can't meet it.
     */
    static void waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        if (AlarmMIDlet.instance != null) {
            CountDownLatch shown = new CountDownLatch(1);
            AlarmMIDlet.instance.getDisplay().callSerially(shown::countDown);
            shown.await(millis, TimeUnit.MILLISECONDS);
        }
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out on " + current().getTitle() + ": "
                        + (current() instanceof Alert ? alertText() : ""));
            }
            Thread.sleep(50);
        }
    }

    /**
     * @return a white 160x120 PNG, with a black rectangle over a fifth of it
     *         when changed
     */
    static byte[] scene(boolean changed) throws IOException {
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 160, 120);
        if (changed) {
            g.setColor(Color.BLACK);
            g.fillRect(0, 0, 80, 48);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /**
     * Sets the detection form's fields (those not given keep their values) and
     * stores them with OK, as Options item 2 does.
     */
    static void setDetection(AlarmMIDlet midlet, int startDelay, int l0pd, int picturePeriod) {
        Keys.select(midlet.getOptionMenu(), "");
        midlet.getIPField().setString(Integer.toString(startDelay));
        midlet.getL0PDField().setString(Integer.toString(l0pd));
        midlet.getL12PDField().setString(Integer.toString(picturePeriod));
        midlet.commandAction(midlet.getDetectionOkCommand(), midlet.getDetectionForm());
    }

    /**
     * Records a timelapse, a picture every period ms, and stops it with the
     * monitor form's Stop once it holds at least the given count of pictures.
     */
    static void recordTimelapse(AlarmMIDlet midlet, int pictures, int period) throws Exception {
        Keys.select(midlet.getOptionMenu(), "Timelapse config");
        waitFor(() -> current() == midlet.getTimelapseConfigForm());
        midlet.getTimelapseDelayTextField().setString("1");
        midlet.getTimelapsePeriodTextField().setString(Integer.toString(period));
        midlet.getTimelapseDurationTextField().setString("1");
        midlet.commandAction(midlet.getTimelapseConfigOkCommand(), midlet.getTimelapseConfigForm());
        Keys.select(midlet.getMainMenu(), "Start timelapse");
        waitFor(() -> midlet.getMonitorFormMessageItem().getText() != null && Integer.parseInt(
                midlet.getMonitorFormMessageItem().getText().split(" ")[0]) >= pictures);
        Keys.press(midlet.getMonitorForm(), "Stop");
        waitFor(() -> current() == midlet.getJournalForm());
    }
}

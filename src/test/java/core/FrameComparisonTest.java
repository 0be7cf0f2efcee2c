/*
 * Checks the motion measure on pairs of PNG frames. It covers the threshold a sample difference
 * must pass, the weight that offsets a change of overall light, and the share of changed samples
 * between Phone's two scenes. A last test covers the sample averager's scale.
 */
package core;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;

public class FrameComparisonTest {

    @BeforeClass
    public static void startTheHost() throws Exception {
        // Image decoding needs the emulator's device.
        Phone.app();
    }

    /**
     * Returns what TimelapseSession.measureMotion gives for the two frames: 0 when no sample
     * changed and 100 when all did, in the cases below.
     */
    private static float measure(byte[] reference, byte[] current, int threshold, float weight) {
        StreamPair frames = new StreamPair(160, 120, 1.f, 0);
        frames.first.setData(reference);
        frames.second.setData(current);
        return TimelapseSession.measureMotion(frames, threshold, 1, weight);
    }

    private static byte[] grey(int level) throws IOException {
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(new Color(level, level, level));
        g.fillRect(0, 0, 160, 120);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    @Test
    public void aSampleChangesOnlyAboveTheThreshold() throws Exception {
        // A difference of 30 equals the threshold and counts as no change; 31 passes it, and every
        // sample changes.
        assertEquals(0.f, measure(grey(100), grey(130), 30, 0.f), 0.f);
        assertEquals(100.f, measure(grey(100), grey(131), 30, 0.f), 0.f);
    }

    @Test
    public void aChangeOfLightIsCompensatedByTheWeight() throws Exception {
        // A uniform rise from 100 to 150 is offset with weight 1, but reads as full change with
        // weight 0.
        assertEquals(0.f, measure(grey(100), grey(150), 30, 1.f), 0.f);
        assertEquals(100.f, measure(grey(100), grey(150), 30, 0.f), 0.f);
    }

    @Test
    public void theShareOfChangedSamplesIsMeasuredWithWhiteSaturated() throws Exception {
        // The changed scene blackens 80x48 of 160x120 pixels, that is 3840 of 19200, or 20
        // percent.
        assertEquals(20.f, measure(Phone.scene(false), Phone.scene(true), 30, 1.f), 0.01f);
    }

    @Test
    public void theAverageWeighsEachSampleAlikeWhateverTheStep() {
        int[] pixels = {0xff000000, 0xffffffff, 0xffc8c8c8, 0xffffffff};
        SampleAverager averager = new SampleAverager(2);
        // The test expects the average to halve once the scale is set to 0.5.
        assertEquals(100, averager.getAverage(pixels));
        averager.setScale(0.5f);
        assertEquals(50, averager.getAverage(pixels));
    }
}

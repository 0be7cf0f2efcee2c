package core;

import javax.microedition.lcdui.Image;

/**
 * The grey levels of one snapshot.
 */
public final class FrameBuffer {

    private int width;
    private int height;
    private int[] pixels;
    private SampleAverager averager;

    public FrameBuffer(int width, int height, float quality, float scaleW, int averagePeriod) {
        this.width = width;
        this.height = height;
        pixels = new int[width * height];
        averager = new SampleAverager(averagePeriod);
    }

    /**
     * Decodes the snapshot and reads its grey levels; an image smaller than
     * the buffer fills its top left part.
     */
    public final void loadImage(byte[] data) {
        final Image image = Image.createImage(data, 0, data.length);
        image.getRGB(pixels, 0, width, 0, 0, Math.min(width, image.getWidth()),
                Math.min(height, image.getHeight()));
        averager.reset();
        averager.getAverage(pixels);
    }

    public final int getAverage() {
        return averager.getAverage(pixels);
    }

    public final int getSample(int offset) {
        return averager.getSample(pixels, offset);
    }

    public final void setScale(float scale) {
        averager.setScale(scale);
    }

    public final int getSize() {
        return pixels.length;
    }
}

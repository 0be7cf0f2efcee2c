/*
 * Pairs a frame's raw bytes with a FrameBuffer of the same width, height and quality. setData
 * keeps the bytes and hands the same array to the filter's loadImage, so getData returns the array
 * last passed to the filter.
 */
package core;

public final class SampleBuffer {
    
    private byte[] data;
    private FrameBuffer filter;
    private int height;
    private int width;

    public SampleBuffer(int width, int height, float quality, float scaleW, int averagePeriod) {
        this.width = width;
        this.height = height;
        this.filter = new FrameBuffer(width, height, quality, 1.f, averagePeriod);
    }

    public final void setData(byte[] data) {
        this.data = data;
        filter.loadImage(data);
    }
    
    public final byte[] getData() {
        return data;
    }

    public final FrameBuffer getFilter() {
        return filter;
    }
    
    public final int getWidth() {
        return width;
    }
    
    public final int getHeight() {
        return height;
    }
}

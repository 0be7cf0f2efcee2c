package core;

public final class ColorUtil {

    /**
     * @param rgb a pixel as 0xAARRGGBB
     * @return its luminance, 0 to 255
     */
    public static int toGrayscale(int rgb) {
        final int r = (rgb >> 16) & 0xff;
        final int g = (rgb >> 8) & 0xff;
        final int b = rgb & 0xff;
        return (299 * r + 587 * g + 114 * b + 500) / 1000;
    }
}

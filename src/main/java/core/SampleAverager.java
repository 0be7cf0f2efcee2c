/*
 * Averages every step-th value of a grayscale frame, optionally scaled. The rounded result is
 * cached until the scale changes or reset is called.
 */
package core;

public final class SampleAverager {

    private int[] samples;
    private int step;
    private float scale;
    private int cachedAverage;

    public SampleAverager(int step) {
        reset();
        this.step = step;
    }

    public final void reset() {
        samples = null;
        cachedAverage = -1;
        scale = 1;
    }

    private final boolean hasSamples() {
        return samples != null;
    }
    
    public final int getAverage(int[] grayscale) {
        if (!hasSamples()) {
            load(grayscale);
        }
        if (cachedAverage == -1) {
            float m = 0;
            int n = 0;
            // Running mean: for the values 10 and 20 it is 10 * 1/2 + 20/2 = 15, then rounded by
            // adding 0.5.
            for (int i = 0; i < samples.length; i += step, n++) {
                m = m * ((float) n / (n + 1)) + ((samples[i] * scale) / (n + 1));
            }
            cachedAverage = (int) (m + 0.5f);
        }
        return cachedAverage;
    }
    
    public final int getSample(int[] grayscale, int offset) {
        if (!hasSamples()) {
            load(grayscale);
        }
        // Only offsets that are multiples of step were converted by load; any other offset returns
        // the input value, scaled.
        float g = samples[offset] * scale;
        return (int) (g + 0.5f);
    }
    
    public final void setScale(float scale) {
        if (this.scale != scale) {
            this.scale = scale;
            cachedAverage = -1;
        }
    }

    private final void load(int[] grayscale) {
        // Keeps the caller's array and overwrites it in place; later calls ignore their argument
        // until reset is called.
        samples = grayscale;
        float m = 0;
        int n = 0;
        for (int i = 0; i < grayscale.length; i += step, n++) {
            samples[i] = ColorUtil.toGrayscale(grayscale[i]);
            m = m * ((float) n / (n + 1)) + ((float) samples[i] / (n + 1));
        }
        cachedAverage = (int) (m + 0.5f);
    }
}

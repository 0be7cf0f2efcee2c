/*
 * Holds two SampleBuffers of equal size and quality, each with an average period of 1, and reports
 * to the midlet after each is built when a midlet instance exists.
 */
package core;

public final class StreamPair {

	SampleBuffer first;
	SampleBuffer second;

    public StreamPair(int w, int h, float jpgQuality, int motionForce) {
        first = new SampleBuffer(w, h, jpgQuality, 1.f, 1);
        if (AlarmMIDlet.instance != null) {
            AlarmMIDlet.instance.setSourceCodeLine("");
        }
        second = new SampleBuffer(w, h, jpgQuality, 1.f, 1);
        if (AlarmMIDlet.instance != null) {
            AlarmMIDlet.instance.setSourceCodeLine("");
        }
    }

}

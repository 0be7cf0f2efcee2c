package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Display;

/**
 * Keeps one instance per {@link Display} and returns the colors of that
 * display.
 */
public final class ColorCache extends ColorSource {
	/**
	 * Keyed by Display and never cleared, so each display keeps its cache once created.
	 */
	private static Hashtable instances = new Hashtable(1);
	private Display display;

	private ColorCache(Display display) {
		this.display = display;
	}

	/**
	 * @param display
	 *            non null
	 * @return a cache for that given display non null
	 * @throws IllegalArgumentException if display is null
	 */
	public static ColorCache getInstance(Display display) {
		if (display == null) {
			throw new IllegalArgumentException(
					"Display parameter cannot be null");
		}
		// The lookup uses the Display's equals and hashCode, giving one cache per display.
		ColorCache cache = (ColorCache) instances.get(display);
		if (cache == null) {
			cache = new ColorCache(display);
			instances.put(display, cache);
		}
		return cache;
	}
	
	/**
	 * @see Display#getColor(int)
	 */
	public final int getColor(int colorSpecifier) {
		// Colors are not stored. Each call asks the display again.
		return display.getColor(colorSpecifier);
	}
}

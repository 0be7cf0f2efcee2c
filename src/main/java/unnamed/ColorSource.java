package unnamed;

/**
 * Gives the colors to paint with.
 */
public abstract class ColorSource {

	/**
	 * @param colorSpecifier
	 *            one of the Display.COLOR_* specifiers
	 * @return the color as 0x00RRGGBB
	 */
	public abstract int getColor(int colorSpecifier);
}

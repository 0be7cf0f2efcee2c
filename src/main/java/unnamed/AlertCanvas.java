package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A canvas showing an image and a title in the colors of its display.
 */
public abstract class AlertCanvas extends Canvas {
	private final Display display;
	/**
	 * What was current when the alert was made, shown again by close.
	 */
	private final Displayable previous;
	private Image image;
	private CommandListener listener;

	public AlertCanvas(Display display) {
		this.display = display;
		this.previous = display.getCurrent();
	}

	public final void setImage(Image image) {
		this.image = image;
		repaint();
	}

	public final void setCommandListener(CommandListener listener) {
		super.setCommandListener(listener);
		this.listener = listener;
	}

	public final CommandListener getCommandListener() {
		return listener;
	}

	/**
	 * Shows again what was current before the alert.
	 */
	public final void close() {
		display.setCurrent(previous);
	}

	protected void paint(Graphics g) {
		final ColorSource colors = ColorCache.getInstance(display);
		g.setColor(colors.getColor(Display.COLOR_BACKGROUND));
		g.fillRect(0, 0, getWidth(), getHeight());
		if (image != null) {
			g.drawImage(image, getWidth() / 2, getHeight() / 2, Graphics.HCENTER
					| Graphics.VCENTER);
		}
		if (getTitle() != null) {
			g.setColor(colors.getColor(Display.COLOR_FOREGROUND));
			g.setFont(Font.getDefaultFont());
			g.drawString(getTitle(), getWidth() / 2, 0, Graphics.HCENTER
					| Graphics.TOP);
		}
	}
}

/*
 * Shows an alert that is dismissed by any key or pointer press, or after a timeout. Each
 * showNotify stamps shownAt and starts a DismissTimer; hideNotify restamps it, so a pending timer
 * finds a mismatch and does nothing. Dismissal goes to the command listener as DISMISS_COMMAND, or
 * closes the alert directly when no listener is set.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;

public final class AutoDismissAlert extends AlertCanvas {
	public static final Command DISMISS_COMMAND = new Command("Dismiss",
			Command.OK, 0);
	private int timeoutMillis = 5000;
	private boolean autoDismiss = true;
	private long shownAt;

	public AutoDismissAlert(Display display) {
		super(display);
	}

	/**
	 * Read only at the next showNotify; zero or less starts no timer.
	 */
	public final void setTimeout(int millis) {
		timeoutMillis = millis;
	}

	protected final void keyPressed(int keyCode) {
		if (autoDismiss) {
			dismiss();
		}
	}

	protected final void pointerPressed(int x, int y) {
		if (autoDismiss) {
			dismiss();
		}
	}

	protected final void showNotify() {
		super.showNotify();
		shownAt = System.currentTimeMillis();
		if (timeoutMillis > 0) {
			new DismissTimer(this, timeoutMillis, shownAt).start();
		}
	}

	protected final void hideNotify() {
		super.hideNotify();
		shownAt = System.currentTimeMillis();
	}

	private void dismiss() {
		final CommandListener l = getCommandListener();
		if (l == null) {
			close();
		} else {
			l.commandAction(DISMISS_COMMAND, this);
		}
	}

	static long getShownAt(AutoDismissAlert alert) {
		return alert.shownAt;
	}

	static void invokeDismiss(AutoDismissAlert alert) {
		alert.dismiss();
	}
}

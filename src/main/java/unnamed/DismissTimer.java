/*
 * A thread that sleeps for the delay, then dismisses its alert only if shownAt still equals the
 * stamp it started with.
 */
package unnamed;

final class DismissTimer extends Thread {
	private final AutoDismissAlert owner;
	private int delayMillis;
	private long startedAt;

	DismissTimer(AutoDismissAlert owner, int delayMillis, long startedAt) {
		this.owner = owner;
		this.delayMillis = delayMillis;
		this.startedAt = startedAt;
	}

	public final void run() {
		try {
			Thread.sleep(delayMillis);
		} catch (InterruptedException e) {
		}
		if (startedAt == AutoDismissAlert.getShownAt(owner)) {
			AutoDismissAlert.invokeDismiss(owner);
		}
	}
}

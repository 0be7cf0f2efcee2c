/*
 * Computes a new browser path from a target that ends in a slash or equals "..", stores it and
 * lists that directory; other targets do nothing.
 */
package unnamed;

final class NavigateTask implements Runnable {
	private final String target;
	private final DirectoryBrowser browser;

	NavigateTask(DirectoryBrowser browser, String target) {
		this.browser = browser;
		this.target = target;
	}

	public final void run() {
		if (target.endsWith("/") || target.equals("..")) {
			final String newPath;
			final String currentPath = DirectoryBrowser.getCurrentPath(browser);
			if (currentPath.equals("/")) {
				newPath = target.equals("..") ? currentPath : target;
			} else {
				if (target.equals("..")) {
					// Searching from length minus 2 skips the trailing slash: for /a/b/ it finds
					// index 2, giving /a/.
					int upcut = currentPath.lastIndexOf('/',
							currentPath.length() - 2);
					if (upcut != -1) {
						newPath = currentPath.substring(0, upcut + 1);
					} else {
						newPath = "/";
					}
				} else {
					newPath = currentPath + target;
				}
			}
			DirectoryBrowser.setCurrentPath(browser, newPath);
			browser.listDirectory(DirectoryBrowser.getCurrentPath(browser));
		}
	}
}

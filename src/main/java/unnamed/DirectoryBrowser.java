package unnamed;

import java.io.IOException;
import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import core.AlarmMIDlet;

/**
 * Lists the folders of the phone's file system to choose one. Paths are
 * "/" for the roots, else "root1/folder/" under "file:///".
 */
public final class DirectoryBrowser implements CommandListener {
	private static final String URL_PREFIX = "file:///";
	private final Command selectCommand = new Command("Choose", Command.OK, 0);
	private final Command backCommand = new Command("Back", Command.BACK, 0);
	private final Display display;
	private final Displayable backScreen;
	private final List list;
	private String currentPath;
	private AlarmMIDlet midlet;

	public DirectoryBrowser(Display display, Displayable backScreen, String fileURL) {
		this.display = display;
		this.backScreen = backScreen;
		// A URL that names no folder starts at the roots.
		if (fileURL != null && fileURL.startsWith(URL_PREFIX)
				&& fileURL.length() > URL_PREFIX.length()) {
			currentPath = fileURL.substring(URL_PREFIX.length());
		} else {
			currentPath = "/";
		}
		list = new List(currentPath, Choice.IMPLICIT);
		list.addCommand(selectCommand);
		list.addCommand(backCommand);
		list.setCommandListener(this);
	}

	/**
	 * Shows the folders of the current path; the chosen one goes to the
	 * midlet.
	 */
	public final void show(AlarmMIDlet midlet) {
		this.midlet = midlet;
		listDirectory(currentPath);
		display.setCurrent(list);
	}

	/**
	 * Fills the list with ".." and the folders of the given path, then titles
	 * it with the path.
	 */
	final void listDirectory(String path) {
		list.deleteAll();
		list.append("..", null);
		try {
			final Enumeration entries;
			if (path.equals("/")) {
				entries = FileSystemRegistry.listRoots();
			} else {
				final FileConnection fc = (FileConnection) Connector.open(URL_PREFIX + path,
						Connector.READ);
				entries = fc.list();
				fc.close();
			}
			while (entries.hasMoreElements()) {
				final String entry = (String) entries.nextElement();
				if (entry.endsWith("/")) {
					list.append(entry, null);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			midlet.setException(e);
		}
		list.setTitle(path);
	}

	public final void commandAction(Command command, Displayable displayable) {
		if (command == List.SELECT_COMMAND) {
			new Thread(new NavigateTask(this, list.getString(list.getSelectedIndex()))).start();
		} else if (command == selectCommand) {
			midlet.notifyDirectorySelection(URL_PREFIX + currentPath);
		} else if (command == backCommand) {
			display.setCurrent(backScreen);
		}
	}

	static String getCurrentPath(DirectoryBrowser browser) {
		return browser.currentPath;
	}

	static void setCurrentPath(DirectoryBrowser browser, String path) {
		browser.currentPath = path;
	}
}

/*
 * Lets tests fire commands by label by calling the screen's listener directly, and fails with an
 * AssertionError naming the label and screen title when nothing matches.
 */
package javax.microedition.lcdui;

/**
 * Presses a screen's commands as the phone's keys do, through the listener
 * that the screen was given.
 */
public final class Keys {

    public static void press(Displayable screen, String label) {
        // If two commands share a label, the first in getCommands order is pressed.
        for (Object command : screen.getCommands()) {
            if (((Command) command).getLabel().equals(label)) {
                screen.getCommandListener().commandAction((Command) command, screen);
                return;
            }
        }
        throw new AssertionError("no command " + label + " on " + screen.getTitle());
    }

    public static void select(List list, String entry) {
        for (int i = 0; i < list.size(); i++) {
            if (list.getString(i).equals(entry)) {
                // The selection is set before SELECT_COMMAND fires, so a listener that reads the
                // selected index sees the matched entry. With duplicate strings, the lowest index
                // wins.
                list.setSelectedIndex(i, true);
                list.getCommandListener().commandAction(List.SELECT_COMMAND, list);
                return;
            }
        }
        throw new AssertionError("no entry " + entry + " in " + list.getTitle());
    }
}

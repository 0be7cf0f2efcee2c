/*
 * Checks that the debug form's Switch moves the monitor form's last item, the video item, to the
 * top of the debug form, and that a second press puts it back and leaves an ImageItem at index 0.
 */
package core;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.Keys;

import org.junit.Test;

public class DebugFormTest {

    @Test
    public void theDebugFormsSwitchMovesTheVideoItemToItAndBack() throws Exception {
        AlarmMIDlet midlet = Phone.app();
        Keys.select(midlet.getOptionMenu(), "");
        Phone.waitFor(() -> Phone.current() == midlet.getAForm());
        midlet.commandAction(midlet.getDebugStartAlarmCommand(), midlet.getDebugForm());
        Item video = midlet.getMonitorForm().get(midlet.getMonitorForm().size() - 1);
        Keys.press(midlet.getDebugForm(), "Switch");
        assertSame(video, midlet.getDebugForm().get(0));
        Keys.press(midlet.getDebugForm(), "Switch");
        assertTrue(midlet.getDebugForm().get(0) instanceof ImageItem);
        assertSame(video, midlet.getMonitorForm().get(midlet.getMonitorForm().size() - 1));
        // Stops what the debug start command began, so the shared MIDlet is left idle.
        midlet.commandAction(midlet.getDebugStopCommand(), midlet.getDebugForm());
    }
}

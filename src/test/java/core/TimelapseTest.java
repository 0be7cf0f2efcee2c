/*
 * Records a short timelapse that stops early, then opens the first journal entry and checks that
 * its picture count equals the count the monitor screen gave.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Keys;

import org.junit.Test;

public class TimelapseTest {

    @Test
    public void aTimelapseStoppedEarlyKeepsThePicturesTaken() throws Exception {
        AlarmMIDlet midlet = Phone.app();
        Phone.recordTimelapse(midlet, 3, 100);
        assertEquals("Timelapse stopped", midlet.getMonitorFormAlarmStatusItem().getText());
        // The count taken is the message text before its first space.
        String taken = midlet.getMonitorFormMessageItem().getText().split(" ")[0];

        // Entry 0 is taken to be the timelapse just recorded.
        Keys.select(midlet.getJournalForm(), midlet.getJournalForm().getString(0));
        Phone.waitFor(() -> Phone.current() == midlet.getIntrusionForm());
        assertEquals(taken, midlet.getPictureCountItem().getText());
        assertTrue(midlet.getDurationItem().getText().endsWith("[sec]"));
    }
}

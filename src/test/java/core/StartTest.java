/*
 * Checks that a first launch shows the first-start form and then a five-entry main menu, and that
 * an AutoDismissAlert with a zero timeout is not dismissed.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import unnamed.AutoDismissAlert;

/**
 * Name order runs firstLaunchShows… before splashWithNoTimeout…; it is the only test here that
 * starts the app through Phone.start().
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {

    @Test
    public void firstLaunchShowsTheFirstStartFormThenTheMainMenu() throws Exception {
        AlarmMIDlet midlet = Phone.start();
        assertSame(midlet.getFirstStartForm(), Phone.current());
        // The OK command goes straight to the MIDlet's commandAction, not through Keys.press.
        midlet.commandAction(midlet.getFirstStartOkCommand(), midlet.getFirstStartForm());
        Phone.waitFor(() -> Phone.current() == midlet.getMainMenu());
        assertEquals("Spy Seagull 1.0.0", midlet.getMainMenu().getTitle());
        assertEquals(5, midlet.getMainMenu().size());
        // A null text means the exception item holds nothing after start-up.
        assertEquals(null, midlet.getExceptionItem().getText());
    }

    @Test
    public void splashWithNoTimeoutStaysShown() throws Exception {
        AlarmMIDlet midlet = Phone.app();
        AutoDismissAlert alert = new AutoDismissAlert(midlet.getDisplay());
        alert.setTimeout(0);
        midlet.getDisplay().setCurrent(alert);
        // Three seconds give any dismiss timer time to fire, and the alert must still be the
        // current screen afterwards.
        Thread.sleep(3000);
        assertSame(alert, Phone.current());
    }
}

/*
 * Checks the settings forms of the running MIDlet. Stored settings must come back after a restart,
 * and entries that can't be read or aren't positive must be refused with an alert. The folder
 * browser must walk into and out of folders and hand the chosen URL to the alarm form.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Keys;
import javax.microedition.lcdui.List;

import org.junit.Test;

public class SettingsTest {

    @Test
    public void settingsSurviveARestart() throws Exception {
        AlarmMIDlet midlet = Phone.app();
        Keys.select(midlet.getOptionMenu(), "Alarm config");
        // The test expects 1234 as the pin shown before it stores its own.
        assertEquals("1234", midlet.getPinCodeTextFieldConfigurationForm().getString());
        midlet.getPinCodeTextFieldConfigurationForm().setString("4321");
        midlet.getAlertPhoneNumberField().setString("0612345678");
        midlet.getOptimizeMemoryAtStartupChoiceGroup().setSelectedIndex(0, true);
        midlet.commandAction(midlet.getAlarmConfigOkCommand(), midlet.getAlarmConfigForm());
        Keys.select(midlet.getOptionMenu(), "Timelapse config");
        midlet.getTimelapseDelayTextField().setString("7");
        midlet.getTimelapsePeriodTextField().setString("1500");
        midlet.getTimelapseDurationTextField().setString("3");
        midlet.commandAction(midlet.getTimelapseConfigOkCommand(), midlet.getTimelapseConfigForm());
        Keys.select(midlet.getOptionMenu(), "");
        midlet.getDCTField().setString("41");
        midlet.getWSField().setString("0.5");
        midlet.getSPGroup().setSelectedIndex(0, true);
        midlet.commandAction(midlet.getDetectionOkCommand(), midlet.getDetectionForm());

        // Phone.start restarts on the same record store, and the main menu is expected at once,
        // with no first start form.
        AlarmMIDlet again = Phone.start();
        assertSame(again.getMainMenu(), Phone.current());
        Keys.select(again.getOptionMenu(), "Alarm config");
        assertEquals("4321", again.getPinCodeTextFieldConfigurationForm().getString());
        assertEquals("0612345678", again.getAlertPhoneNumberField().getString());
        assertTrue(again.getOptimizeMemoryAtStartupChoiceGroup().isSelected(0));
        Keys.select(again.getOptionMenu(), "Timelapse config");
        assertEquals("7", again.getTimelapseDelayTextField().getString());
        assertEquals("1500", again.getTimelapsePeriodTextField().getString());
        assertEquals("3", again.getTimelapseDurationTextField().getString());
        Keys.select(again.getOptionMenu(), "");
        assertEquals("41", again.getDCTField().getString());
        assertEquals("0.5", again.getWSField().getString());
        // getIPField is never set in this test, yet it reads back 7, the value entered as the
        // timelapse delay.
        assertEquals("7", again.getIPField().getString());
        assertTrue(again.getSPGroup().isSelected(0));
    }

    @Test
    public void timelapseConfigRefusesEmptyOrNonPositiveValues() throws Exception {
        AlarmMIDlet midlet = Phone.app();
        // Each case spoils one field and gives the alert text expected: an empty delay, a zero
        // period, an empty duration.
        String[][] cases = {
            {"", "1000", "1", "Delay must be filled and strictly positive."},
            {"1", "0", "1", "Period must be strictly positive."},
            {"1", "1000", "", "Duration must be strictly positive."}};
        for (String[] c : cases) {
            Keys.select(midlet.getOptionMenu(), "Timelapse config");
            Phone.waitFor(() -> Phone.current() == midlet.getTimelapseConfigForm());
            midlet.getTimelapseDelayTextField().setString(c[0]);
            midlet.getTimelapsePeriodTextField().setString(c[1]);
            midlet.getTimelapseDurationTextField().setString(c[2]);
            midlet.commandAction(midlet.getTimelapseConfigOkCommand(),
                    midlet.getTimelapseConfigForm());
            // The cases' alert texts all differ, so matching the text keeps an earlier case's
            // alert from meeting the wait.
            Phone.waitFor(() -> c[3].equals(Phone.alertText()));
        }
        Keys.select(midlet.getOptionMenu(), "Timelapse config");
        // The field reads 5 afterwards, so no refused form stored any field, not even a valid
        // delay of 1.
        assertEquals("5", midlet.getTimelapseDelayTextField().getString());
    }

    @Test
    public void configFormsRefuseNumbersTheyCantRead() throws Exception {
        AlarmMIDlet midlet = Phone.app();
        Keys.select(midlet.getOptionMenu(), "Alarm config");
        Phone.waitFor(() -> Phone.current() == midlet.getAlarmConfigForm());
        // An empty pin is refused, and OK brings up an alert titled Error.
        midlet.getPinCodeTextFieldConfigurationForm().setString("");
        midlet.commandAction(midlet.getAlarmConfigOkCommand(), midlet.getAlarmConfigForm());
        Phone.waitFor(() -> Phone.current() instanceof Alert);
        assertEquals("Error", Phone.current().getTitle());
        Keys.select(midlet.getOptionMenu(), "");
        Phone.waitFor(() -> Phone.current() == midlet.getAForm());
        // 41 is accepted in the first test, but 1.5 here is refused.
        midlet.getDCTField().setString("1.5");
        midlet.commandAction(midlet.getDetectionOkCommand(), midlet.getDetectionForm());
        Phone.waitFor(() -> Phone.current() instanceof Alert);
        assertEquals("Error", Phone.current().getTitle());
    }

    @Test
    public void activationRefusesEmptyMalformedAndWrongKeys() throws Exception {
        AlarmMIDlet midlet = Phone.app();
        // The keys tried are empty, not numeric, and numeric but wrong; each must bring up an
        // Error alert.
        for (String key : new String[] {"", "12ab", "12345670"}) {
            Keys.select(midlet.getOptionMenu(), "");
            Phone.waitFor(() -> Phone.current() == midlet.getAForm());
            midlet.getAK().setString(key);
            midlet.commandAction(midlet.getAOkCommand(), midlet.getAForm());
            Phone.waitFor(() -> Phone.current() instanceof Alert);
            assertEquals("Error", Phone.current().getTitle());
        }
        Keys.select(midlet.getOptionMenu(), "");
        // No refused key is kept: the field is empty when the form opens again.
        assertEquals("", midlet.getAK().getString());
    }

    @Test
    public void browseWalksIntoAFolderAndBackAndChoosesIt() throws Exception {
        AlarmMIDlet midlet = Phone.app();
        // The emulator's file system root c lives under the home, so this folder lists as photos/
        // inside c/.
        new File(Phone.HOME, ".microemulator/filesystem/c/photos").mkdirs();
        Keys.select(midlet.getOptionMenu(), "Alarm config");
        Phone.waitFor(() -> Phone.current() == midlet.getAlarmConfigForm());
        Keys.press(midlet.getAlarmConfigForm(), "Browse");
        Phone.waitFor(() -> Phone.current() instanceof List);
        List browser = (List) Phone.current();
        // Each selection is handled on a new thread, which fills the list and then sets its title
        // to the path, so every step waits on the title. The list first shows c/ rather than the
        // roots.
        Phone.waitFor(() -> browser.getTitle().equals("c/"));
        // From c/, .. climbs to the roots, titled /.
        Keys.select(browser, "..");
        Phone.waitFor(() -> browser.getTitle().equals("/"));
        Keys.select(browser, "c/");
        Phone.waitFor(() -> browser.getTitle().equals("c/"));
        Keys.select(browser, "photos/");
        Phone.waitFor(() -> browser.getTitle().equals("c/photos/"));
        for (int i = 0; i < browser.size(); i++) {
            // Only .. and folder names, which end with /, are listed.
            assertTrue(browser.getString(i).equals("..") || browser.getString(i).endsWith("/"));
        }
        Keys.press(browser, "Choose");
        Phone.waitFor(() -> Phone.current() == midlet.getAlarmConfigForm());
        assertEquals("file:///c/photos/", midlet.getDownloadingPicturePathItem().getText());
    }
}

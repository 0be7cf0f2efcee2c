/*
 * Drives one armed alarm from start to stop through Phone. It stores a pin and an alert number,
 * arms with the still scene, then writes the changed scene. It then checks the status texts, the
 * SMS in the outbox file, the pin check on stopping, and the new journal entry with its pictures.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.microedition.lcdui.Keys;

import org.junit.Test;

public class AlarmTest {

    @Test
    public void stillSceneGivesNoIntrusionChangedSceneGivesOneWithPicturesAndAnSms()
            throws Exception {
        AlarmMIDlet midlet = Phone.app();
        Keys.select(midlet.getOptionMenu(), "Alarm config");
        Phone.waitFor(() -> Phone.current() == midlet.getAlarmConfigForm());
        midlet.getPinCodeTextFieldConfigurationForm().setString("4321");
        midlet.getAlertPhoneNumberField().setString("0612345678");
        midlet.commandAction(midlet.getAlarmConfigOkCommand(), midlet.getAlarmConfigForm());
        // A start delay of 1 lets scanning begin without a long wait.
        Phone.setDetection(midlet, 1, 200, 200);
        Files.write(Phone.SCENE.toPath(), Phone.scene(false));
        // Other tests share the running MIDlet and may have left entries, so the journal is
        // checked against this count.
        int entries = midlet.getJournalForm().size();

        Keys.select(midlet.getMainMenu(), "Start alarm");
        Phone.waitFor(() -> Phone.current() == midlet.getPinCodeForm());
        Phone.waitFor(() -> "Alarm scanning...".equals(status(midlet)));
        // While the scene stays still for 1.5 s, the status must stay on scanning and no entry may
        // be added.
        Thread.sleep(1500);
        assertEquals("Alarm scanning...", status(midlet));
        assertEquals(entries, midlet.getJournalForm().size());

        Files.write(Phone.SCENE.toPath(), Phone.scene(true));
        Phone.waitFor(() -> "Intrusion confirmed".equals(status(midlet)));
        Phone.waitFor(() -> Phone.OUTBOX.exists());
        // The outbox text begins with the alert number and a tab.
        assertTrue(new String(Files.readAllBytes(Phone.OUTBOX.toPath()),
                StandardCharsets.UTF_8).startsWith("0612345678\t"));

        // A wrong pin must not stop the alarm; only the stored 4321 does.
        midlet.getPinCodeTextFieldLoginForm().setString("1111");
        midlet.commandAction(midlet.getPinCodeOkCommand(), midlet.getPinCodeForm());
        Phone.waitFor(() -> "Incorrect pin code".equals(Phone.current().getTitle()));
        midlet.getPinCodeTextFieldLoginForm().setString("4321");
        midlet.commandAction(midlet.getPinCodeOkCommand(), midlet.getPinCodeForm());
        Phone.waitFor(() -> Phone.current() == midlet.getJournalForm());
        assertEquals("Alarm stopped", status(midlet));

        assertEquals(entries + 1, midlet.getJournalForm().size());
        // Index 0 is the newest entry, the intrusion just recorded.
        Keys.select(midlet.getJournalForm(), midlet.getJournalForm().getString(0));
        Phone.waitFor(() -> Phone.current() == midlet.getIntrusionForm());
        assertTrue(Integer.parseInt(midlet.getPictureCountItem().getText()) >= 1);
        assertFalse(midlet.getEndDateItem().getText().equals(""));
    }

    private static String status(AlarmMIDlet midlet) {
        return midlet.getMonitorFormAlarmStatusItem().getText();
    }
}

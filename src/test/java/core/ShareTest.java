/*
 * Drives the Share screen and checks the SMS outbox twice. A number must add exactly one
 * tab-separated line holding the number and the download text. An empty number must leave the file
 * unchanged and show a screen titled "Sms NOT sent".
 */
package core;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.microedition.lcdui.Keys;

import org.junit.Test;

public class ShareTest {

    @Test
    public void shareSendsTheDownloadTextOrSaysWhyNot() throws Exception {
        AlarmMIDlet midlet = Phone.app();
        Keys.select(midlet.getOptionMenu(), "Share");
        Phone.waitFor(() -> Phone.current() == midlet.getShareForm());
        midlet.getSharePhoneNumberField().setString("0612345678");
        Keys.press(midlet.getShareForm(), "Share");
        // The file is read with no wait after the press, so the send must finish inside
        // commandAction. Comparing the whole file also requires the outbox to be empty before this
        // test.
        String sent = new String(Files.readAllBytes(Phone.OUTBOX.toPath()), StandardCharsets.UTF_8);
        assertEquals("0612345678\tPlease select http://m.camera-alarm.example/download"
                + " to freely download Spy Seagull.\n", sent);

        midlet.getSharePhoneNumberField().setString("");
        Keys.press(midlet.getShareForm(), "Share");
        Phone.waitFor(() -> "Sms NOT sent".equals(Phone.current().getTitle()));
        assertEquals(sent, new String(Files.readAllBytes(Phone.OUTBOX.toPath()),
                StandardCharsets.UTF_8));
    }
}

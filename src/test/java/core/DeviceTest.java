/*
 * Runs the Help form's phone test and checks that every device property item gets a real value. It
 * also checks that the tested free memory fits in the JVM, and that the picture size and snapshot
 * encoding match what Phone sets up.
 */
package core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Keys;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;

public class DeviceTest {

    @Test
    public void testThePhoneFillsTheDeviceProperties() throws Exception {
        AlarmMIDlet midlet = Phone.app();
        Keys.select(midlet.getOptionMenu(), "Help");
        Phone.waitFor(() -> Phone.current() == midlet.getHelpForm());
        Keys.press(midlet.getHelpForm(), "Test the phone");
        // The test can take long, so the wait is raised to 90 s; it ends once the summary leaves
        // its placeholder.
        Phone.waitFor(() -> !"Please wait...".equals(midlet.getSummaryItem().getText()), 90000);
        StringItem[] items = {midlet.getDeviceSignatureItem(), midlet.getBrandItem(),
            midlet.getMemoryItem(), midlet.getGeneralPropertiesItem(),
            midlet.getDefaultPictureSize(), midlet.getOptionalCameraControl()};
        for (StringItem item : items) {
            assertFalse(item.getLabel(), item.getText() == null || item.getText().equals("...")
                    || item.getText().equals(""));
        }
        String memory = midlet.getMemoryItem().getText();
        String tested = memory.split("Tested free memory \\[KB\\]: ")[1].split("\n")[0];
        // The figure is in KB, so 1024 times it must not exceed Runtime.maxMemory().
        assertTrue(tested, Long.parseLong(tested) * 1024 <= Runtime.getRuntime().maxMemory());
        // This matches the 160 pixel width of Phone's scenes, and the next check matches the
        // encoding Phone sets as a system property.
        assertTrue(midlet.getDefaultPictureSize().getText().startsWith("160"));
        assertTrue(midlet.getGeneralPropertiesItem().getText()
                .contains("video.snapshot.encodings: encoding=png"));
        assertFalse(midlet.getSummaryItem().getText().equals(""));
        Keys.press(midlet.getDevicePropertiesForm(), "Back");
        Phone.waitFor(() -> Phone.current() == midlet.getHelpForm());
    }
}

/*
 * Records one intrusion as a timelapse, then runs the journal steps on it in name order, since
 * each step relies on the one before. The steps view every picture, download them as a tar
 * archive, and delete the intrusion for good. Then come the order of new entries across a restart
 * and the viewer with a single picture. The intrusion's key and picture count are kept in static
 * fields for all steps.
 */
package core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Keys;
import javax.microedition.lcdui.List;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * NAME_ASCENDING makes the a_ to e_ prefixes set the run order; c_ deletes the intrusion that a_
 * and b_ use, and d_ expects exactly two entries after its own recordings.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class JournalTest {
    private static String key;
    private static int pictures;

    @BeforeClass
    public static void recordAnIntrusion() throws Exception {
        AlarmMIDlet midlet = Phone.app();
        // At least three pictures are asked for, 100 ms apart; the real count is read from the
        // intrusion form, because more may be taken before Stop.
        Phone.recordTimelapse(midlet, 3, 100);
        key = midlet.getJournalForm().getString(0);
        open(midlet);
        pictures = Integer.parseInt(midlet.getPictureCountItem().getText());
    }

    private static void open(AlarmMIDlet midlet) throws Exception {
        Keys.select(midlet.getJournalForm(), key);
        Phone.waitFor(() -> Phone.current() == midlet.getIntrusionForm());
    }

    @Test
    public void a_theViewerWalksFromTheFirstToTheLastPicture() throws Exception {
        AlarmMIDlet midlet = Phone.app();
        Keys.press(midlet.getIntrusionForm(), "Show pictures");
        // The viewer titles each picture as index / count, starting at 1.
        Phone.waitFor(() -> ("1 / " + pictures).equals(midlet.getImageViewerForm().getTitle()));
        for (int i = 2; i <= pictures; i++) {
            Keys.press(midlet.getImageViewerForm(), "Next picture");
            assertEquals(i + " / " + pictures, midlet.getImageViewerForm().getTitle());
        }
        Keys.press(midlet.getImageViewerForm(), "Back");
        Phone.waitFor(() -> Phone.current() == midlet.getIntrusionForm());
    }

    @Test
    public void b_downloadWritesATarArchiveOfThePictures() throws Exception {
        AlarmMIDlet midlet = Phone.app();
        File archive = new File(Phone.HOME, ".microemulator/filesystem/c/" + key + ".tar");
        // Tar pads data to whole 512-byte blocks, so a 700-byte PNG takes 1024. Each picture adds
        // a 512-byte header and its block, and two zero blocks end the archive: 3 such pictures
        // give 3 × 1536 + 1024 = 5632 bytes.
        int block = (Phone.scene(false).length + 511) / 512 * 512;
        Keys.press(midlet.getIntrusionForm(), "Download pictures");
        Phone.waitFor(() -> archive.length() == pictures * (512 + block) + 1024);
        Phone.waitFor(() -> midlet.getFileSystemAvailableSizeStringItem().getLabel()
                .startsWith("Free space left"));

        byte[] tar = Files.readAllBytes(archive.toPath());
        byte[] scene = Files.readAllBytes(Phone.SCENE.toPath());
        for (int i = 0; i < pictures; i++) {
            int at = i * (512 + block);
            byte[] header = Arrays.copyOfRange(tar, at, at + 512);
            assertEquals((i + 1) + ".png", text(header, 0, 100));
            // In a tar header the name fills bytes 0 to 99 and the size is written in octal at
            // byte 124.
            assertEquals(scene.length, Integer.parseInt(text(header, 124, 12), 8));
            int sum = 0;
            for (int j = 0; j < 512; j++) {
                // The tar checksum adds every header byte, with the 8 checksum bytes at 148
                // counted as spaces.
                sum += j >= 148 && j < 156 ? ' ' : header[j] & 0xff;
            }
            assertEquals(sum, Integer.parseInt(text(header, 148, 6), 8));
            assertArrayEquals(scene, Arrays.copyOfRange(tar, at + 512, at + 512 + scene.length));
        }
        // The archive must end with 1024 zero bytes.
        assertArrayEquals(new byte[1024], Arrays.copyOfRange(tar, tar.length - 1024, tar.length));

        // A second download aims at the same file name, which now exists, so an alert is expected
        // instead.
        Keys.press(midlet.getIntrusionForm(), "Download pictures");
        Phone.waitFor(() -> Phone.current() instanceof Alert);
        assertTrue(Phone.alertText().startsWith("The file containing this intrusion pictures"));
    }

    private static String text(byte[] header, int from, int length) {
        String field = new String(header, from, length, StandardCharsets.US_ASCII);
        // Cuts the field at its first NUL, if any, then trims spaces, since tar fields may end
        // with either.
        return field.substring(0, field.indexOf(0) == -1 ? length : field.indexOf(0)).trim();
    }

    @Test
    public void c_deleteRemovesTheIntrusionForGood() throws Exception {
        AlarmMIDlet midlet = Phone.app();
        open(midlet);
        Keys.press(midlet.getIntrusionForm(), "Delete");
        Phone.waitFor(() -> Phone.current() == midlet.getIntrusionDeletionForm());
        midlet.commandAction(midlet.getIntrusionDeletionOkCommand(),
                midlet.getIntrusionDeletionForm());
        assertFalse(contains(midlet.getJournalForm(), key));

        // Phone.start restarts on the same record store, so the key must also be gone from the
        // reloaded journal.
        AlarmMIDlet again = Phone.start();
        assertFalse(contains(again.getJournalForm(), key));
    }

    @Test
    public void d_theNewestIntrusionIsAtTheTopAfterARestart() throws Exception {
        // One picture each is enough; the restart in between checks that a new entry still goes
        // above one loaded from the record store.
        Phone.recordTimelapse(Phone.app(), 1, 3000);
        AlarmMIDlet again = Phone.start();
        Phone.recordTimelapse(again, 1, 3000);
        List journal = again.getJournalForm();
        assertEquals(2, journal.size());
        // Keys in DateFormatter's yyyy-MM-dd_HH.mm.ss form are zero padded, so the greater string
        // is the later time.
        assertTrue(journal.getString(0).compareTo(journal.getString(1)) > 0);
    }

    @Test
    public void e_aSinglePictureOffersNoNextPicture() throws Exception {
        AlarmMIDlet midlet = Phone.app();
        // key now names the newest entry, which d_ recorded with a single picture.
        key = midlet.getJournalForm().getString(0);
        open(midlet);
        Keys.press(midlet.getIntrusionForm(), "Show pictures");
        Phone.waitFor(() -> "1 / 1".equals(midlet.getImageViewerForm().getTitle()));
        // Keys.press is expected to fail with an AssertionError when the form offers no Next
        // picture command.
        assertThrows(AssertionError.class,
                () -> Keys.press(midlet.getImageViewerForm(), "Next picture"));
    }

    private static boolean contains(List journal, String entry) {
        for (int i = 0; i < journal.size(); i++) {
            if (journal.getString(i).equals(entry)) {
                return true;
            }
        }
        return false;
    }
}

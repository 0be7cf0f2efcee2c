package core;

import java.util.Enumeration;

import javax.microedition.io.file.FileSystemRegistry;

import unnamed.RmsTableStore;
import unnamed.TableStore;
import unnamed.ValueFormatException;

/**
 * The settings, kept in the record store: one record a setting.
 * <p>
 * Detection: each snapshot is compared with the last still one, sample by
 * sample, every PS pixels. A sample changes when its grey level differs by
 * more than DCT; a snapshot shows motion when more than DIT percent of its
 * samples changed. Before comparing, the snapshot's brightness is moved
 * towards the reference's by the weight WS (0 none, 1 all), so that a change
 * of light is not motion. L1S snapshots with motion in a row give the level 1
 * (motion detected), L2L the level 2 (intrusion confirmed), whose pictures are
 * recorded while the motion lasts; L1L still snapshots in a row, or AD seconds
 * of intrusion, go back to the level 0. Snapshots are taken every L0PD
 * milliseconds at the level 0, every picture period above it. With SP, the
 * snapshots of the level 1 are recorded too. The watch starts after the start
 * delay, in seconds.
 */
public final class Configuration {

    private static final String TABLE = "configuration";

    private TableStore table;
    private boolean firstStart;
    /**
     * The kind of the session being started, not kept.
     */
    private boolean timelapse;

    public Configuration() {
        firstStart = !TableStore.exists(TABLE);
        TableStore.create(TABLE);
        table = new RmsTableStore(TABLE, false);
        if (firstStart) {
            insert("pinCode", "1234");
            insert("picturePath", getDefaultPicturePath());
            insert("alertPhoneNumber", "");
            insert("optimizeMemory", "false");
            insert("activationKey", "");
            insert("email", "");
            insert("DCT", "30");
            insert("DIT", "5");
            insert("L1L", "3");
            insert("L1S", "1");
            insert("L2L", "2");
            insert("L0PD", "1000");
            insert("picturePeriod", "1000");
            insert("PS", "2");
            insert("WS", "1.0");
            insert("AD", "60");
            insert("startDelay", "5");
            insert("SP", "false");
            insert("erasePictures", "false");
            insert("timelapseDuration", "10");
            insert("lastUpdateCheck", Long.toString(System.currentTimeMillis() / 1000));
        }
    }

    /**
     * @return the first root of the phone's file system
     */
    private static String getDefaultPicturePath() {
        final Enumeration roots = FileSystemRegistry.listRoots();
        if (roots.hasMoreElements()) {
            return "file:///" + roots.nextElement();
        }
        return "file:///";
    }

    private void insert(String key, String value) {
        table.insert(key, value.getBytes());
    }

    private void write(String key, String value) {
        table.update(key, value.getBytes());
    }

    private String readString(String key) {
        return table.get(key).getString();
    }

    private int readInt(String key) {
        return (int) table.get(key).getLong();
    }

    private boolean readBoolean(String key) {
        try {
            return table.get(key).getBoolean();
        } catch (ValueFormatException e) {
            e.printStackTrace();
            AlarmMIDlet.instance.setException(e);
            return false;
        }
    }

    public final boolean isFirstStart() {
        return firstStart;
    }

    /**
     * @return <code>true</code> if an activation key is stored
     */
    public final boolean isRegistered() {
        return !getActivationKey().equals("");
    }

    /**
     * @return <code>true</code> if KeyCodec accepts the stored activation key
     */
    public final boolean isRegistrationValid() {
        try {
            return KeyCodec.isValidKey(KeyCodec.parseKey(getActivationKey()));
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public final int getPinCode() {
        return readInt("pinCode");
    }

    public final void setPinCode(int pinCode) {
        write("pinCode", Integer.toString(pinCode));
    }

    public final String getPicturePath() {
        return readString("picturePath");
    }

    public final void setPicturePath(String picturePath) {
        write("picturePath", picturePath);
    }

    public final String getAlertPhoneNumber() {
        return readString("alertPhoneNumber");
    }

    public final void setAlertPhoneNumber(String alertPhoneNumber) {
        write("alertPhoneNumber", alertPhoneNumber);
    }

    public final boolean isOptimizeMemory() {
        return readBoolean("optimizeMemory");
    }

    public final void setOptimizeMemory(boolean optimizeMemory) {
        write("optimizeMemory", String.valueOf(optimizeMemory));
    }

    public final String getActivationKey() {
        return readString("activationKey");
    }

    public final void setActivationKey(String activationKey) {
        write("activationKey", activationKey);
    }

    public final String getEmail() {
        return readString("email");
    }

    public final void setEmail(String email) {
        write("email", email);
    }

    public final int getDCT() {
        return readInt("DCT");
    }

    public final void setDCT(int dct) {
        write("DCT", Integer.toString(dct));
    }

    public final int getDIT() {
        return readInt("DIT");
    }

    public final void setDIT(int dit) {
        write("DIT", Integer.toString(dit));
    }

    public final int getL1L() {
        return readInt("L1L");
    }

    public final void setL1L(int l1l) {
        write("L1L", Integer.toString(l1l));
    }

    public final int getL1S() {
        return readInt("L1S");
    }

    public final void setL1S(int l1s) {
        write("L1S", Integer.toString(l1s));
    }

    public final int getL2L() {
        return readInt("L2L");
    }

    public final void setL2L(int l2l) {
        write("L2L", Integer.toString(l2l));
    }

    public final int getL0PD() {
        return readInt("L0PD");
    }

    public final void setL0PD(int l0pd) {
        write("L0PD", Integer.toString(l0pd));
    }

    public final int getPicturePeriod() {
        return readInt("picturePeriod");
    }

    public final void setPicturePeriod(int picturePeriod) {
        write("picturePeriod", Integer.toString(picturePeriod));
    }

    public final int getPS() {
        return readInt("PS");
    }

    public final void setPS(int ps) {
        write("PS", Integer.toString(ps));
    }

    public final float getWS() {
        return Float.parseFloat(readString("WS"));
    }

    public final void setWS(float ws) {
        write("WS", Float.toString(ws));
    }

    public final int getAD() {
        return readInt("AD");
    }

    public final void setAD(int ad) {
        write("AD", Integer.toString(ad));
    }

    public final int getStartDelay() {
        return readInt("startDelay");
    }

    public final void setStartDelay(int startDelay) {
        write("startDelay", Integer.toString(startDelay));
    }

    public final boolean isSP() {
        return readBoolean("SP");
    }

    public final void setSP(boolean sp) {
        write("SP", String.valueOf(sp));
    }

    public final boolean isErasePictures() {
        return readBoolean("erasePictures");
    }

    public final void setErasePictures(boolean erasePictures) {
        write("erasePictures", String.valueOf(erasePictures));
    }

    public final int getTimelapseDuration() {
        return readInt("timelapseDuration");
    }

    public final void setTimelapseDuration(int timelapseDuration) {
        write("timelapseDuration", Integer.toString(timelapseDuration));
    }

    public final boolean isTimelapse() {
        return timelapse;
    }

    public final void setTimelapse(boolean timelapse) {
        this.timelapse = timelapse;
    }

    /**
     * @return the time of the last update check, in seconds
     */
    public final long getLastUpdateCheck() {
        return table.get("lastUpdateCheck").getLong();
    }

    public final void setLastUpdateCheck(long lastUpdateCheck) {
        write("lastUpdateCheck", Long.toString(lastUpdateCheck));
    }
}

package core;

import unnamed.RmsTableStore;
import unnamed.TableStore;

/**
 * The properties of the phone.
 */
public final class Device {

    /**
     * Brand 1 has no name in this code, so no platform is recognized as it.
     */
    private static final int BRAND_OTHER = 0;
    static final int BRAND_NOKIA = 2;
    static final int BRAND_SONY_ERICSSON = 3;

    private static final String[] IDENTIFIER_PROPERTIES = { "com.nokia.mid.imei",
            "com.sonyericsson.imei", "com.samsung.imei", "com.motorola.IMEI",
            "com.siemens.IMEI", "phone.imei", "IMEI" };

    private static final String[] GENERAL_PROPERTIES = { "microedition.platform",
            "microedition.configuration", "microedition.profiles", "microedition.locale",
            "microedition.encoding", "microedition.media.version",
            "microedition.io.file.FileConnection.version", "supports.video.capture",
            "video.encodings", "video.snapshot.encodings", "camera.orientations",
            "camera.resolutions" };

    private MemoryProbe memory;

    public Device() {
        // The brand numbers are MemoryProbe's modes: the Nokia brand reads Nokia's memory property.
        memory = new MemoryProbe(getBrand());
    }

    /**
     * @return the phone's identity (IMEI) where the phone gives it, else the
     *         platform's name
     */
    public final String getIdentifier() {
        for (int i = 0; i < IDENTIFIER_PROPERTIES.length; i++) {
            final String id = System.getProperty(IDENTIFIER_PROPERTIES[i]);
            if (id != null) {
                return id;
            }
        }
        return System.getProperty("microedition.platform");
    }

    public final int getBrand() {
        final String platform = System.getProperty("microedition.platform");
        if (platform == null) {
            return BRAND_OTHER;
        } else if (platform.startsWith("Nokia")) {
            return BRAND_NOKIA;
        } else if (platform.startsWith("SonyEricsson")) {
            return BRAND_SONY_ERICSSON;
        }
        return BRAND_OTHER;
    }

    public final long getHeapSize() {
        return memory.getTotalMemory();
    }

    public final long getFreeMemory() {
        return memory.getFreeMemory();
    }

    /**
     * @return the largest allocation that succeeded, in bytes
     */
    public final long testFreeMemory(int step) {
        return memory.probeMaxAllocation(step);
    }

    /**
     * @return the free space of the record store, in bytes
     */
    public final int getFreeRms() {
        final TableStore table = new RmsTableStore("intrusion_list", false);
        final int size = table.getAvailableSize();
        table.close();
        return size;
    }

    /**
     * @return the microedition and camera properties, one a line
     */
    public final String getGeneralProperties() {
        final StringBuffer properties = new StringBuffer();
        for (int i = 0; i < GENERAL_PROPERTIES.length; i++) {
            properties.append(GENERAL_PROPERTIES[i]);
            properties.append(": ");
            properties.append(System.getProperty(GENERAL_PROPERTIES[i]));
            properties.append("\n");
        }
        return properties.toString();
    }

    public final String getSummary() {
        final StringBuffer summary = new StringBuffer();
        summary.append("Device: ");
        summary.append(getIdentifier());
        summary.append("\nVideo capture: ");
        summary.append(System.getProperty("supports.video.capture"));
        summary.append("\nPicture format: ");
        summary.append(getPictureExtension());
        summary.append("\nFree memory [KB]: ");
        summary.append(getFreeMemory() / 1024);
        summary.append("\nFree RMS [KB]: ");
        summary.append(getFreeRms() / 1024);
        return summary.toString();
    }

    /**
     * @return the file extension of the snapshots: the first of the phone's
     *         snapshot encodings, jpg when it names none
     */
    public final String getPictureExtension() {
        final String encodings = System.getProperty("video.snapshot.encodings");
        final String key = "encoding=";
        if (encodings == null || !encodings.startsWith(key)) {
            return "jpg";
        }
        int end = encodings.indexOf(' ');
        if (end == -1) {
            end = encodings.length();
        }
        final String encoding = encodings.substring(key.length(), end);
        return encoding.equals("jpeg") ? "jpg" : encoding;
    }
}

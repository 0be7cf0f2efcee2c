/*
 * PeriodicTask calls tick repeatedly. Each tick first waits out the start delay, then either
 * records one timelapse picture or compares a new snapshot with a reference. The alarm path keeps
 * the reference pair, the runs of motion and still snapshots, the level, the pending pictures and
 * the open intrusion between ticks, and each change of level also changes the task's interval.
 * Every picture goes through open, record and close against the journal; AlarmController.stop also
 * calls close.
 */
package core;

import java.io.IOException;
import java.util.Date;
import java.util.Vector;

import javax.microedition.media.MediaException;

import unnamed.DateFormatter;
import unnamed.SmsSender;

/**
 * One watch of the camera, ticked by PeriodicTask: an alarm recording the
 * intrusions that it detects (see Configuration), or a timelapse recording a
 * picture each tick.
 */
public final class TimelapseSession {

    private AlarmListener listener;
    private Configuration configuration;
    private IntrusionManager journal;
    private ImageMonitor monitor;
    private PeriodicTask task;
    private boolean timelapse;
    /**
     * -1 means no tick has run yet, so the start delay counts from the first tick rather than from
     * construction.
     */
    private long startTime = -1;
    /**
     * When the intrusion or the timelapse began recording.
     */
    private long recordingStart;
    /**
     * first: the last still snapshot, second: the snapshot being compared.
     */
    private StreamPair frames;
    /**
     * Uses the same codes sent to the listener: 0 scanning, 1 motion detected, 2 intrusion
     * confirmed.
     */
    private int level;
    /**
     * Each counts the current run of like snapshots; a snapshot of one kind resets the other
     * counter to 0.
     */
    private int motionCount;
    private int stillCount;
    private int snapshotCount;
    /**
     * Level-1 snapshots kept when SP is on; they are written only if the intrusion is confirmed.
     */
    private Vector pendingPictures = new Vector();
    /**
     * The intrusion being recorded, or null; set by open and cleared by close.
     */
    private Intrusion intrusion;

    TimelapseSession(AlarmListener listener, Configuration configuration,
            IntrusionManager journal, ImageMonitor monitor, PeriodicTask task) {
        this.listener = listener;
        this.configuration = configuration;
        this.journal = journal;
        this.monitor = monitor;
        this.task = task;
        // Read once, so changing the setting during a session does not switch its path.
        timelapse = configuration.isTimelapse();
    }

    public final void tick() {
        try {
            final long now = System.currentTimeMillis();
            if (startTime == -1) {
                startTime = now;
            }
            // Example: with a start delay of 5, every tick within 5000 ms of the first returns
            // without taking a snapshot.
            if (now - startTime < configuration.getStartDelay() * 1000L) {
                return;
            }
            if (timelapse) {
                recordTimelapse(now);
            } else {
                watch(now);
            }
        } catch (IOException e) {
            listener.notifyException(e);
        } catch (MediaException e) {
            listener.notifyException(e);
        }
    }

    private void recordTimelapse(long now) throws MediaException {
        if (intrusion == null) {
            listener.setMonitorFormAlarmStatus(0);
            open(now);
        } else if (now - recordingStart >= configuration.getTimelapseDuration() * 60000L) {
            task.stop();
            close(now);
            listener.setMonitorFormAlarmStatus(-2);
            return;
        }
        record(monitor.getSnapshot());
        listener.setMonitorFormAlarmStatus(2);
    }

    private void watch(long now) throws IOException, MediaException {
        final byte[] picture = monitor.getSnapshot();
        if (frames == null) {
            // The first snapshot only becomes the reference; getDefaultPictureSize takes one more
            // snapshot to size the buffers.
            final int[] size = monitor.getDefaultPictureSize(monitor);
            frames = new StreamPair(size[0], size[1], 1.f, 0);
            frames.first.setData(picture);
            listener.setPictureSize(size[0] + " x " + size[1]);
            setLevel(0);
            return;
        }
        frames.second.setData(picture);
        final long begin = System.currentTimeMillis();
        final float changed = measureMotion(frames, configuration.getDCT(),
                configuration.getPS(), configuration.getWS());
        listener.setTime((int) (System.currentTimeMillis() - begin));
        listener.setCount(Integer.toString(++snapshotCount));
        // This matches the number of samples in measureMotion's loop: 307200 pixels with PS 2 give
        // 153600.
        listener.setSampleSize(Integer.toString((frames.second.getFilter().getSize()
                + configuration.getPS() - 1) / configuration.getPS()));
        listener.setDebugFormMessage(changed + " % changed");
        // The test is strict: with DIT 5, exactly 5 % is still.
        final boolean motion = changed > configuration.getDIT();
        if (motion) {
            motionCount++;
            stillCount = 0;
        } else {
            stillCount++;
            motionCount = 0;
        }
        if (level == 0) {
            if (!motion) {
                // At level 0 a moving snapshot never replaces the reference, but a still one does,
                // so slow changes of light are followed.
                keepAsReference();
            } else if (motionCount >= configuration.getL1S()) {
                setLevel(1);
                keepIfSP(picture);
            }
        } else if (level == 1) {
            // motionCount includes the run begun at level 0: with L1S 1 and L2L 2, the second
            // moving snapshot in a row confirms.
            if (motion && motionCount >= configuration.getL2L()) {
                confirm(now, picture);
            } else if (motion) {
                keepIfSP(picture);
            } else if (stillCount >= configuration.getL1L()) {
                pendingPictures.removeAllElements();
                keepAsReference();
                setLevel(0);
            }
        } else {
            // At level 2 only moving snapshots are recorded.
            if (motion) {
                record(picture);
            }
            // Example: with AD 60, the intrusion closes 60000 ms after it opened, even while
            // motion lasts.
            if (stillCount >= configuration.getL1L()
                    || now - recordingStart >= configuration.getAD() * 1000L) {
                close(now);
                keepAsReference();
                setLevel(0);
            }
        }
    }

    /**
     * @return the percentage of samples, one every step pixels, whose grey
     *         level differs by more than threshold between the frames, once
     *         the second frame's brightness moved towards the first's by weight
     *         (grey levels above white count as white)
     */
    static float measureMotion(StreamPair frames, int threshold, int step, float weight) {
        final FrameBuffer reference = frames.first.getFilter();
        final FrameBuffer current = frames.second.getFilter();
        // Resetting first means that, when the average is 0 and no new scale is set, no earlier
        // comparison's scale is left on current.
        current.setScale(1.f);
        final int average = current.getAverage();
        if (average > 0) {
            // Example: reference average 120 and current average 80 give a scale of 1.5 with
            // weight 1, 1.25 with weight 0.5 and 1 with weight 0; an average of 0 is skipped
            // because the ratio would be infinite.
            current.setScale(1.f + weight * ((float) reference.getAverage() / average - 1.f));
        }
        int changed = 0;
        int samples = 0;
        // step must be positive, or i never advances.
        for (int i = 0; i < current.getSize(); i += step) {
            // a scaled grey level saturates at white
            if (Math.abs(Math.min(255, current.getSample(i))
                    - Math.min(255, reference.getSample(i))) > threshold) {
                changed++;
            }
            samples++;
        }
        // Example: 9216 changed of 153600 samples give 6.0.
        return changed * 100.f / samples;
    }

    private void setLevel(int level) {
        this.level = level;
        listener.setMonitorFormAlarmStatus(level);
        listener.setDebugFormAlertLevel(level);
        // Level 0 uses L0PD; levels 1 and 2 use the picture period.
        task.setInterval(level == 0 ? configuration.getL0PD() : configuration.getPicturePeriod());
    }

    private void keepAsReference() {
        final SampleBuffer reference = frames.first;
        // The buffers are swapped, not copied, so the old reference's buffer takes the next
        // snapshot.
        frames.first = frames.second;
        frames.second = reference;
    }

    private void keepIfSP(byte[] picture) {
        if (configuration.isSP()) {
            pendingPictures.addElement(picture);
        }
    }

    private void confirm(long now, byte[] picture) {
        // The intrusion is opened first so the pending pictures go into it, in the order taken,
        // before the confirming one.
        open(now);
        for (int i = 0; i < pendingPictures.size(); i++) {
            record((byte[]) pendingPictures.elementAt(i));
        }
        pendingPictures.removeAllElements();
        record(picture);
        setLevel(2);
        final String phoneNumber = configuration.getAlertPhoneNumber();
        if (!phoneNumber.equals("")) {
            new SmsSender().send(phoneNumber, null, "Intrusion detected at "
                    + DateFormatter.format(intrusion.getTimestamp()), listener);
        }
    }

    /**
     * Starts a new intrusion at the top of the journal.
     */
    private void open(long now) {
        // Both the timelapse duration and AD are measured from this time.
        recordingStart = now;
        intrusion = new Intrusion(new Date(now));
        journal.add(intrusion);
        listener.addIntrusion(DateFormatter.format(intrusion.getTimestamp()));
    }

    private void record(byte[] picture) {
        intrusion.write(picture);
        listener.setMonitorFormMessage(intrusion.getRecordCount() + " pictures");
    }

    /**
     * Keeps the end date of the intrusion being recorded, if any, and saves it
     * in the journal.
     */
    final void close(long now) {
        // The null check lets close run when nothing is recording, such as a stop at level 0 or
        // after a timelapse already closed.
        if (intrusion != null) {
            intrusion.setEndTimestamp(new Date(now));
            journal.saveRecord(intrusion);
            intrusion = null;
        }
    }
}

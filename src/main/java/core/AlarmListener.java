package core;

/**
 * Receives the state of the alarm from the AlarmController.
 */
public interface AlarmListener extends ExceptionListener {
    /**
     * @param status -1 initializing, 0 scanning, 1 motion detected, 2 intrusion
     *        confirmed, -2 stopped
     */
    void setMonitorFormAlarmStatus(int status);
    void setMonitorFormMessage(String message);
    void setCount(String count);
    void setPictureSize(String pictureSize);
    void setSampleSize(String sampleSize);
    void setTime(int time);
    void setDebugFormMessage(String message);
    void setDebugFormAlertLevel(int alertLevel);
    /**
     * Adds the key of a new intrusion at the top of the journal.
     */
    void addIntrusion(String intrusionJournalText);
}

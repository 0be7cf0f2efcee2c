/*
 * Builds and drives every screen of a camera alarm and timelapse application with the MIDP lcdui
 * toolkit. Each screen, command, item and icon comes from a getter that creates it on first call
 * and caches it in a field. commandAction routes each event by comparing the source Displayable
 * and the Command against those cached objects. Configuration forms are filled from the
 * controller's configuration when opened and write parsed values back on OK. startApp must run
 * first, since it creates the splash screen, camera monitor and AlarmController that most other
 * methods dereference.
 */
package core;

import java.io.IOException;
import java.util.Date;
import java.util.Enumeration;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.media.MediaException;
import javax.microedition.midlet.MIDlet;

import unnamed.AutoDismissAlert;
import unnamed.DateFormatter;
import unnamed.DirectoryBrowser;
import unnamed.DownloadSession;
import unnamed.FullFileSystemException;
import unnamed.SmsSender;
import unnamed.TarBuilder;

/** MIDlet of the alarm application. */
public class AlarmMIDlet extends MIDlet implements AlarmListener,
        CommandListener {	

    /**
     * Camera image monitor, created in startApp with the Device; initCamera takes its video item
     * from it and loadDeviceInfo reads picture size and camera controls from it.
     */
    private ImageMonitor monitor;
    /**
     * Assigned in startApp after the camera is initialised; nearly every handler and form builder
     * dereferences it, so they all assume startApp got past its construction without an exception.
     */
    private AlarmController controller;
    /**
     * Static reference set in the constructor; initCamera and addIntrusion write their debug lines
     * through it rather than through this, so it must be assigned before either runs.
     */
    public static AlarmMIDlet instance;
    /**
     * Zero-based position of the picture shown in the viewer: showFirstPicture resets it to 0 and
     * each next-picture command adds one, so the title shows pictureIndex + 1.
     */
    private int pictureIndex;
    /**
     * True while the camera video item sits in the debug form instead of the monitor form; only
     * the Switch command flips it, together with moving the item.
     */
    private boolean showingVideo;
    /**
     * The camera's video item, recorded by setVideoFlow in initCamera; an lcdui Item can belong to
     * one form at a time, so the Switch command moves this one object between the monitor and
     * debug forms.
     */
    private Item videoFlow;
    /**
     * Cursor over the selected intrusion's stored pictures; showFirstPicture creates it and the
     * next-picture command advances it, so that command needs showFirstPicture to have run first.
     */
    private RecordCursor currentPicture;
    /**
     * Directory chooser built together with alarmConfigForm; the Browse command dereferences it,
     * which works because that command is only attached to the form created alongside it.
     */
    private DirectoryBrowser alarmConfigDialog;
    
    /**
     * Set by pauseApp and cleared at the end of startApp, so a startApp that follows a pause goes
     * to resumeMIDlet instead of rebuilding the splash, camera and controller a second time.
     */
    private boolean paused = false;
    /**
     * Cooperative stop flag: loadDeviceInfo and downloadPictures clear it when they start and test
     * it between steps or pictures, and the intrusion Back command sets it to make them stop
     * early.
     */
    private boolean cancelled = false;

    /**
     * Publishes this in the static instance field before the platform calls startApp, so code that
     * reaches the MIDlet through instance works from the first lifecycle call.
     */
    public AlarmMIDlet() { 	
            instance = this;
    }	

    /** 
     * Called by startApp the first time to show the splash screen and load
     * the basic GUI.
     */	
    public void startMIDlet() {	
        // splashScreen is created in startApp just before this call; passing it with no alert
        // makes it the current screen while the rest of the interface is built.
        switchDisplayable(null, splashScreen);	
        // Loads the basic GUI
        getWaitingForm();	
        // The main menu is built now, with its icons, so it exists for the later switch at the end
        // of startApp and for startAlarm, which deletes entries from it.
        getMainMenu();	
        // getDebugForm adds the Stop command when it builds the form, so it is taken off here;
        // startAlarm adds it back and stopAlarm removes it again.
        getDebugForm().removeCommand(getDebugStopCommand());	
    }
    
    /**
     * Called by startApp() to resume the application.
     */	
    public void resumeMIDlet() {	
        // Nothing to do...	
    }

    /**
     Switch the display to the given item
     <p>A Displayable is usually a Screen
     <p>An Alert is a modal type of screen that must be dismissed by the user
     @param alert Alert item to display
     @param nextDisplayable Displayable item to display
     */
     public void switchDisplayable(Alert alert, Displayable nextDisplayable) {	
        // Display.setCurrent(alert, next) shows the alert first and moves to next when it is
        // dismissed or times out; with no alert and a null next, the platform may move the
        // application to the background, which both Hide commands use.
        Display display = getDisplay();	
        if (alert == null) {
            display.setCurrent(nextDisplayable);	
        } else {
            display.setCurrent(alert, nextDisplayable);
        }
    }

    private Form debugForm;
    private StringItem count;
    private StringItem pictureSize;
    private StringItem time;
    private StringItem sampleSize;
    private StringItem sourceCodeLine;
    private StringItem exceptionItem;
    private StringItem alertLevel;
    private StringItem message;
    private ImageItem videoPlaceholderItem;
    private StringItem versionItem;
    
    /**
     * Returns an initiliazed instance of debugForm component.
     * @return the initialized component instance
     */
    public Form getDebugForm() {
        // The placeholder image is item 0 on purpose: the Switch command replaces slot 0 with the
        // camera video and later restores an empty image there.
        if (debugForm == null) {
            debugForm = new Form(
                "dForm",//$NON-NLS-1$
                new Item[] { getVideoPlaceholderItem(), getVersionItemDebugForm(),
                        getExceptionItem(), getDebugFormMessageItem(),
                        getSourceCodeLineItem(), getDebugFormAlertLevelItem(),
                        getCount(), getTimeItem(), getPictureSize(),
                        getSampleSize() });
            // Every debug command is added and the Switch command is removed again right away, so
            // the form starts without it; startAlarm adds Switch once the alarm is running.
            debugForm.addCommand(getDebugStartAlarmCommand());
            debugForm.addCommand(getDebugStartTimelapseCommand());
            debugForm.addCommand(getDebugStopCommand());
            debugForm.addCommand(getSwitchCommand());
            debugForm.addCommand(getDebugBackCommand());
            debugForm.setCommandListener(this);
            debugForm.removeCommand(getSwitchCommand());
            // Shows the MIDlet-Version attribute, or an empty text when the descriptor has none,
            // as getMIDletVersion returns.
            getVersionItemDebugForm().setText(this.getMIDletVersion());

        }
        return debugForm;
    }
    
    /**
     * Single listener for every screen: the branch is chosen by identity of the displayable, then
     * of the command, so the fields compared here must be the same objects the getters handed to
     * addCommand. A pair that matches no branch falls through with no effect.
     */
    public void commandAction(Command command, Displayable displayable) {
        if (displayable == authForm) {
            // Cancel on the activation form discards the typed key and email; nothing is written
            // to the configuration.
            if (command == aCancelCommand) {
                this.switchDisplayable(null, getOptionMenu());
                return;
            } else if (command == aOkCommand) {
                String ak = getAK().getString();
                // An empty key is rejected before parsing, with an alert that returns to the same
                // form once the user dismisses it, because Alert.FOREVER keeps it up until then.
                if(ak.equals("")){
                    Alert error = new Alert("Error", Messages
                            .getString(""), null, AlertType.ERROR);
                    error.setTimeout(Alert.FOREVER);
                    switchDisplayable(error, this.getAForm());
                    return ;
                }
                int ctrlInt = 0;
                try{
                    // KeyCodec.parseKey may throw NumberFormatException; its message is shown in
                    // the alert and the method returns without touching the configuration.
                    ctrlInt = KeyCodec.parseKey(ak); 
                }catch(NumberFormatException e){
                    Alert error = new Alert("Error", e.getMessage(), null, AlertType.ERROR);
                    error.setTimeout(Alert.FOREVER);
                    switchDisplayable(error, this.getAForm());
                    return ;
                }
                // Only a key that passes isValidKey is stored, together with the email field; an
                // invalid key leaves both configuration values as they were.
                boolean k = KeyCodec.isValidKey(ctrlInt);
                if(!k){
                    Alert error = new Alert("Error", Messages
                            .getString(""), null, AlertType.ERROR);
                    error.setTimeout(Alert.FOREVER);
                    switchDisplayable(error, this.getAForm());
                }else{
                    this.switchDisplayable(null,getOptionMenu());
                    
                    controller.getConfiguration().setActivationKey(ak);
                    String et = getETField().getString();
                    controller.getConfiguration().setEmail(et);
                }

                return;
            }
        } else if (displayable == alarmConfigForm) {
            if (command == alarmConfigBrowseCommand) {
                // Opens the directory chooser; its selection comes back through
                // notifyDirectorySelection, which saves the path at once and shows this form
                // again.
                alarmConfigDialog.show(this);
                return;
            } else if (command == alarmConfigCancelCommand) {
                this.switchDisplayable(null, getOptionMenu());
                return;
            } else if (command == alarmConfigOkCommand) {
                try {
                    // The pin is parsed first, before any setter, so a bad or empty pin (parseInt
                    // throws on "") returns with the alert and saves none of the form's fields.
                    controller.getConfiguration().setPinCode(Integer.parseInt(
                            this.getPinCodeTextFieldConfigurationForm().getString()));
                } catch (NumberFormatException e) {
                    Alert error = new Alert("Error", e.getMessage(), null, AlertType.ERROR);
                    error.setTimeout(Alert.FOREVER);
                    switchDisplayable(error, getAlarmConfigForm());
                    return;
                }
                this.switchDisplayable(null,getOptionMenu());
                // The path is taken from the display item, which notifyDirectorySelection keeps up
                // to date, not from a text field.
                controller.getConfiguration().setPicturePath(this.getDownloadingPicturePathItem().
                        getText());
                controller.getConfiguration().setAlertPhoneNumber(
                        this.getAlertPhoneNumberField().getString());
                // Index 0 of the choice group is the blank entry and index 1 is Yes; for example
                // choosing Yes leaves index 0 unselected, so optimize memory is set to true.
                if (!optimizeMemoryAtStartupChoiceGroup.isSelected(0)) {
                    controller.getConfiguration().setOptimizeMemory(true);
                } else {
                    controller.getConfiguration().setOptimizeMemory(false);
                }
                return;
            }
        } else if (displayable == debugForm) {
            if (command == debugBackCommand) {
                this.switchDisplayable(null, getOptionMenu());
                return;
            } else if (command == debugStartAlarmCommand) {
                startAlarm();
                return;
            } else if (command == debugStartTimelapseCommand) {
                startTimelapse();
                return;
            } else if (command == debugStopCommand) {
                stopAlarm();
                return;
            }else if (command == switchCommand) {
                // Moves the camera video between forms: the monitor form's last item is the video
                // that initCamera appended, so with three status items and the video, size is 4
                // and index 3 is removed before the item goes into debug slot 0.
                if(!showingVideo){
                    // the video item, last of the monitor form, can be in one form only
                    getMonitorForm().delete(getMonitorForm().size() - 1);
                    getDebugForm().set(0, videoFlow);
                    showingVideo = true;
                }else{
                    // Slot 0 gets a fresh empty image first, which frees the video item so it can
                    // be appended back as the monitor form's last item, the position the next
                    // Switch deletes from.
                    getDebugForm().set(0, new ImageItem(
                            "", //$NON-NLS-1$
                            null, 
                            Item.LAYOUT_DEFAULT,
                            "<Missing Image>"));
                    getMonitorForm().append(videoFlow);
                    showingVideo = false;
                }
            }
        } else if (displayable == devicePropertiesForm) {
            if (command == devicePropertiesBackCommand) {
                // Back from device properties always goes to the help form, even when the form was
                // opened from the option menu.
                this.switchDisplayable(null, getHelpForm());
                return;
            }
        } else if (displayable == detectionForm) {
            if (command == detectionCancelCommand) {
                // Cancel reloads the fields from the configuration, so edits made before
                // cancelling are not seen the next time the form opens.
                this.switchDisplayable(null, getOptionMenu());
                this.loadConfigFields();
                return;
            } else if (command == detectionOkCommand) {
                // The eleven fields are parsed and saved in this order inside one try; if one
                // fails, the setters before it have already run and the ones after it have not,
                // and the alert returns to the form. WS alone is parsed as a float.
                try {
                    controller.getConfiguration().setDCT(Integer
                            .parseInt(getDCTField().getString()));
                    controller.getConfiguration().setDIT(Integer
                            .parseInt(getDITField().getString()));
                    controller.getConfiguration().setL1L(Integer
                            .parseInt(getL1LField().getString()));
                    controller.getConfiguration().setL1S(Integer
                            .parseInt(getL1SField().getString()));
                    controller.getConfiguration().setL2L(Integer
                            .parseInt(getL2LField().getString()));
                    controller.getConfiguration().setL0PD(Integer
                            .parseInt(getL0PDField().getString()));
                    controller.getConfiguration().setPicturePeriod(Integer
                            .parseInt(getL12PDField().getString()));
                    controller.getConfiguration().setPS(Integer
                            .parseInt(getPSField().getString()));
                    controller.getConfiguration().setWS(Float
                            .parseFloat(getWSField().getString()));
                    controller.getConfiguration().setAD(Integer
                            .parseInt(getADField().getString()));
                    controller.getConfiguration().setStartDelay(Integer
                            .parseInt(getIPField().getString()));
                } catch (NumberFormatException e) {
                    Alert error = new Alert("Error", e.getMessage(), null, AlertType.ERROR);
                    error.setTimeout(Alert.FOREVER);
                    switchDisplayable(error, getDetectionForm());
                    return;
                }
                this.switchDisplayable(null, getOptionMenu());

                // In both choice groups index 0 is Yes; loadConfigFields selects index 0 or 1 by
                // the same rule, so the two methods must agree on that order.
                if(getSPGroup().isSelected(0)){
                    controller.getConfiguration().setSP(true);
                }else{
                    controller.getConfiguration().setSP(false);
                }
                // The two choice groups are saved only after every numeric field parsed, since a
                // parse failure returns before reaching here.
                if(!getEPGroup().isSelected(0)){					
                    controller.getConfiguration().setErasePictures(false);
                }else{
                    controller.getConfiguration().setErasePictures(true);
                }
                return;
            }
        } else if (displayable == firstStartForm) {
            if (command == this.firstStartOkCommand) {
                this.switchDisplayable(null, getMainMenu());
                return;
            }
        } else if (displayable == helpForm) {
            if (command == benchmarkCommand) {
                switchDisplayable(null, getDevicePropertiesForm());
                // The device form is made current first and the work runs in a new thread, so
                // commandAction returns and the form can repaint while the task fills it.
                new Thread(new DeviceInfoTask(this)).start();
                return;
            } else if (command == firstStartCommand) {
                this.switchDisplayable(null, getFirstStartForm());
                return;
            } else if (command == helpBackCommand) {
                this.switchDisplayable(null, getOptionMenu());
                return;
            } else if (command == helpCommand) {
                // The help address carries the MIDlet version as a query parameter; browseWeb
                // hands it to the platform.
                String url = "http://m.camera-alarm.example/help?version=" + this.getMIDletVersion();
                this.browseWeb(url);
                System.out.println("plateform request done, browsing help at " + url);
                return;
            }
        } else if (displayable == imageViewerForm) {
            if (command == imageViewerBackCommand) {
                this.switchDisplayable(null, getIntrusionForm());
                return;
            } else if (command == nextPictureCommand) {
                String selectedItem = this.getJournalForm().getString(
                        this.getJournalForm().getSelectedIndex());
                // The intrusion is looked up by the text of the selected journal row, because
                // journal rows show the journal keys themselves.
                Intrusion i = controller.getJournal().get(selectedItem);
                // Advances the cursor created by showFirstPicture and decodes the bytes into an
                // lcdui Image for the picture item.
                byte[] data = currentPicture.next();
                Image image = Image.createImage(data, 0, data.length);
                this.getIntrusionPictureItem().setImage(image);
                pictureIndex++;
                // Example: with 5 pictures, the second press of Next makes pictureIndex 1 and the
                // title "2 / 5"; at pictureIndex 4 the Next command is removed.
                String title = (pictureIndex + 1) + " / " + i.getRecordCount();
                this.getImageViewerForm().setTitle(title);
                if (pictureIndex == i.getRecordCount() - 1) {
                    this.getImageViewerForm().removeCommand(this.getNextPictureCommand());
                    // Back is already on the form from getImageViewerForm; adding a command that
                    // is already present has no effect in lcdui.
                    this.getImageViewerForm().addCommand(this.getImageViewerBackCommand());
                }
                return;
            }
        } else if (displayable == intrusionDeletionForm) {
            if (command == intrusionDeletionCancelCommand) {
                this.switchDisplayable(null, getIntrusionForm());
                return;
            } else if (command == intrusionDeletionOkCommand) {
                // The key is read before deleting the row, because deleting shifts the indices of
                // the rows after it; the list row and the journal entry are then removed together.
                this.switchDisplayable(null, getJournalForm());
                int selectedIndex = this.getJournalForm().getSelectedIndex();
                String key = this.getJournalForm().getString(selectedIndex);
                this.getJournalForm().delete(selectedIndex);
                controller.getJournal().remove(key);
                return;
            }
        } else if (displayable == intrusionForm) {
            if (command == deleteIntrusionCommand) {
                this.switchDisplayable(null, getIntrusionDeletionForm());
                // Builds the confirmation text from the selected intrusion: its start date, the
                // end date and duration when an end exists, and its picture count.
                StringItem deletionItem = this.getIntrusionDeletionStringItem();
                StringBuffer description = new StringBuffer();
                description.append("Starting at ");
                int selectedIndex = this.getJournalForm().getSelectedIndex();
                String key = this.getJournalForm().getString(selectedIndex);
                Intrusion i = controller.getJournal().get(key);
                description.append(DateFormatter.format(i.getTimestamp()));
                Date endDate = i.getEndTimestamp();
                if (endDate != null) {
                    description.append(" ending at ");
                    description.append(DateFormatter.format(endDate));
                    description.append(" (ie duration of ");
                    // Duration in whole seconds by integer division; for example a start at
                    // 10:00:00.000 and an end at 10:00:45.900 gives 45900 / 1000 = 45.
                    description.append((i.getEndTimestamp().getTime() - i.getTimestamp().getTime()) / 1000);
                    description.append(" seconds ?) ");
                }
                description.append(" and containing ");
                description.append(i.getRecordCount());
                description.append(" pictures.");
                deletionItem.setText("Are you sure you want to delete the following intrusion : "
                        + description.toString());
                return;
            } else if (command == downloadPicturesCommand) {
                // The download runs in a new thread; downloadPictures disables the form's commands
                // while it runs and puts them back at the end.
                new Thread(new DownloadPicturesTask(this)).start();
                return;
            } else if (command == intrusionBackCommand) {
                // Setting cancelled makes a running download or device-information task stop at
                // its next check.
                cancelled = true;
                this.switchDisplayable(null, getJournalForm());
                return;
            } else if (command == showPicturesCommand) {
                this.switchDisplayable(null, getImageViewerForm());
                // The viewer is shown first and the first picture is loaded on a new thread, so
                // the viewer's wait title appears before the decoding work.
                new Thread(new ShowPicturesTask(this)).start();
                return;
            }
        } else if (displayable == journalForm) {
            // In an implicit List, choosing a row arrives as List.SELECT_COMMAND; the handler then
            // reads getSelectedIndex.
            if (command == List.SELECT_COMMAND) {
                journalFormAction();
                return;
            } else if (command == journalBackCommand) {
                this.switchDisplayable(null, getMainMenu());
                return;
            }
        } else if (displayable == mainMenu) {
            if (command == List.SELECT_COMMAND) {
                mainMenuAction();
                return;
            } else if (command == mainMenuHideCommand) {
                // With no alert and no next displayable, switchDisplayable asks the platform to
                // put the application in the background; the alarm keeps its state.
                this.switchDisplayable(null, null);
                return;
            }
        } else if (displayable == monitorForm) {
            if (command == monitorHideCommand) {
                this.switchDisplayable(null, null);
                return;
            } else if (command == monitorStopCommand) {
                // The journal is made current here and again by stopAlarm through status -2.
                this.switchDisplayable(null, getJournalForm());
                stopAlarm();
                return;
            }
        } else if (displayable == optionMenu) {
            if (command == List.SELECT_COMMAND) {
                optionMenuAction();
                return;
            } else if (command == optionBackCommand) {
                this.switchDisplayable(null, getMainMenu());
                return;
            }
        } else if (displayable == pinCodeForm) {
            if (command == pinCodeOkCommand) {
                int pinCode;
                try {
                    // An empty or non-numeric entry cannot match a stored pin, because
                    // Integer.MIN_VALUE stands in for it; for example an empty field compared with
                    // a stored 4321 fails and shows the alert.
                    pinCode = Integer.parseInt(getPinCodeTextFieldLoginForm().getString());
                } catch (NumberFormatException e) {
                    // an empty pin code matches no pin code
                    pinCode = Integer.MIN_VALUE;
                }
                if (pinCode == controller.getConfiguration().getPinCode()) {
                    // A matching pin stops the alarm, which also switches to the journal through
                    // the -2 status.
                    stopAlarm();
                    return;
                }
                Alert error = new Alert("Incorrect pin code",
                        "The given pin code is incorrect. Please try again", null, AlertType.ERROR);
                error.setTimeout(Alert.FOREVER);
                // setCurrent with an Alert alone returns to the screen that was current, here the
                // pin form, after the alert is dismissed.
                Display.getDisplay(this).setCurrent(error);
                return;
            }
        } else if (displayable == shareForm) {
            if (command == shareBackCommand) {
                this.switchDisplayable(null, getOptionMenu());
                return;
            } else if (command == shareCommand) {
                // The number is read from the field and passed straight to the sender; it is not
                // written to the configuration.
                String phoneNumber = sharePhoneField.getString();
                String text = "Please select " + "http://m.camera-alarm.example/download"
                        + " to freely download Spy Seagull.";
                SmsSender sender = new SmsSender();
                sender.send(phoneNumber, null, text, this);
                return;
            }
        } else if (displayable == splashScreen) {
            if (command == AutoDismissAlert.DISMISS_COMMAND) {
                // Nothing to do when the splash screen is dismissed
                return;
            }
        } else if (displayable == timelapseConfigForm) {
            if (command == timelapseConfigOkCommand) {
                // Delay, period and duration are checked in that order and the first failure shows
                // its alert; the empty-string test comes first so parseInt is never called on an
                // empty field. For example a delay of 0 shows the delay alert.
                if (getTimelapseDelayTextField().getString().equals("")
                        || Integer.parseInt(getTimelapseDelayTextField().getString()) < 1) {
                    Alert error = new Alert("Error", "Delay must be filled and strictly positive.",
                            null, AlertType.ERROR);
                    error.setTimeout(Alert.FOREVER);
                    switchDisplayable(error, getTimelapseConfigForm());
                } else if (getTimelapsePeriodTextField().getString().equals("")
                        || Integer.parseInt(getTimelapsePeriodTextField().getString()) < 1) {
                    Alert error = new Alert("Error", "Period must be strictly positive.",
                            null, AlertType.ERROR);
                    error.setTimeout(Alert.FOREVER);
                    switchDisplayable(error, getTimelapseConfigForm());
                } else if (getTimelapseDurationTextField().getString().equals("")
                        || Integer.parseInt(getTimelapseDurationTextField().getString()) < 1) {
                    Alert error = new Alert("Error", "Duration must be strictly positive.",
                            null, AlertType.ERROR);
                    error.setTimeout(Alert.FOREVER);
                    switchDisplayable(error, getTimelapseConfigForm());
                } else {
                    // Values are saved only when all three checks pass, so a rejected form changes
                    // none of them.
                    this.switchDisplayable(null, getOptionMenu());
                    controller.getConfiguration().setStartDelay(
                            Integer.parseInt(getTimelapseDelayTextField().getString()));
                    controller.getConfiguration().setPicturePeriod(
                            Integer.parseInt(getTimelapsePeriodTextField().getString()));
                    controller.getConfiguration().setTimelapseDuration(
                            Integer.parseInt(getTimelapseDurationTextField().getString()));
                }
                return;
            }
        } else if (displayable == updateForm) {
            if (command == this.updateBackCommand) {
                this.switchDisplayable(null, getOptionMenu());
                return;
            } else if (command == this.updateCommand) {
                // update opens the platform browser on the version page; the form stays as it was.
                update();
                return;
            }
        }
    }

    private Command debugStopCommand;

    /**
     * Returns an initiliazed instance of debugStopCommand component.
     * @return the initialized component instance
     */
    public Command getDebugStopCommand() {
        if (debugStopCommand == null) {
            // Command.ITEM with priority 0; lower numbers mean higher importance in lcdui command
            // ordering.
            debugStopCommand = new Command(
                "Stop",//$NON-NLS-1$
                Command.ITEM, 
                0);
        }
        return debugStopCommand;
    }



    /**
     * Returns an initiliazed instance of count component.
     * @return the initialized component instance
     */
    public StringItem getCount() {
        if (count == null) {
            count = new StringItem(
                    "Count",//$NON-NLS-1$
                    null);
        }
        return count;
    }

    private Command debugStartAlarmCommand;

    /**
     * Returns an initiliazed instance of debugStartAlarmCommand component.
     * @return the initialized component instance
     */
    public Command getDebugStartAlarmCommand() {
        if (debugStartAlarmCommand == null) {
            debugStartAlarmCommand = new Command(
                "Start alarm",//$NON-NLS-1$
                Command.ITEM, 
                0);
        }
        return debugStartAlarmCommand;
    }

    /**
     * Returns an initiliazed instance of pictureSize component.
     * @return the initialized component instance
     */
    public StringItem getPictureSize() {
        if (pictureSize == null) {
            pictureSize = new StringItem(
                    "Picture size",//$NON-NLS-1$
                    null);
        }
        return pictureSize;
    }

    /**
     * Returns an initiliazed instance of sampleSize component.
     * @return the initialized component instance
     */
    public StringItem getSampleSize() {
        if (sampleSize == null) {
            sampleSize = new StringItem(
                    "Sample size",//$NON-NLS-1$
                    null);
        }
        return sampleSize;
    }

    /**
     * Returns an initiliazed instance of sourceCodeLine component.
     * @return the initialized component instance
     */
    public StringItem getSourceCodeLineItem() {
        if (sourceCodeLine == null) {
            sourceCodeLine = new StringItem(
                    "Source code line",//$NON-NLS-1$
                    null);
        }
        return sourceCodeLine;
    }

    /**
     * Returns an initiliazed instance of time component.
     * @return the initialized component instance
     */
    public StringItem getTimeItem() {
        if (time == null) {
            time = new StringItem(
                    "Time",//$NON-NLS-1$
                    null);
        }
        return time;
    }

    /**
     * Returns an initiliazed instance of exceptionItem component.
     * @return the initialized component instance
     */
    public StringItem getExceptionItem() {
        if (exceptionItem == null) {
            exceptionItem = new StringItem(
                    "",//$NON-NLS-1$
                    null);
        }
        return exceptionItem;
    }

    private Form detectionForm;

    /**
     * The constructor labels are replaced right below with localised labels, so the label strings
     * passed to the field getters are not what the user sees.
     */
    public Form getDetectionForm() {
        if (detectionForm == null) {
            detectionForm = new Form(
                "title",//$NON-NLS-1$
                new Item[] { getQChoiceGroup(), getSPGroup(), getEPGroup(),
                        getIPField(), getADField(), getL2LField(),
                        getL1LField(), getL1SField(), getWSField(),
                        getPSField(), getL0PDField(), getL12PDField(),
                        getDCTField(), getDITField() });
            // OK and Cancel are the form's only commands; both are handled in commandAction by
            // comparing against the cached fields.
            detectionForm.addCommand(getDetectionOkCommand());
            detectionForm.addCommand(getDetectionCancelCommand());
            detectionForm.setCommandListener(this);
            // Calling getDetectionForm from inside itself is safe: detectionForm is already
            // assigned, so the inner call returns it without building a second form.
            getDetectionForm().setTitle(Messages.getString(
                    ""));
            getSPGroup().setLabel(Messages.getString(
                    ""));
            getEPGroup().setLabel(Messages.getString(
                    ""));
            getIPField().setLabel(Messages.getString(
                    ""));
            getADField().setLabel(Messages.getString(
                    ""));
            getL2LField().setLabel(Messages.getString(
                    ""));
            getL1LField().setLabel(Messages.getString(
                    ""));
            getL1SField().setLabel(Messages.getString(
                    ""));
            getWSField().setLabel(Messages.getString(
                    ""));
            getPSField().setLabel(Messages.getString(
                    ""));
            getL0PDField().setLabel(Messages.getString(
                    ""));
            getL12PDField().setLabel(Messages.getString(
                    ""));
            getDCTField().setLabel(Messages.getString(
                    ""));
            getDITField().setLabel(Messages.getString(
                    ""));

        }
        return detectionForm;
    }


    private Command detectionCancelCommand;

    /**
     * Returns an initiliazed instance of detectionCancelCommand component.
     * @return the initialized component instance
     */
    public Command getDetectionCancelCommand() {
        if (detectionCancelCommand == null) {
            detectionCancelCommand = new Command(
                "Cancel",//$NON-NLS-1$
                Command.CANCEL, 
                0);
        }
        return detectionCancelCommand;
    }

    private TextField wsField;

    /**
     * Returns an initiliazed instance of wsField component.
     * @return the initialized component instance
     */
    public TextField getWSField() {
        if (wsField == null) {
            // WS is the one detection field with the ANY constraint, since it is read back with
            // Float.parseFloat; the other numeric fields use DECIMAL.
            wsField = new TextField(
                "9",//$NON-NLS-1$
                "",//$NON-NLS-1$
                32, TextField.ANY);
        }
        return wsField;
    }

    private TextField psField;

    /**
     * Returns an initiliazed instance of psField component.
     * @return the initialized component instance
     */
    public TextField getPSField() {
        if (psField == null) {
            psField = new TextField(
                "10",//$NON-NLS-1$
                "",//$NON-NLS-1$
                32, TextField.DECIMAL);
        }
        return psField;
    }

    private TextField l1lField;

    /**
     * Returns an initiliazed instance of l1lField component.
     * @return the initialized component instance
     */
    public TextField getL1LField() {
        if (l1lField == null) {
            l1lField = new TextField(
                "7",//$NON-NLS-1$
                "",//$NON-NLS-1$
                32, TextField.DECIMAL);
        }
        return l1lField;
    }

    private TextField l1sField;

    /**
     * Returns an initiliazed instance of l1sField component.
     * @return the initialized component instance
     */
    public TextField getL1SField() {
        if (l1sField == null) {
            l1sField = new TextField(
                "8",//$NON-NLS-1$
                "",//$NON-NLS-1$
                32, TextField.DECIMAL);
        }
        return l1sField;
    }

    private TextField l12pdField;

    /**
     * Returns an initiliazed instance of l12pdField component.
     * @return the initialized component instance
     */
    public TextField getL12PDField() {
        if (l12pdField == null) {
            l12pdField = new TextField(
                "12",//$NON-NLS-1$
                "",//$NON-NLS-1$
                32, TextField.DECIMAL);
        }
        return l12pdField;
    }

    private TextField dctField;

    /**
     * Returns an initiliazed instance of dctField component.
     * @return the initialized component instance
     */
    public TextField getDCTField() {
        if (dctField == null) {
            dctField = new TextField(
                "13",//$NON-NLS-1$
                "",//$NON-NLS-1$
                32, TextField.DECIMAL);
        }
        return dctField;
    }

    private TextField ditField;

    /**
     * Returns an initiliazed instance of ditField component.
     * @return the initialized component instance
     */
    public TextField getDITField() {
        if (ditField == null) {
            ditField = new TextField(
                "14",//$NON-NLS-1$
                "",//$NON-NLS-1$
                32, TextField.DECIMAL);
        }
        return ditField;
    }

    private Command detectionOkCommand;

    /**
     * Returns an initiliazed instance of detectionOkCommand component.
     * @return the initialized component instance
     */
    public Command getDetectionOkCommand() {
        if (detectionOkCommand == null) {
            detectionOkCommand = new Command(
                "",//$NON-NLS-1$
                Command.OK, 
                0);
        }
        return detectionOkCommand;
    }

    /**
     * Returns an initiliazed instance of alertLevel component.
     * @return the initialized component instance
     */
    public StringItem getDebugFormAlertLevelItem() {
        if (alertLevel == null) {
            alertLevel = new StringItem(
                    "Alert level",//$NON-NLS-1$
                    null);
        }
        return alertLevel;
    }

    private TextField l2lField;

    /**
     * Returns an initiliazed instance of l2lField component.
     * @return the initialized component instance
     */
    public TextField getL2LField() {
        if (l2lField == null) {
            l2lField = new TextField(
                "6",//$NON-NLS-1$
                "",//$NON-NLS-1$
                32, TextField.DECIMAL);
        }
        return l2lField;
    }

    private TextField l0pdField;

    /**
     * Returns an initiliazed instance of l0pdField component.
     * @return the initialized component instance
     */
    public TextField getL0PDField() {
        if (l0pdField == null) {
            l0pdField = new TextField(
                "11",//$NON-NLS-1$
                "",//$NON-NLS-1$
                32, TextField.DECIMAL);
        }
        return l0pdField;
    }

    /**
     * Returns an initiliazed instance of message component.
     * @return the initialized component instance
     */
    public StringItem getDebugFormMessageItem() {
        if (message == null) {
            message = new StringItem(
                    "Message",//$NON-NLS-1$
                    null);
        }
        return message;
    }

    private TextField ipField;

    /**
     * Returns an initiliazed instance of ipField component.
     * @return the initialized component instance
     */
    public TextField getIPField() {
        if (ipField == null) {
            ipField = new TextField(
                "4",//$NON-NLS-1$
                "",//$NON-NLS-1$
                32, TextField.DECIMAL);
        }
        return ipField;
    }

    private TextField adField;

    /**
     * Returns an initiliazed instance of adField component.
     * @return the initialized component instance
     */
    public TextField getADField() {
        if (adField == null) {
            adField = new TextField(
                "5",//$NON-NLS-1$
                "",//$NON-NLS-1$
                32, TextField.DECIMAL);
        }
        return adField;
    }

    /**
     * Fires certain actions based on the current state of journalForm
     * component.
     */ 
    public void journalFormAction() {
        // Reads the text of the selected journal row, which is the journal key used to look up the
        // intrusion.
        String action = null;
        action = getJournalForm().getString(
                getJournalForm().getSelectedIndex());
        if(action != null){
            if(action.equals("List Element 1")){
            }
            if(action.equals("List Element 2")){
            }
        }
        String key = action;
        // Show and Download are removed first and added back only when the intrusion has pictures,
        // so an intrusion with 0 pictures offers neither.
        this.getIntrusionForm().removeCommand(this.getShowPicturesCommand());
        this.getIntrusionForm().removeCommand(this.getDownloadPicturesCommand());
            this.switchDisplayable(null, getIntrusionForm());

            // The intrusion form is made current before it is filled, so its items update in place
            // on screen.
            Intrusion i = controller.getJournal().get(key);
            this.getStartDateItem().setText(DateFormatter.format(i
                    .getTimestamp()));

            int nb = i.getRecordCount();
            this.getPictureCountItem().setText(Integer.toString(nb));
            if (nb != 0) {
                this.getIntrusionForm().addCommand(this.getShowPicturesCommand());
                this.getIntrusionForm().addCommand(this.getDownloadPicturesCommand());
                // Reads the field directly; it is non-null because getIntrusionForm above created
                // it through getPicturePathItem.
                this.picturePathItem.setText(controller.getConfiguration()
                    .getPicturePath());
            }

            if(i.getEndTimestamp() != null){
                this.getEndDateItem().setText(DateFormatter.format(i.getEndTimestamp()));
                // Duration in milliseconds between end and start, formatted in one of three units
                // below.
                long timeDiff = i.getEndTimestamp().getTime() - i.getTimestamp().getTime();
                if(timeDiff < 60000){
                    // Under one minute the value is shown in seconds with Float's formatting; for
                    // example 45000 ms gives "45.0 [sec]".
                    this.getDurationItem().setText(Float.toString(timeDiff/1000f) + " [sec]");
                } else if(timeDiff >= 3600000){
                    // rounded to one decimal
                    this.getDurationItem().setText(
                            Float.toString(
                                    (int)(timeDiff/3600000f*10f + 0.5f)/10f) + " [hours]");
                } else {
                    // One decimal by adding 0.5 and truncating; for example 100000 ms is 1.6667
                    // minutes, times 10 is 16.667, plus 0.5 is 17.167, cast to 17, shown as "1.7
                    // [minutes]".
                    this.getDurationItem().setText(
                                Float.toString(
                                        (int)(timeDiff/60000f*10f + 0.5f)/10f) + " [minutes]");
                }
            } else {
                // An intrusion still without an end time shows empty end date and duration.
                this.getEndDateItem().setText("");
                this.getDurationItem().setText("");
            }
            
    }

    private Command journalBackCommand;

    /**
     * Returns an initiliazed instance of journalBackCommand component.
     * @return the initialized component instance
     */
    public Command getJournalBackCommand() {
        if (journalBackCommand == null) {
            journalBackCommand = new Command(
                "Back",//$NON-NLS-1$
                Command.BACK, 
                0);
        }
        return journalBackCommand;
    }

    private Form intrusionForm;

    /**
     * The Show and Download commands start on the form and journalFormAction removes or re-adds
     * them for each intrusion according to its picture count.
     */
    public Form getIntrusionForm() {
        if (intrusionForm == null) {
            intrusionForm = new Form(
                "Intrusion",//$NON-NLS-1$
                new Item[] { getIntrusionMessageStringItem(), getStartDateItem(), getEndDateItem(), getDurationItem(), getPictureCountItem(),
                        getFileSystemAvailableSizeStringItem(), getPicturePathItem(), getPicturePathNoteItem() });
            intrusionForm.addCommand(getIntrusionBackCommand());
            intrusionForm.addCommand(getShowPicturesCommand());
            intrusionForm.addCommand(getDownloadPicturesCommand());
            intrusionForm.addCommand(getDeleteIntrusionCommand());
            intrusionForm.setCommandListener(this);
        }
        return intrusionForm;
    }


    private Command intrusionBackCommand;

    /**
     * Returns an initiliazed instance of intrusionBackCommand component.
     * @return the initialized component instance
     */
    public Command getIntrusionBackCommand() {
        if (intrusionBackCommand == null) {
            intrusionBackCommand = new Command(
                "Back",//$NON-NLS-1$
                Command.BACK, 
                0);
        }
        return intrusionBackCommand;
    }

    private StringItem startDateItem;

    public StringItem getStartDateItem() {
        if (startDateItem == null) {
            startDateItem = new StringItem(
                "Start date",//$NON-NLS-1$
                "");//$NON-NLS-1$
        }
        return startDateItem;
    }

    private StringItem endDateItem;

    /**
     * Returns an initiliazed instance of endDateItem component.
     * @return the initialized component instance
     */
    public StringItem getEndDateItem() {
        if (endDateItem == null) {
            endDateItem = new StringItem(
                "End date",//$NON-NLS-1$
                "");//$NON-NLS-1$
        }
        return endDateItem;
    }

    private StringItem durationItem;

    /**
     * Returns an initiliazed instance of durationItem component.
     * @return the initialized component instance
     */
    public StringItem getDurationItem() {
        if (durationItem == null) {
            durationItem = new StringItem(
                "Duration",//$NON-NLS-1$
                "");//$NON-NLS-1$
        }
        return durationItem;
    }

    private StringItem pictureCountItem;

    /**
     * Returns an initiliazed instance of pictureCountItem component.
     * @return the initialized component instance
     */
    public StringItem getPictureCountItem() {
        if (pictureCountItem == null) {
            pictureCountItem = new StringItem(
                "Picture count",//$NON-NLS-1$
                "");//$NON-NLS-1$
        }
        return pictureCountItem;
    }

    private Command showPicturesCommand;

    /**
     * Returns an initiliazed instance of showPicturesCommand component.
     * @return the initialized component instance
     */
    public Command getShowPicturesCommand() {
        if (showPicturesCommand == null) {
            showPicturesCommand = new Command(
                "Show pictures",//$NON-NLS-1$
                Command.ITEM, 
                0);
        }
        return showPicturesCommand;
    }

    private Form imageViewerForm;

    /**
     * Returns an initiliazed instance of imageViewerForm component.
     * @return the initialized component instance
     */
    public Form getImageViewerForm() {
        // Next is added and removed right away, so the viewer starts with only Back;
        // showFirstPicture adds Next when the intrusion has more than one picture.
        if (imageViewerForm == null) {
            imageViewerForm = new Form(
                "Picture viewer",//$NON-NLS-1$
                new Item[] { getIntrusionPictureItem() });
            imageViewerForm.addCommand(getNextPictureCommand());
            imageViewerForm.addCommand(getImageViewerBackCommand());
            imageViewerForm.setCommandListener(this);
            imageViewerForm.removeCommand(getNextPictureCommand());
        }
        return imageViewerForm;
    }

    private Command imageViewerBackCommand;
    private Command nextPictureCommand;

    public Command getImageViewerBackCommand() {
        if (imageViewerBackCommand == null) {
            imageViewerBackCommand = new Command(
                "Back",//$NON-NLS-1$
                Command.BACK, 
                0);
        }
        return imageViewerBackCommand;
    }


    public Command getNextPictureCommand() {
        if (nextPictureCommand == null) {
            nextPictureCommand = new Command(
                "Next picture",//$NON-NLS-1$
                Command.OK, 
                0);
        }
        return nextPictureCommand;
    }


    private ImageItem intrusionPicture;

    /**
     * Returns an initiliazed instance of intrusionPicture component.
     * @return the initialized component instance
     */
    public ImageItem getIntrusionPictureItem() {
        if (intrusionPicture == null) {
            // The alternate text appears until a picture is decoded and set by showFirstPicture or
            // the next-picture command.
            intrusionPicture = new ImageItem(
                "",//$NON-NLS-1$
                null, 
                Item.LAYOUT_DEFAULT,
                "<Missing Image>");
        }
        return intrusionPicture;
    }

    private Command switchCommand;

    /**
     * Returns an initiliazed instance of switchCommand component.
     * @return the initialized component instance
     */
    public Command getSwitchCommand() {
        // Typed as EXIT only for the placement of its soft key; commandAction treats it like any
        // other debug command.
        if (switchCommand == null) {
            switchCommand = new Command(
                "Switch",//$NON-NLS-1$
                Command.EXIT, 
                0);
        }
        return switchCommand;
    }

    private ChoiceGroup qChoiceGroup;

    /**
     * Returns an initiliazed instance of qChoiceGroup component.
     * @return the initialized component instance
     */
    public ChoiceGroup getQChoiceGroup() {
        if (qChoiceGroup == null) {
            qChoiceGroup = new ChoiceGroup(
                "Unused",//$NON-NLS-1$
                ChoiceGroup.EXCLUSIVE);
            qChoiceGroup.append("",//$NON-NLS-1$
                    null);
            qChoiceGroup.append("",//$NON-NLS-1$
                    null);
            qChoiceGroup.setSelectedFlags(new boolean[] { false, false }
            );
        }
        return qChoiceGroup;
    }

    /**
     * Returns an initiliazed instance of videoPlaceholderItem component.
     * @return the initialized component instance
     */
    public ImageItem getVideoPlaceholderItem() {
        if (videoPlaceholderItem == null) {
            // Sits in debug form slot 0 until the Switch command replaces that slot with the
            // camera video.
            videoPlaceholderItem = new ImageItem(
                "",//$NON-NLS-1$
                null, 
                Item.LAYOUT_DEFAULT,
                "<Missing Image>");
        }
        return videoPlaceholderItem;
    }

    private Command deleteIntrusionCommand;

    /**
     * Returns an initiliazed instance of deleteIntrusionCommand component.
     * @return the initialized component instance
     */
    public Command getDeleteIntrusionCommand() {
        if (deleteIntrusionCommand == null) {
            // Priority 2 orders it after Show pictures (0) and Download pictures (1) in the
            // command menu.
            deleteIntrusionCommand = new Command(
                "Delete",//$NON-NLS-1$
                Command.ITEM, 
                2);
        }
        return deleteIntrusionCommand;
    }

    /**
     * Returns an initiliazed instance of version component.
     * @return the initialized component instance
     */
    public StringItem getVersionItemDebugForm() {
        if (versionItem == null) {
            versionItem = new StringItem(
                    "Version",//$NON-NLS-1$
                    null);
        }
        return versionItem;
    }

    private ChoiceGroup spGroup;

    /**
     * Returns an initiliazed instance of spGroup component.
     * @return the initialized component instance
     */
    public ChoiceGroup getSPGroup() {
        if (spGroup == null) {
            // Exclusive group whose index 0 is Yes; commandAction and loadConfigFields both depend
            // on that order.
            spGroup = new ChoiceGroup(
                "2",//$NON-NLS-1$
                ChoiceGroup.EXCLUSIVE);
            spGroup.append(
                "Yes", //$NON-NLS-1$
                null);
            spGroup.append(
                "",//$NON-NLS-1$
                null);
            spGroup.setSelectedFlags(new boolean[] { false, false }
            );
        }
        return spGroup;
    }

    /**
     * Fires certain actions based on the current state of mainMenu component.
     */ 
    public void mainMenuAction() {
        String action = null;
        // Actions are matched on the row text, so these literals must stay identical to the
        // strings appended in getMainMenu.
        action = getMainMenu().getString(getMainMenu().getSelectedIndex());
        if(action != null){
            if(action.equals("Start alarm")){
                // The monitor form is shown before startAlarm, which may then put the pin form on
                // top when a pin other than 1234 is set.
                this.switchDisplayable(null, getMonitorForm());
                startAlarm();
                return;
            }
            if(action.equals("Start timelapse")){
                this.switchDisplayable(null, getMonitorForm());
                startTimelapse();
                return;
            }
            if(action.equals("Journal")){
                this.switchDisplayable(null, getJournalForm());
                if(controller != null){
                    // Requests a garbage collection when the controller exists, after the journal
                    // list has been built.
                    System.gc();
                }
                return;
            }
            if(action.equals("Options")){
                this.switchDisplayable(null,getOptionMenu());  
                return;
            }
            if(action.equals("Exit")){
                // The controller is stopped and released before exit when it exists, so exit also
                // works if startApp failed before creating it.
                if(controller != null){
                    controller.stop();
                    controller.release();
                }
                exitMIDlet();
                return;
            }
        }
    }

    private Command debugBackCommand;

    /**
     * Returns an initiliazed instance of debugBackCommand component.
     * @return the initialized component instance
     */
    public Command getDebugBackCommand() {
        if (debugBackCommand == null) {
            debugBackCommand = new Command(
                "Back",//$NON-NLS-1$
                Command.BACK, 
                0);
        }
        return debugBackCommand;
    }

    private Form monitorForm;

    /**
     * Returns an initiliazed instance of monitorForm component.
     * @return the initialized component instance
     */
    public Form getMonitorForm() {
        if (monitorForm == null) {
            // The form starts with three status items; initCamera appends the video as a fourth
            // and last item, the position the Switch command deletes from.
            monitorForm = new Form(
                "Monitor",//$NON-NLS-1$
                new Item[] { getMonitorFormAlarmStatusItem(),
                        getMonitorFormMessageItem(),
                        getMonitorFormMessage2Item() });
            monitorForm.addCommand(getMonitorStopCommand());
            monitorForm.addCommand(getMonitorHideCommand());
            monitorForm.setCommandListener(this);
        }
        return monitorForm;
    }

    private StringItem monitorMessageItem;
    
    public StringItem getMonitorFormMessageItem() {
        if (monitorMessageItem == null) {
            monitorMessageItem = new StringItem(
            		""
            		, null);            
        }
        return monitorMessageItem;
    }
    
    private StringItem alarmStatusItem;
    
    public StringItem getMonitorFormAlarmStatusItem() {
        if (alarmStatusItem == null) {
            alarmStatusItem = new StringItem(
            		"Alarm status"
            		, null);      
        }
        return alarmStatusItem;
    }

    private Command monitorStopCommand;
    
    /**
     * Returns an initiliazed instance of monitorStopCommand component.
     * @return the initialized component instance
     */
    public Command getMonitorStopCommand() {
        if (monitorStopCommand == null) {
            monitorStopCommand = new Command(
                "Stop",//$NON-NLS-1$
                Command.ITEM, 
                0);
        }
        return monitorStopCommand;
    }

    private Form helpForm;
   
    /**
     * Returns an initiliazed instance of helpForm component.
     * @return the initialized component instance
     */
    public Form getHelpForm() {
        if (helpForm == null) {
            // Back, Help, Test the phone and First start info are the help form's commands, all
            // handled in commandAction.
            helpForm = new Form(
                "Help",//$NON-NLS-1$
                new Item[] { getHelpIntroItem(), getWhatIsItem(), getApplicationVersionString() });
            helpForm.addCommand(getHelpBackCommand());
            helpForm.addCommand(getHelpCommand());
            helpForm.addCommand(getBenchmarkCommand());
            helpForm.addCommand(getFirstStartCommand());
            helpForm.setCommandListener(this);
        }
        return helpForm;
    }

    private Command helpBackCommand;

    /**
     * Returns an initiliazed instance of helpBackCommand component.
     * @return the initialized component instance
     */
    public Command getHelpBackCommand() {
        if (helpBackCommand == null) {
            helpBackCommand = new Command(
                "Back",//$NON-NLS-1$
                Command.BACK, 
                0);
        }
        return helpBackCommand;
    }

    
    private Image zoomIcon;
    /**
     * Returns an initiliazed instance of zoomIcon component.
     * @return the initialized component instance
     */
    public Image getZoomIcon() {
        if (zoomIcon == null) {
            // If the resource cannot be read, the trace is printed and null returned; the field
            // stays null so the next call tries again, and List.append accepts a null image.
            try {
                zoomIcon = Image.createImage("/pictures/icons/zoom.png");
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return zoomIcon;
    }


    private Image toolIcon;

    /**
     * Returns an initiliazed instance of toolIcon component.
     * @return the initialized component instance
     */
    public Image getToolIcon() {
        if (toolIcon == null) {
            try {
                toolIcon = Image.createImage("/pictures/icons/tool.png");
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return toolIcon;
    }

    private Image seagullImage;
 
    /**
     * Returns an initiliazed instance of seagullImage component.
     * @return the initialized component instance
     */
    public Image getSeagullImage() {
        if (seagullImage == null) {
            try {
                seagullImage = Image.createImage("/pictures/seagull_240x320.jpg");
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return seagullImage;
    }

    /**
     * Fires certain actions based on the current state of optionMenu component.
     */ 
    public void optionMenuAction() {
        String action = null;
        // Matched on row text like mainMenuAction; the first chain handles the fixed labels and
        // the second block compares against Messages strings.
        action = getOptionMenu().getString(getOptionMenu().getSelectedIndex());
        if(action != null){
            if(action.equals("Alarm config")){ //$NON-NLS-1$
                this
                        .switchDisplayable(null,
                                getAlarmConfigForm());
                // The form is filled from the configuration after it becomes current; pin, picture
                // path and alert number are copied into the fields.
                this
                        .getPinCodeTextFieldConfigurationForm()
                        .setString(
                                Integer.toString(controller.getConfiguration().getPinCode()));
                this
                        .getDownloadingPicturePathItem()
                        .setText(controller.getConfiguration().getPicturePath());
                this
                        .getDownloadingPicturePathItem()
                        .setText(controller.getConfiguration().getPicturePath());
                this
                        .getAlertPhoneNumberField()
                        .setString(
                                controller.getConfiguration().getAlertPhoneNumber());
                // Optimize memory true selects index 1, the Yes entry, which is the reverse of how
                // commandAction reads the group back.
                if(controller.getConfiguration().isOptimizeMemory()){
                    optimizeMemoryAtStartupChoiceGroup.setSelectedIndex(1, true);
                }else{
                    optimizeMemoryAtStartupChoiceGroup.setSelectedIndex(0, true);
                }
            } else if(action.equals("Timelapse config")){ //$NON-NLS-1$
                this.switchDisplayable(null, getTimelapseConfigForm());
                // The three timelapse fields are filled from the configuration as whole numbers;
                // start delay and picture period are the same values the detection form edits.
                this.getTimelapseDelayTextField().setString(Integer.toString(
                        controller.getConfiguration().getStartDelay()));
                this.getTimelapsePeriodTextField().setString(Integer.toString(
                        controller.getConfiguration().getPicturePeriod()));
                this.getTimelapseDurationTextField().setString(
                        Integer.toString(controller.getConfiguration().getTimelapseDuration()));
            } else if(action.equals("Autre")){ //$NON-NLS-1$
            	switchDisplayable(null, getDevicePropertiesForm());
                // The device information task runs in a new thread after the device form becomes
                // current.
                Thread t = new Thread(new DeviceInfoTask(this));
                t.start();
               
            } else if(action.equals("Share")){ //$NON-NLS-1$
                switchDisplayable(null, getShareForm());
            }else if(action.equals("Update")){ //$NON-NLS-1$
            	switchDisplayable(null, getUpdateForm());
             } else if(action.equals("Help")){ //$NON-NLS-1$
                this.switchDisplayable(null,getHelpForm());
            } 
        }
        // Checked separately from the chain above with no else, so each Messages comparison is
        // tried for every selection.
        if(action != null){
            if(action.equals(Messages
                    .getString(""))){
                this.switchDisplayable(null, getDetectionForm());
                // The detection fields are refreshed from the configuration each time the form
                // opens.
                loadConfigFields();
            }
            if(action.equals(Messages
                    .getString(""))){
                this.switchDisplayable(null, getDebugForm());
            }
            if(action.equals(Messages
                    .getString(""))){
                this.switchDisplayable(null,getAForm());
                // The activation key and email are copied from the configuration into the form's
                // fields.
                this.getAK().setString(controller.getConfiguration().getActivationKey());
                this.getETField().setString(
                        controller.getConfiguration().getEmail());
            }
        }             
    }

    private StringItem helpIntroItem;
    
    /**
     * Returns an initiliazed instance of helpIntroItem component.
     * @return the initialized component instance
     */
    public StringItem getHelpIntroItem() {
        if (helpIntroItem == null) {
            helpIntroItem = new StringItem(
            		"Please clic Help", 
            		"to load the help page. You can also use your laptop and browse http://www.camera-alarm.example/help to find help");
        }
        return helpIntroItem;
    }

    private Command helpCommand;

    /**
     * Returns an initiliazed instance of helpCommand component.
     * @return the initialized component instance
     */
    public Command getHelpCommand() {
        if (helpCommand == null) {
            helpCommand = new Command(
                "Help",//$NON-NLS-1$
                Command.ITEM, 
                0);
        }
        return helpCommand;
    }

    private List optionMenu;

    /**
     * Returns an initiliazed instance of optionMenu component.
     * @return the initialized component instance
     */
    public List getOptionMenu() {
        if (optionMenu == null) {
            // Implicit list, so choosing a row sends List.SELECT_COMMAND to commandAction, which
            // calls optionMenuAction.
            optionMenu = new List(
                "Options",//$NON-NLS-1$
                Choice.IMPLICIT);
            optionMenu.append(
                "Alarm config", //$NON-NLS-1$
                getToolIcon());
            optionMenu.append("Timelapse config", getToolIcon());
            optionMenu.append(
                "Autre",//$NON-NLS-1$
                null);
            optionMenu.append("Share", getEmailIcon()); //$NON-NLS-1$
            optionMenu.append("Update", getAboutIcon());
             
            optionMenu.append("Help", getQuestionIcon());
            optionMenu.addCommand(getOptionBackCommand());
            optionMenu.setCommandListener(this);
            // The flag array has six entries to match the six rows; a shorter array would make
            // setSelectedFlags throw IllegalArgumentException.
            optionMenu.setSelectedFlags(new boolean[] { false, false,
                    false, false, false, false });
            // The third row's text and icon are replaced after creation, so its appended label no
            // longer shows.
            optionMenu.set(2, Messages.getString(""), getUnlockedIcon());

        }
        return optionMenu;
    }

    private Command optionBackCommand;

    /**
     * Returns an initiliazed instance of optionBackCommand component.
     * @return the initialized component instance
     */
    public Command getOptionBackCommand() {
        if (optionBackCommand == null) {
            optionBackCommand = new Command(
                "Back",//$NON-NLS-1$
                Command.BACK, 
                0);
        }
        return optionBackCommand;
    }

    private List journalForm;

    /**
     * Returns an initiliazed instance of journalForm component.
     * @return the initialized component instance
     */
    public List getJournalForm() {
        if (journalForm == null) {
            // The list is built, emptied with deleteAll and then filled from the journal by
            // loadJournalEntries, so it starts with the journal's keys only.
            journalForm = new List(
                "Journal",//$NON-NLS-1$
                Choice.IMPLICIT);
            journalForm.append(
                "List Element 1",//$NON-NLS-1$
                null);
            journalForm.append(
                "List Element 2",//$NON-NLS-1$
                null);
            journalForm.addCommand(getJournalBackCommand());
            journalForm.setCommandListener(this);
            journalForm.setSelectedFlags(new boolean[] { true, false });
            journalForm.deleteAll();
            // loadJournalEntries calls getJournalForm, which returns the field already assigned
            // here; it also needs the controller to exist.
            loadJournalEntries();
        }
        return journalForm;
    }

    private List mainMenu;

    public List getMainMenu() {
        if (mainMenu == null) {
            // Implicit list with five rows whose texts must match the literals in mainMenuAction.
            mainMenu = new List(
                "Spy Seagull",//$NON-NLS-1$
                Choice.IMPLICIT);
            mainMenu.append(
                "Start alarm",//$NON-NLS-1$
                getChartsIcon());
            mainMenu.append(
                "Start timelapse",//$NON-NLS-1$
                getObjectIcon());
            mainMenu.append(
                "Journal",//$NON-NLS-1$
                getZoomIcon());
            mainMenu.append(
                "Options",//$NON-NLS-1$
                getAddIcon());
            mainMenu.append(
                "Exit",//$NON-NLS-1$
                getDoorIcon());
            mainMenu.addCommand(getMainMenuHideCommand());
            mainMenu.setCommandListener(this);
            mainMenu.setFitPolicy(Choice.TEXT_WRAP_DEFAULT);
            mainMenu.setSelectedFlags(new boolean[] { false, false,
                    false, false, false });
            // The title becomes the original title, a space and the MIDlet version; with no
            // version attribute it ends with the space.
            mainMenu.setTitle(mainMenu.getTitle() + " " + this.getMIDletVersion());

        }
        return mainMenu;
    }

    private Command mainMenuHideCommand;
 
    /**
     * Returns an initiliazed instance of mainMenuHideCommand component.
     * @return the initialized component instance
     */
    public Command getMainMenuHideCommand() {
        if (mainMenuHideCommand == null) {
            mainMenuHideCommand = new Command(
                "Hide",//$NON-NLS-1$
                Command.EXIT, 
                0);
        }
        return mainMenuHideCommand;
    }

    private Form waitingForm;

    /**
     * Returns an initiliazed instance of waitingForm component.
     * @return the initialized component instance
     */
    public Form getWaitingForm() {
        if (waitingForm == null) {
            // Holds the memory optimisation message; startApp shows it before
            // controller.initialize when optimize memory is enabled.
            waitingForm = new Form(
                "Please wait",//$NON-NLS-1$
                new Item[] { getMemoryOptimizationItem() });
        }
        return waitingForm;
    }

    private Form intrusionDeletionForm;

    /**
     * Returns an initiliazed instance of intrusionDeletionForm component.
     * @return the initialized component instance
     */
    public Form getIntrusionDeletionForm() {
        if (intrusionDeletionForm == null) {
            // Its text is rewritten by the delete-intrusion branch of commandAction each time
            // before the form is confirmed.
            intrusionDeletionForm = new Form(
                "Confirmation",//$NON-NLS-1$
                new Item[] { getIntrusionDeletionStringItem() });
            intrusionDeletionForm.addCommand(getIntrusionDeletionCancelCommand());
            intrusionDeletionForm.addCommand(getIntrusionDeletionOkCommand());
            intrusionDeletionForm.setCommandListener(this);
        }
        return intrusionDeletionForm;
    }

    private Command intrusionDeletionOkCommand;

    public Command getIntrusionDeletionCancelCommand() {
        if (intrusionDeletionCancelCommand == null) {
            intrusionDeletionCancelCommand = new Command(
                "Cancel",//$NON-NLS-1$
                Command.CANCEL, 
                0);
        }
        return intrusionDeletionCancelCommand;
    }

    private Command intrusionDeletionCancelCommand;

    public Command getIntrusionDeletionOkCommand() {
        if (intrusionDeletionOkCommand == null) {
            intrusionDeletionOkCommand = new Command(
                "",//$NON-NLS-1$
                Command.OK, 
                0);
        }
        return intrusionDeletionOkCommand;
    }

    private StringItem deletionConfirmItem;

    /**
     * Returns an initiliazed instance of intrusionDeletionStringItem component.
     * @return the initialized component instance
     */
    public StringItem getIntrusionDeletionStringItem() {
        if (deletionConfirmItem == null) {
            deletionConfirmItem = new StringItem(
                "Please confirm",//$NON-NLS-1$
                "");//$NON-NLS-1$
        }
        return deletionConfirmItem;
    }

    private Command downloadPicturesCommand;

    /**
     * Returns an initiliazed instance of downloadPicturesCommand component.
     * @return the initialized component instance
     */
    public Command getDownloadPicturesCommand() {
        if (downloadPicturesCommand == null) {
            downloadPicturesCommand = new Command(
                "Download pictures",//$NON-NLS-1$
                Command.ITEM, 
                1);
        }
        return downloadPicturesCommand;
    }


    private Form alarmConfigForm;

    public Form getAlarmConfigForm() {
        if (alarmConfigForm == null) {
            // Items are laid out as pin, hint, spacer, alert number, hint, spacer, path, hint,
            // spacer and the optimize group.
            alarmConfigForm = new Form(
                "Alarm configuration",//$NON-NLS-1$
                new Item[] {
                        getPinCodeTextFieldConfigurationForm(),
                        getPinHintItem(), getSpacer2(),
                        getAlertPhoneNumberField(), getSmsHintItem(),
                        getSpacer(), getDownloadingPicturePathItem(),
                        getDownloadHintItem(), getSpacer1(),
                        getOptimizeMemoryAtStartupChoiceGroup() });
            alarmConfigForm.addCommand(getAlarmConfigOkCommand());
            alarmConfigForm.addCommand(getAlarmConfigBrowseCommand());
            alarmConfigForm.addCommand(getAlarmConfigCancelCommand());
            alarmConfigForm.setCommandListener(this);
            Display display = Display.getDisplay(this);
            // The chooser receives the display, the form to return to and the configured picture
            // path as its starting place; this needs the controller to exist.
            alarmConfigDialog = new DirectoryBrowser(display,
                    alarmConfigForm, this.controller.getConfiguration().getPicturePath());
        }
        return alarmConfigForm;
    } 

    private Command alarmConfigOkCommand;

    /**
     * Returns an initiliazed instance of alarmConfigOkCommand component.
     * @return the initialized component instance
     */
    public Command getAlarmConfigOkCommand() {
        if (alarmConfigOkCommand == null) {
            alarmConfigOkCommand = new Command(
                "",//$NON-NLS-1$
                Command.OK, 
                0);
        }
        return alarmConfigOkCommand;
    }

    private Command alarmConfigCancelCommand;

    /**
     * Returns an initiliazed instance of alarmConfigCancelCommand component.
     * @return the initialized component instance
     */
    public Command getAlarmConfigCancelCommand() {
        if (alarmConfigCancelCommand == null) {
            alarmConfigCancelCommand = new Command(
                "Cancel",//$NON-NLS-1$
                Command.CANCEL, 
                0);
        }
        return alarmConfigCancelCommand;
    }

    private TextField alertPhoneField;


    /**
     * Returns an initiliazed instance of alertPhoneNumberField component.
     * @return the initialized component instance
     */
    public TextField getAlertPhoneNumberField() {
        if (alertPhoneField == null) {
            // Free text with the ANY constraint and up to 32 characters, stored as typed by the
            // alarm OK command.
            alertPhoneField = new TextField(
                    "Alert phone number",//$NON-NLS-1$
                    "",//$NON-NLS-1$
                    32, TextField.ANY);
        }
        return alertPhoneField;
    }

    

    private StringItem smsHintItem;

    
    public StringItem getSmsHintItem() {
        if (smsHintItem == null) {
            smsHintItem = new StringItem(
                    "",//$NON-NLS-1$
                    "Leave empty to turn off sms alert.");
        }
        return smsHintItem;
    }

    

    private StringItem downloadHintItem;

    /**
     * Returns an initiliazed instance of downloadHintItem component.
     * @return the initialized component instance
     */
    public StringItem getDownloadHintItem() {
        if (downloadHintItem == null) {
            downloadHintItem = new StringItem(
                "",//$NON-NLS-1$
                "You can change the downloading picture path using the Browse button.");
        }
        return downloadHintItem;
    }

    private ChoiceGroup optimizeMemoryAtStartupChoiceGroup;

    /**
     * Returns an initiliazed instance of optimizeMemoryAtStartupChoiceGroup component.
     * @return the initialized component instance
     */
    public ChoiceGroup getOptimizeMemoryAtStartupChoiceGroup() {
        if (optimizeMemoryAtStartupChoiceGroup == null) {
            // Exclusive group whose index 0 is blank and index 1 is Yes; commandAction and
            // optionMenuAction both map Yes to optimize memory true.
            optimizeMemoryAtStartupChoiceGroup = new ChoiceGroup(
                    "Optimize memory at startup (slow)",//$NON-NLS-1$
                    ChoiceGroup.EXCLUSIVE);
            optimizeMemoryAtStartupChoiceGroup.append("",//$NON-NLS-1$
                    null);
            optimizeMemoryAtStartupChoiceGroup.append("Yes",//$NON-NLS-1$
                    null);
            optimizeMemoryAtStartupChoiceGroup
                    .setSelectedFlags(new boolean[] { false, false });
        }
        return optimizeMemoryAtStartupChoiceGroup;
    }

    private StringItem brandItem;

    /**
     * Returns an initiliazed instance of brandItem component.
     * @return the initialized component instance
     */
    public StringItem getBrandItem() {
        if (brandItem == null) {
            brandItem = new StringItem(
                    "Detected brand",//$NON-NLS-1$
                    null);
        }
        return brandItem;
    }

    private StringItem deviceSignatureItem;

    /**
     * Returns an initiliazed instance of deviceSignatureItem component.
     * @return the initialized component instance
     */
    public StringItem getDeviceSignatureItem() {
        if (deviceSignatureItem == null) {
            deviceSignatureItem = new StringItem(
                    "Device signature",//$NON-NLS-1$
                    null);
        }
        return deviceSignatureItem;
    }

    private StringItem memoryItem;

    /**
     * Returns an initiliazed instance of memoryItem component.
     * @return the initialized component instance
     */
    public StringItem getMemoryItem() {
        if (memoryItem == null) {
            memoryItem = new StringItem(
                "Memory properties",//$NON-NLS-1$
                "");//$NON-NLS-1$
        }
        return memoryItem;
    }

    private StringItem generalPropertiesItem;

    /**
     * Returns an initiliazed instance of generalPropertiesItem component.
     * @return the initialized component instance
     */
    public StringItem getGeneralPropertiesItem() {
        if (generalPropertiesItem == null) {
            generalPropertiesItem = new StringItem(
                "General properties",//$NON-NLS-1$
                "...");//$NON-NLS-1$
        }
        return generalPropertiesItem;
    }

    private StringItem defaultPictureSizeItem;

    public StringItem getDefaultPictureSize() {
        if (defaultPictureSizeItem == null) {
            defaultPictureSizeItem = new StringItem(
                "Default picture size",//$NON-NLS-1$
                "...");//$NON-NLS-1$
        }
        return defaultPictureSizeItem;
    }

    private StringItem exceptionItem2;

    public StringItem getExceptionItem2() {
        if (exceptionItem2 == null) {
            exceptionItem2 = new StringItem(
                    "",//$NON-NLS-1$
                    null);
        }
        return exceptionItem2;
    }

    private Form devicePropertiesForm;

    /**
     * Returns an initiliazed instance of devicePropertiesForm component.
     * @return the initialized component instance
     */
    public Form getDevicePropertiesForm() {
        if (devicePropertiesForm == null) {
            // Every item starts with a wait or placeholder text and is filled step by step by
            // loadDeviceInfo.
            devicePropertiesForm = new Form(
                    "Device properties",//$NON-NLS-1$
                    new Item[] { getExceptionItem2(), getSummaryItem(),
                            getDeviceSignatureItem(), getBrandItem(),
                            getMemoryItem(),
                            getGeneralPropertiesItem(),
                            getDefaultPictureSize(), getOptionalCameraControl(),
                            getBurstshootPictureFolder(),
                            getOtherItem() });
            devicePropertiesForm.addCommand(getDevicePropertiesBackCommand());
            devicePropertiesForm.setCommandListener(this);
        }
        return devicePropertiesForm;
    }

    private StringItem burstshootFolderItem;

    /**
     * Returns an initiliazed instance of burstshootPictureFolder component.
     * @return the initialized component instance
     */
    public StringItem getBurstshootPictureFolder() {
        if (burstshootFolderItem == null) {
            burstshootFolderItem = new StringItem(
                    "",//$NON-NLS-1$
                    null);
        }
        return burstshootFolderItem;
    }

    private StringItem otherItem;

    /**
     * Returns an initiliazed instance of otherItem component.
     * @return the initialized component instance
     */
    public StringItem getOtherItem() {
        if (otherItem == null) {
            otherItem = new StringItem(
                    "",//$NON-NLS-1$
                    null);
        }
        return otherItem;
    }

    private Command devicePropertiesBackCommand;

    /**
     * Returns an initiliazed instance of devicePropertiesBackCommand component.
     * @return the initialized component instance
     */
    public Command getDevicePropertiesBackCommand() {
        if (devicePropertiesBackCommand == null) {
            devicePropertiesBackCommand = new Command(
                    "Back",//$NON-NLS-1$
                    Command.BACK, 
                    0);
        }
        return devicePropertiesBackCommand;
    }

    private Form updateForm;
	/**
	 * Returns an initiliazed instance of updateForm component.
	 * @return the initialized component instance
	 */
	public Form getUpdateForm() {
		if (updateForm == null) {
			// Shown from the option menu, and from startApp when the last update check is more
			// than 30 days old.
			updateForm = new Form(
				"Update application",//$NON-NLS-1$
				new Item[] { getVersionItemAboutForm(), getCommentItemAboutForm() });
			updateForm.addCommand(getUpdateBackCommand());
			updateForm.addCommand(getUpdateCommand());
			updateForm.setCommandListener(this);
		}
		return updateForm;
	}


    private Spacer spacer;
    public Spacer getSpacer() {
        if (spacer == null) {
            spacer = new Spacer(16, 1);
        }
        return spacer;
    }

    private Spacer spacer1;
    public Spacer getSpacer1() {
        if (spacer1 == null) {
            spacer1 = new Spacer(16, 1);
        }
        return spacer1;
    }

    private StringItem summaryItem;
    public StringItem getSummaryItem() {
        if (summaryItem == null) {
            summaryItem = new StringItem(
                    "Summary",//$NON-NLS-1$
                    "Please wait...");//$NON-NLS-1$
        }
        return summaryItem;
    }
    private StringItem optionalCameraItem;
    /**
     * Returns an initiliazed instance of optionalCameraItem component.
     * @return the initialized component instance
     */
    public StringItem getOptionalCameraControl() {
        if (optionalCameraItem == null) {
            optionalCameraItem = new StringItem(
                    "Optional camera control",//$NON-NLS-1$
                    "...");
        }
        return optionalCameraItem;
    }

    private StringItem picturePathItem;
    public StringItem getPicturePathItem() {
        if (picturePathItem == null) {
            picturePathItem = new StringItem(
                    "Downloading picture path",//$NON-NLS-1$
                    "");
        }
        return picturePathItem;
    }

    private StringItem picturePathNoteItem;

    public StringItem getPicturePathNoteItem() {
        if (picturePathNoteItem == null) {
            picturePathNoteItem = new StringItem(
                    "",//$NON-NLS-1$
                    "The path can be modified in the configuration form.");
        }
        return picturePathNoteItem;
    }

    private Command alarmConfigBrowseCommand;

    /**
     * Returns an initiliazed instance of alarmConfigBrowseCommand component.
     * @return the initialized component instance
     */
    public Command getAlarmConfigBrowseCommand() {
        if (alarmConfigBrowseCommand == null) {
            alarmConfigBrowseCommand = new Command(
                    "Browse",//$NON-NLS-1$
                    Command.ITEM, 
                    1);
        }
        return alarmConfigBrowseCommand;
    }


    private StringItem downloadingPathItem;

    /**
     * Returns an initiliazed instance of downloadingPathItem component.
     * @return the initialized component instance
     */
    public StringItem getDownloadingPicturePathItem() {
        if (downloadingPathItem == null) {
            downloadingPathItem = new StringItem(
                    "Downloading picture path",//$NON-NLS-1$
                    "");
        }
        return downloadingPathItem;
    }

    
    private Form authForm;

    /**
     * Returns an initiliazed instance of aForm component.
     * @return the initialized component instance
     */
    public Form getAForm() {
        if (authForm == null) {
            // The field getters supply labels that are then replaced with Messages strings right
            // below.
            authForm = new Form(
                "title",//$NON-NLS-1$
                new Item[] { getAPI(), getSpacer4(), getETField(), getEMStringItem(), 
                		getSpacer3(), getAK(), getAMessage()});

            authForm.addCommand(getAOkCommand());
            authForm.addCommand(getACancelCommand());
            authForm.setCommandListener(this);
            authForm.setTitle(Messages.getString(
                    ""));
            getAPI().setLabel(Messages.getString(
                    ""));
            // Shows the device identifier from the controller's Device, so the form can only be
            // built once the controller exists.
            String cip = getDevice().getIdentifier();
            getAPI().setText(cip);
            getAMessage().setText(Messages.getString(
            		""));
            // Uses the field directly; it is already set because getAK ran while building the item
            // array above.
            akField.setLabel(Messages.getString(
                    ""));
            getEMStringItem().setText(Messages.getString(
            "" ));
            getETField().setLabel(Messages.getString(
                    ""));
        }
        return authForm;
    }

  

    private Command aOkCommand;

    /**
     * Returns an initiliazed instance of aOkCommand component.
     * @return the initialized component instance
     */
    public Command getAOkCommand() {
        if (aOkCommand == null) {
            aOkCommand = new Command(
                "",//$NON-NLS-1$
                Command.OK, 
                0);
        }
        return aOkCommand;
    }

    private Command aCancelCommand;

    /**
     * Returns an initiliazed instance of aCancelCommand component.
     * @return the initialized component instance
     */
    public Command getACancelCommand() {
        if (aCancelCommand == null) {
            aCancelCommand = new Command(
                "Cancel",//$NON-NLS-1$
                Command.CANCEL, 
                0);
        }
        return aCancelCommand;
    }

    private StringItem apiItem;

    /**
     * Returns an initiliazed instance of apiItem component.
     * @return the initialized component instance
     */
    public StringItem getAPI() {
        if (apiItem == null) {
            apiItem = new StringItem(
                "1",//$NON-NLS-1$
                "");//$NON-NLS-1$
        }
        return apiItem;
    }

    private StringItem messageItem;

    /**
     * Returns an initiliazed instance of messageItem component.
     * @return the initialized component instance
     */
    public StringItem getAMessage() {
        if (messageItem == null) {
            messageItem = new StringItem(
                "",//$NON-NLS-1$
                "4");//$NON-NLS-1$
        }
        return messageItem;
    }


    private TextField akField;

    /**
     * Returns an initiliazed instance of akField component.
     * @return the initialized component instance
     */
    public TextField getAK() {
        if (akField == null) {
            // Up to 9 characters of any kind; the OK command checks the text with KeyCodec before
            // storing it.
            akField = new TextField(
                    "5",//$NON-NLS-1$
                    "",//$NON-NLS-1$
                    9, TextField.ANY);
        }
        return akField;
    }
    
    private StringItem emStringItem;
    /**
     * Returns an initiliazed instance of emStringItem component.
     * @return the initialized component instance
     */
    public StringItem getEMStringItem() {
        if (emStringItem == null) {
            emStringItem = new StringItem(
                    "",//$NON-NLS-1$
                    "2");//$NON-NLS-1$
        }
        return emStringItem;
    }

    private TextField etField;

    /**
     * Returns an initiliazed instance of etField component.
     * @return the initialized component instance
     */
    public TextField getETField() {
        if (etField == null) {
            // The EMAILADDR constraint selects an email input mode; the OK command stores the text
            // only after a valid key.
            etField = new TextField(
                    "3",//$NON-NLS-1$
                    "",//$NON-NLS-1$
                    32, TextField.EMAILADDR);
        }
        return etField;
    }



    private Spacer spacer3;
    /**
     * Returns an initiliazed instance of spacer3 component.
     * @return the initialized component instance
     */
    public Spacer getSpacer3() {
        if (spacer3 == null) {
            spacer3 = new Spacer(16, 1);
        }
        return spacer3;
    }

    private Spacer spacer4;
    /**
     * Returns an initiliazed instance of spacer4 component.
     * @return the initialized component instance
     */
    public Spacer getSpacer4() {
        if (spacer4 == null) {
            spacer4 = new Spacer(16, 1);
        }
        return spacer4;
    }

    private Command monitorHideCommand;

    /**
     * Returns an initiliazed instance of monitorHideCommand component.
     * @return the initialized component instance
     */
    public Command getMonitorHideCommand() {
        if (monitorHideCommand == null) {
            monitorHideCommand = new Command(
                "Hide",//$NON-NLS-1$
                Command.EXIT, 
                0);
        }
        return monitorHideCommand;
    }

    private Command debugStartTimelapseCommand;
    private Image addIcon;
    private Image emailIcon;

    /**
     * Returns an initiliazed instance of debugStartTimelapseCommand component.
     * @return the initialized component instance
     */
    public Command getDebugStartTimelapseCommand() {
        if (debugStartTimelapseCommand == null) {
            debugStartTimelapseCommand = new Command(
                "Start timelapse",//$NON-NLS-1$
                Command.ITEM, 
                1);
        }
        return debugStartTimelapseCommand;
    }

   
    private ChoiceGroup epGroup;

    /**
     * Returns an initiliazed instance of epGroup component.
     * @return the initialized component instance
     */
    public ChoiceGroup getEPGroup() {
        if (epGroup == null) {
            epGroup = new ChoiceGroup(
                "3",//$NON-NLS-1$
                ChoiceGroup.EXCLUSIVE);
            epGroup.append(
                "Yes",//$NON-NLS-1$
                null);
            epGroup.append(
                "",//$NON-NLS-1$
                null);
            epGroup.setSelectedFlags(new boolean[] { false, false }
            );
        }
        return epGroup;
    }

    private Form shareForm;

    /**
     * Returns an initiliazed instance of shareForm component.
     * @return the initialized component instance
     */
    public Form getShareForm() {
        if (shareForm == null) {
            shareForm = new Form(
                    "Share the application",//$NON-NLS-1$
                    new Item[] { getSharePhoneNumberField(),
                            getShareHintItem(), getShareWarningItem() });
            shareForm.addCommand(getShareCommand());
            shareForm.addCommand(getShareBackCommand());
            shareForm.setCommandListener(this);
        }
        return shareForm;
    }

    private Command shareBackCommand;

    /**
     * Returns an initiliazed instance of shareBackCommand component.
     * @return the initialized component instance
     */
    public Command getShareBackCommand() {
        if (shareBackCommand == null) {
            shareBackCommand = new Command(
                "Back",//$NON-NLS-1$
                Command.BACK, 
                0);
        }
        return shareBackCommand;
    }

    private Command shareCommand;

    /**
     * Returns an initiliazed instance of shareCommand component.
     * @return the initialized component instance
     */
    public Command getShareCommand() {
        if (shareCommand == null) {
            shareCommand = new Command(
                "Share",//$NON-NLS-1$
                Command.OK, 
                0);
        }
        return shareCommand;
    }

    private TextField sharePhoneField;


    /**
     * Returns an initiliazed instance of sharePhoneField component.
     * @return the initialized component instance
     */
    public TextField getSharePhoneNumberField() {
        if (sharePhoneField == null) {
            // NUMERIC limits input to digits and an optional minus sign; the text is passed to
            // SmsSender and not kept.
            sharePhoneField = new TextField(
                    "Mobile phone number",//$NON-NLS-1$
                    "",//$NON-NLS-1$
                    32, TextField.NUMERIC);
        }
        return sharePhoneField;
    }

    private StringItem shareHintItem;
    public StringItem getShareHintItem() {
        if (shareHintItem == null) {
            shareHintItem = new StringItem(
                    "",//$NON-NLS-1$
                    "Please fill the mobile phone number field and select Share to send an sms with the application downloading path. The phone number will never be memorized"
                    );
        }
        return shareHintItem;
    }
    
    private Image doorIcon;
    public Image getDoorIcon() {
        if (doorIcon == null) {
            try {
                doorIcon = Image.createImage("/pictures/icons/door.png");
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return doorIcon;
    }

    private Image aboutIcon;
    public Image getAboutIcon() {
        if (aboutIcon == null) {
            try {
                aboutIcon = Image.createImage("/pictures/icons/about.png");
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return aboutIcon;
    }

    /**
     * Returns an initiliazed instance of addIcon component.
     * @return the initialized component instance
     */
    public Image getAddIcon() {
        if (addIcon == null) {
            try {
                addIcon = Image.createImage("/pictures/icons/add.png");
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return addIcon;
    }

    /**
     * Returns an initiliazed instance of emailIcon component.
     * @return the initialized component instance
     */
    public Image getEmailIcon() {
        if (emailIcon == null) {
            try {
                emailIcon = Image.createImage("/pictures/icons/email.png");
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return emailIcon;
    }

    private Image questionIcon;

    /**
     * Returns an initiliazed instance of questionIcon component.
     * @return the initialized component instance
     */
    public Image getQuestionIcon() {
        if (questionIcon == null) {
            try {
                questionIcon = Image.createImage("/pictures/icons/question.png");
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return questionIcon;
    }

    private StringItem fileSystemAvailableSizeItem;

    /**
     * Returns an initiliazed instance of fileSystemAvailableSizeItem component.
     * @return the initialized component instance
     */
    public StringItem getFileSystemAvailableSizeStringItem() {
        if (fileSystemAvailableSizeItem == null) {
            fileSystemAvailableSizeItem = new StringItem(
                    "File system available size",//$NON-NLS-1$
                    "Select [Download pictures] for calculation");
        }
        return fileSystemAvailableSizeItem;
    }

    private StringItem intrusionMessageItem;

    /**
     * Returns an initiliazed instance of intrusionMessageItem component.
     * @return the initialized component instance
     */
    public StringItem getIntrusionMessageStringItem() {
        if (intrusionMessageItem == null) {
            intrusionMessageItem = new StringItem(
                    "",//$NON-NLS-1$
                    "");//$NON-NLS-1$
        }
        return intrusionMessageItem;
    }

    private Form firstStartForm;

    /**
     * Returns an initiliazed instance of firstStartForm component.
     * @return the initialized component instance
     */
    public Form getFirstStartForm() {
        if (firstStartForm == null) {
            firstStartForm = new Form(
                    "First start informations",//$NON-NLS-1$
                    new Item[] { getPermissionsItem() });
            firstStartForm.addCommand(getFirstStartOkCommand());
            firstStartForm.setCommandListener(this);
        }
        return firstStartForm;
    }

    private Command firstStartOkCommand;

    /**
     * Returns an initiliazed instance of firstStartOkCommand component.
     * @return the initialized component instance
     */
    public Command getFirstStartOkCommand() {
        if (firstStartOkCommand == null) {
            firstStartOkCommand = new Command(
                "",//$NON-NLS-1$
                Command.OK, 
                0);
        }
        return firstStartOkCommand;
    }

    private StringItem permissionsItem;
    public StringItem getPermissionsItem() {
        if (permissionsItem == null) {
            permissionsItem = new StringItem(
                "Application permissions",//$NON-NLS-1$
                "On some devices the application needs upgraded multimedia, sms and file system (pim) permissions. Please see the website help for more information.");
        }
        return permissionsItem;
    }

    private StringItem whatIsItem;

    
    public StringItem getWhatIsItem() {
        if (whatIsItem == null) {
            whatIsItem = new StringItem(
                    "What is Spy Seagull ?",//$NON-NLS-1$
                    "Spy Seagull monitor a closed space, signaling an intrusion by sms and memorizing the intruder pictures. The application also allows time lapsing. Please visit our website http://www.camera-alarm.example for more information"
                );
        }
        return whatIsItem;
    }

    private StringItem memoryOptimizationItem;
    public StringItem getMemoryOptimizationItem() {
        if (memoryOptimizationItem == null) {
            memoryOptimizationItem = new StringItem(
                    "Memory optimization",//$NON-NLS-1$
                    "The application is currently calculating the maximum amount of memory available on the phone. It could take some time... To avoid this please turn off the option in the configuration screen.");
        }
        return memoryOptimizationItem;
    }

    private Form pinCodeForm;

    /**
     * Returns an initiliazed instance of pinCodeForm component.
     * @return the initialized component instance
     */
    public Form getPinCodeForm() {
        if (pinCodeForm == null) {
            pinCodeForm = new Form(
                    "Login",//$NON-NLS-1$
                    new Item[] { getPinCodeTextFieldLoginForm(),
                            getPinPromptItem() });
            pinCodeForm.addCommand(getPinCodeOkCommand());
            pinCodeForm.setCommandListener(this);
        }
        return pinCodeForm;
    }

    private TextField pinLoginField;
  
    /**
     * Returns an initiliazed instance of pinCodeTextFieldLoginForm component.
     * @return the initialized component instance
     */
    public TextField getPinCodeTextFieldLoginForm() {
        if (pinLoginField == null) {
            // Up to 4 digits; a null initial text is allowed and leaves the field empty, which the
            // pin OK command treats as no match.
            pinLoginField = new TextField(
                    "Pin code",//$NON-NLS-1$
                    null, 
                    4, TextField.NUMERIC);
        }
        return pinLoginField;
    }

    private TextField pinConfigField;

    /**
     * Returns an initiliazed instance of pinCodeTextFieldConfigurationForm
     * component.
     * @return the initialized component instance
     */
    public TextField getPinCodeTextFieldConfigurationForm() {
        if (pinConfigField == null) {
            // Same 4-digit numeric limit as the login field, so any pin stored through this form
            // fits the login field.
            pinConfigField = new TextField(
                    "Login pin code",//$NON-NLS-1$
                    "",//$NON-NLS-1$
                    4, TextField.NUMERIC);
        }
        return pinConfigField;
    }

    private Spacer spacer2;
    public Spacer getSpacer2() {
        if (spacer2 == null) {
            spacer2 = new Spacer(16, 1);
        }
        return spacer2;
    }

    private StringItem pinHintItem;

    public StringItem getPinHintItem() {
        if (pinHintItem == null) {
            // The literal 1234 in this hint matches the check in startAlarm, which skips the pin
            // screen for that value.
            pinHintItem = new StringItem(
                    "",//$NON-NLS-1$
                    "Please encode a 4 digit secret login pin number. Leave 1234 to avoid the login screen");
        }
        return pinHintItem;
    }

    private Command pinCodeOkCommand;

    /**
     * Returns an initiliazed instance of pinCodeOkCommand component.
     * @return the initialized component instance
     */
    public Command getPinCodeOkCommand() {
        if (pinCodeOkCommand == null) {
            pinCodeOkCommand = new Command(
                "",//$NON-NLS-1$
                Command.OK, 
                0);
        }
        return pinCodeOkCommand;
    }

    private StringItem pinPromptItem;

    public StringItem getPinPromptItem() {
        if (pinPromptItem == null) {
            pinPromptItem = new StringItem(
                    "",//$NON-NLS-1$
                    "Please put your pin code to unlock the screen and stop the alarm");
        }
        return pinPromptItem;
    }

    private StringItem shareWarningItem;

    
    public StringItem getShareWarningItem() {
        if (shareWarningItem == null) {
            shareWarningItem = new StringItem(
                    "",//$NON-NLS-1$
                    "If a user confirmation is displayed when you select Share AND if you want to use the automatic sms alert when intrusion, please upgrade the application rights in the messaging or communication section. Please look at the help section for more information"
                );
        }
        return shareWarningItem;
    }

    private Command benchmarkCommand;

    /**
     * Returns an initiliazed instance of benchmarkCommand component.
     * @return the initialized component instance
     */
    public Command getBenchmarkCommand() {
        if (benchmarkCommand == null) {
            benchmarkCommand = new Command(
                "Test the phone",//$NON-NLS-1$
                Command.ITEM, 
                1);
        }
        return benchmarkCommand;
    }

    private Form timelapseConfigForm;
  
    /**
     * Returns an initiliazed instance of timelapseConfigForm component.
     * @return the initialized component instance
     */
    public Form getTimelapseConfigForm() {
        if (timelapseConfigForm == null) {
            // The form's only command is OK; it cannot be left until the three timelapse fields
            // pass validation.
            timelapseConfigForm = new Form(
                    "Timelapse configuration",//$NON-NLS-1$
                    new Item[] { getTimelapseDelayTextField(),
                            getDelayHintItem(), getSpacer5(),
                            getTimelapsePeriodTextField(), getPeriodHintItem(),
                            getSpacer6(), getTimelapseDurationTextField(),
                            getDurationHintItem() });
            timelapseConfigForm.addCommand(getTimelapseConfigOkCommand());
            timelapseConfigForm.setCommandListener(this);
        }
        return timelapseConfigForm;
    }

    private Command timelapseConfigOkCommand;

    public Command getTimelapseConfigOkCommand() {
        if (timelapseConfigOkCommand == null) {
            timelapseConfigOkCommand = new Command(
                "",//$NON-NLS-1$
                Command.OK, 
                0);
        }
        return timelapseConfigOkCommand;
    }

    private TextField timelapseDelayField;

    public TextField getTimelapseDelayTextField() {
        if (timelapseDelayField == null) {
            timelapseDelayField = new TextField(
                    "Delay [sec]",//$NON-NLS-1$
                    "",//$NON-NLS-1$
                    32, TextField.NUMERIC);
        }
        return timelapseDelayField;
    }

    private StringItem delayHintItem;

    public StringItem getDelayHintItem() {
        if (delayHintItem == null) {
            delayHintItem = new StringItem(
                    "",//$NON-NLS-1$
                    "This is the delay (in seconds) before starting the captures"
                    );
        }
        return delayHintItem;
    }
    private Spacer spacer5;
    public Spacer getSpacer5() {
        if (spacer5 == null) {
            spacer5 = new Spacer(16, 1);
        }
        return spacer5;
    }
    private TextField timelapsePeriodField;
 
    public TextField getTimelapsePeriodTextField() {
        if (timelapsePeriodField == null) {
            timelapsePeriodField = new TextField(
                    "Period [ms]",//$NON-NLS-1$
                    "",//$NON-NLS-1$
                    32, TextField.NUMERIC);
        }
        return timelapsePeriodField;
    }


    private StringItem periodHintItem;

    /**
     * Returns an initiliazed instance of periodHintItem component.
     * @return the initialized component instance
     */
    public StringItem getPeriodHintItem() {
        if (periodHintItem == null) {
            periodHintItem = new StringItem(
                    "",//$NON-NLS-1$
                    "This is the period (in milliseconds) between each snapshot. A physical delay of 1 to 4 seconds is automatically added for the camera device to reset after each shot, depending on the device"
                );
        }
        return periodHintItem;
    }

    private Spacer spacer6;

    public Spacer getSpacer6() {
        if (spacer6 == null) {
            spacer6 = new Spacer(16, 1);
        }
        return spacer6;
    }

    private TextField timelapseDurationField;

    public TextField getTimelapseDurationTextField() {
        if (timelapseDurationField == null) {
            timelapseDurationField = new TextField(
                    "Duration [min]",//$NON-NLS-1$
                    "",//$NON-NLS-1$
                    32, TextField.NUMERIC);
        }
        return timelapseDurationField;
    }

    private StringItem durationHintItem;

    /**
     * Returns an initiliazed instance of durationHintItem component.
     * @return the initialized component instance
     */
    public StringItem getDurationHintItem() {
        if (durationHintItem == null) {
            durationHintItem = new StringItem(
                    "",//$NON-NLS-1$
                    "This is the activity duration of the application (in minutes), ie the time before stopping");
        }
        return durationHintItem;
    }

    private Image chartsIcon;
    
    public Image getChartsIcon() {
        if (chartsIcon == null) {
            try {
                chartsIcon = Image.createImage("/pictures/icons/charts04.png");
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return chartsIcon;
    }
    private StringItem monitorMessage2Item;

    /**
     * Returns an initiliazed instance of monitorMessage2Item component.
     * @return the initialized component instance
     */
    public StringItem getMonitorFormMessage2Item() {
        if (monitorMessage2Item == null) {
            monitorMessage2Item = new StringItem(
                    "",//$NON-NLS-1$
                    null);
        }
        return monitorMessage2Item;
    }

    private Command firstStartCommand;

    
    public Command getFirstStartCommand() {
        if (firstStartCommand == null) {
            firstStartCommand = new Command(
                "First start info",//$NON-NLS-1$
                Command.ITEM, 
                0);
        }
        return firstStartCommand;
    }


    private StringItem applicationVersionItem;


    /**
     * Returns an initiliazed instance of applicationVersionString component.
     * @return the initialized component instance
     */
    public StringItem getApplicationVersionString() {
        if (applicationVersionItem == null) {
            applicationVersionItem = new StringItem(
                    "Application version",//$NON-NLS-1$
                    null);
        }
        return applicationVersionItem;
    }

    /**
     * Gets the Display object of the MIDlet.
     */	
    public Display getDisplay () {	
        // Display.getDisplay returns the same Display object for the same MIDlet on each call.
        return Display.getDisplay(this);	
    }	

    /**	
     * Exits MIDlet.	
     */ 
    public void exitMIDlet() {	
        // Clears the screen, runs destroyApp and then tells the application manager the MIDlet is
        // finished; destroyApp has an empty body.
        switchDisplayable (null, null);
        destroyApp(true);
        notifyDestroyed();	
    }

	private StringItem versionAboutItem;

	private StringItem commentAboutItem;

	private Command updateBackCommand;
	private Command updateCommand;

	private AutoDismissAlert splashScreen;

    /**
     * Called when MIDlet is started. The first time, shows the splash screen,
     * creates the camera monitor and the AlarmController object.
     */	
    public void startApp() {
	    // The first call builds everything; a call after pauseApp only resumes, because paused is
	    // true only between a pause and the next start.
	    if (paused) {
		    resumeMIDlet();
	    } else {
		    // The splash must exist before startMIDlet, which shows it, and before initCamera,
		    // which takes its width and height.
		    splashScreen = new AutoDismissAlert(getDisplay());
		    splashScreen.setTitle("splashScreen"); //$NON-NLS-1$
		    splashScreen.setCommandListener(this);
		    splashScreen.setFullScreenMode(true);
		    splashScreen.setImage(getSeagullImage());
		    // Timeout in milliseconds, so the splash stays up for two seconds unless another
		    // screen replaces it.
		    splashScreen.setTimeout(2000); //splashScreen duration
			    
		    startMIDlet();
		    
		    try {
		    	pictureIndex = 0;
		    	showingVideo = false;
			    Device device = new Device();
			    monitor = new ImageMonitor(0,device);
			    // The camera is initialised before the controller because the controller is given
			    // the monitor, and initCamera uses both monitor and splash.
			    initCamera();
			    controller = new AlarmController(this, this, device, monitor);
			    // The waiting form is made current before initialize so it is on screen while
			    // initialize runs.
			    if(controller.getConfiguration().isOptimizeMemory()){
				    this.switchDisplayable(null,
						    this.getWaitingForm());
			    }
			    controller.initialize();
			    this.getApplicationVersionString().setText(
	                    this.getMIDletVersion());
	               
			    // On first start the user need to know about the application permissions
			    // and the eventual file system location
			    if(controller.getConfiguration().isFirstStart()){
				    // On a first start the permissions form takes over from the splash; its OK
				    // command leads to the main menu.
				    this.switchDisplayable(null, getFirstStartForm());
				    
			    // Every 30 days, proposes to check if there is a newer version
			    } else {
				long lastUpdateCheck = controller.getConfiguration().getLastUpdateCheck();
				// Times are compared in seconds; 30*24*3600L is 2592000 seconds, and the L suffix
				// keeps the arithmetic in long. For example a last check of 0 always shows the
				// update form and stores the current second.
				if (System.currentTimeMillis()/1000 > lastUpdateCheck + 30*24*3600L){
				    this.switchDisplayable(null, getUpdateForm());
				    controller.getConfiguration().setLastUpdateCheck(System.currentTimeMillis()/1000);
				} else {
				    this.switchDisplayable(null, getMainMenu());
				}
			    }
			    
		    } catch (SecurityException e) {
			// A failure during camera or controller setup is printed and shown in the debug form's
			// exception item; the display is left on the splash or waiting form.
			e.printStackTrace();
			this.setException(e);
		    } catch (IOException e) {
			e.printStackTrace();
			this.setException(e);
		    } catch (MediaException e) {
			e.printStackTrace();
			this.setException(e);
		    }    		
	    }
	    // Cleared on both paths, so the next startApp runs resumeMIDlet only after another
	    // pauseApp.
	    paused = false;
    }
    
    /**
     * Called to pause the application.
     */	
    public void pauseApp() {
	        paused = true;
    }
    
    /**
     * Called to destroy the application.
     */	
    public void destroyApp(boolean unconditional) {
    }

	public void setMonitorFormAlarmStatus(int status) {
		String stat;
		// Codes 0, 1 and 2 give different texts in timelapse mode, -1 means initialising, -2 means
		// stopped, and any other code is shown as its number, for example 7 gives "7".
		switch(status){
			case 0:
				if(controller.getConfiguration().isTimelapse())
					stat = "Initializing snapshot...";				
				else
					stat = "Alarm scanning...";
				break;
			case 1:
				if(controller.getConfiguration().isTimelapse())
					stat = "Initializing snapshot...";				
				else
					stat = "Motion detected";
				break;
			case 2:
				if(controller.getConfiguration().isTimelapse())
					stat = "Recording pictures...";				
				else
					stat = "Intrusion confirmed";
				break;
			case -1:
				stat = "Initializing...";
				break;
			case -2:
				// Status -2 also switches to the journal, so every stop ends on the journal
				// screen.
				this.switchDisplayable(null, getJournalForm());
				if(controller.getConfiguration().isTimelapse()){
					stat = "Timelapse stopped";
				}else
					stat = "Alarm stopped";
				break;
			default:
				stat = Integer.toString(status);
				break;
		}
		this.getMonitorFormAlarmStatusItem().setText(stat);			
   }

	public void setMonitorFormMessage(String message) {
		this.getMonitorFormMessageItem().setText(message);
	}

	/** 
	 @param count Current number of motion detected
	 */
	public void setCount(String count) {
	       getCount().setText(count);
	}

	public void setPictureSize(String picturesize) {
	       getPictureSize().setText(picturesize);
	}

	public void setSampleSize(String sampleSize) {
		getSampleSize().setText(sampleSize);
	}

	public void setDebugFormMessage(String message) {
	       getDebugFormMessageItem().setText(message);
	}

	public void setSourceCodeLine(String line) {
    		getSourceCodeLineItem().setText(line);
  	}

	public void setTime(int time) {
    	getTimeItem().setText(Integer.toString(time));
	}

	public void setVideoFlow(Item videoFlow) {
		this.videoFlow = videoFlow;
	}

	/**
	 * Display an exception in a MIDlet  
	 */
	public void setException(Exception e) {
	        // The text is the exception class name, followed by a space and the message when there
	        // is one.
	        getExceptionItem().setLabel("Exception");
	        getExceptionItem().setText(e.getClass().getName());
	        if(e.getMessage() != null)
	            getExceptionItem().setText(getExceptionItem().getText() + " "
	                    +e.getMessage());
	        String className = e.getClass().getName();
	        // SMS failures are recognised by class name, so any exception whose class name
	        // contains SmsNotSentException also gets a modal alert in addition to the debug text.
	        if(className.indexOf("SmsNotSentException") != -1){
	        	Alert error = new Alert("Sms NOT sent", "Sms not sent because: " + e.getMessage() + 
	        			". Please visit the website FAQ for more information", null, AlertType.ERROR);
	        	error.setTimeout(Alert.FOREVER);
	        	Display.getDisplay(this).setCurrent(error);
	        }
	    }

	public void setDebugFormAlertLevel( int alertLevel) {
		getDebugFormAlertLevelItem().setText(Integer.toString(alertLevel));
	}

	public void notifyDirectorySelection(String fileURL) {
		// The chosen path is saved to the configuration at once, before the form's OK, and the
		// display item is updated so OK saves the same value.
		controller.getConfiguration().setPicturePath(fileURL);
    	this.getDownloadingPicturePathItem().setText(fileURL);
    	Display.getDisplay(this).setCurrent(getAlarmConfigForm());
    	System.out.println(fileURL);
  	}

	public void notifyException(Exception e) {
	        e.printStackTrace();
	        this.setException(e);
	    }
	
	 private void startAlarm() {
	        // Deletes the first two rows twice at index 0, assuming the Start alarm and Start
	        // timelapse rows still occupy indices 0 and 1; afterwards the menu no longer offers
	        // them.
	        this.getMainMenu().delete(0);
	        this.getMainMenu().delete(0);
	        // The debug form swaps its start commands for Stop and Switch while the alarm runs.
	        this.getDebugForm().removeCommand(getDebugStartAlarmCommand());
	        this.getDebugForm().removeCommand(getDebugStartTimelapseCommand());
	        getDebugForm().addCommand(getDebugStopCommand());
	        getDebugForm().addCommand(getSwitchCommand());
	        controller.start();
	        // Any pin other than 1234 puts the pin form over the monitor, and the alarm can then
	        // be stopped only through a correct pin.
	        if(controller.getConfiguration().getPinCode() != 1234){
	            this.switchDisplayable(null, getPinCodeForm());
	        }
	        // In timelapse mode no message is set; otherwise the second monitor line shows a
	        // Messages string when the configuration is not registered or its registration is not
	        // valid.
	        if(controller.getConfiguration().isTimelapse()){
	            // do nothing
	        }else if(controller.getConfiguration().isRegistered() != true){
	            this.getMonitorFormMessage2Item().setText(Messages.getString(""));
	        } else if(controller.getConfiguration().isRegistrationValid() != true) {
	            this.getMonitorFormMessage2Item().setText(Messages.getString(""));
	        }
	    }

	    /**
	     * Stop alarm routine
	     */
	    private void stopAlarm() {
	        // The command remover runs on its own thread before the controller is stopped; the -2
	        // status then switches to the journal and shows the stopped text.
	        Thread t = new Thread(new MonitorCommandRemover(this));
	        t.start();
	        controller.stop();
	        this.setMonitorFormAlarmStatus(-2);
	        // Stop is removed here; the start commands are not restored on the debug form.
	        getDebugForm().removeCommand(getDebugStopCommand());
	    }
	    
	    private void startTimelapse(){
	        // The timelapse flag is set in the configuration before startAlarm, so the status
	        // texts chosen in setMonitorFormAlarmStatus use their timelapse variants; this method
	        // does not reset the flag.
	        controller.getConfiguration().setTimelapse(true);
	        // The monitor's status item is relabelled and cleared before the controller starts.
	        this.getMonitorFormAlarmStatusItem().setLabel("Timelapse status");
	        this.getMonitorFormAlarmStatusItem().setText("");
	        this.startAlarm();
	    }

	    /**
	     * Loads the configuration values into the detection form fields.
	     */
	    private void loadConfigFields() {
	        // Mirror of the detection OK branch: each configuration value is written back as text,
	        // WS with Float.toString and the others with Integer.toString.
	        getDCTField().setString(
	                Integer.toString(controller.getConfiguration().getDCT()));
	        getDITField().setString(
	                Integer.toString(controller.getConfiguration().getDIT()));
	        getL1LField().setString(
	                Integer.toString(controller.getConfiguration().getL1L()));
	        getL1SField().setString(
	                Integer.toString(controller.getConfiguration().getL1S()));
	        getL2LField().setString(
	                Integer.toString(controller.getConfiguration().getL2L()));
	        getL0PDField().setString(
	                Integer.toString(controller.getConfiguration().getL0PD()));
	        getL12PDField().setString(
	                Integer.toString(controller.getConfiguration().getPicturePeriod()));
	        getPSField().setString(
	                Integer.toString(controller.getConfiguration().getPS()));
	        getWSField().setString(
	                Float.toString(controller.getConfiguration().getWS()));
	        getADField().setString(
	                Integer.toString(controller.getConfiguration().getAD()));
	        getIPField().setString(
	                Integer.toString(controller.getConfiguration().getStartDelay()));
	        // Index 0 for true and index 1 for false, the same mapping the detection OK branch
	        // reads back.
	        if(controller.getConfiguration().isSP() == true){
	            getSPGroup().setSelectedIndex(0, true);
	        }else{
	            getSPGroup().setSelectedIndex(1, true);
	        }
	        if(controller.getConfiguration().isErasePictures()){
	            getEPGroup().setSelectedIndex(0, true);
	        }else{
	            getEPGroup().setSelectedIndex(1, true);
	        }
	    }
	    
	    private void loadJournalEntries() {
	        setSourceCodeLine("");
	        // Called from getJournalForm after the field is set, so the getJournalForm calls in
	        // the loop return that list rather than building another.
	        Enumeration e = controller.getJournal().keys();
	        setSourceCodeLine("");
	        while(e.hasMoreElements()){
	            setSourceCodeLine("");
	            String tempKey = (String) e.nextElement();
	            setSourceCodeLine("J7, tempKey: " + tempKey);
	            // newest first, as addIntrusion puts the new ones at the top: the keys sort by date
	            int index = 0;
	            while(index < this.getJournalForm().size()
	                    && this.getJournalForm().getString(index).compareTo(tempKey) > 0){
	                index++;
	            }
	            // Each insertion scans from the top, so loading n keys costs up to n*(n-1)/2
	            // comparisons.
	            this.getJournalForm().insert(index, tempKey, null);
	            setSourceCodeLine("");
	        }
	        
	    }
	    
	    /**
	     * Browses the update web page for the current version.
	     */
	    public void update() {

	        String midletVersion = this.getMIDletVersion();
	        // The update address carries the current MIDlet version as a query parameter.
	        String url = "http://m.camera-alarm.example/update?version=" + midletVersion;
	        this.browseWeb(url);
	        System.out.println("plateform request done, browsing version at " + url);
	    }

	    /** 
	    Invokes the MIDP platform for web browsing
	    @param url URL to browse
	    */
	    public void browseWeb(String url) {
	        try {
	                // platformRequest hands the address to the platform;
	                // ConnectionNotFoundException is printed and the application carries on.
	                this.platformRequest(url);
	        } catch (ConnectionNotFoundException e) {
	        	e.printStackTrace();
	        }
	    }

	    public Device getDevice() {
	    	// Delegates to the controller, so it needs startApp to have created the controller.
	    	return controller.getDevice();
	    }

	    /**
	     * Returns the version number of the MIDlet obtained from the
	     * application's manifest file.
	     */
	    public String getMIDletVersion() {
	        // Returns the MIDlet-Version attribute, or an empty string when the descriptor lacks
	        // it, so callers can concatenate it without a null check.
	        String version = this
	                .getAppProperty("MIDlet-Version"); //$NON-NLS-1$
	        if (version == null) {
	            return ""; //$NON-NLS-1$;
	        } else {
	            return version;
	        }
	    }
	    
	    /**
	     * Init the camera player object with a square video of the screen's
	     * smallest side and adds its video item to the monitor form.
	     */
	    private void initCamera() {
	        try {
	        	instance.setSourceCodeLine("");
	        	// A square of the screen's smaller side; for example a 240 by 320 splash gives a
	        	// 240 by 240 player.
	        	int size = Math.min(splashScreen.getWidth(), splashScreen.getHeight());
	        	monitor.initPlayer(size, size);
	            // The video becomes the monitor form's last item and is also recorded as videoFlow
	            // for the Switch command.
	            this.getMonitorForm().append(monitor.getVideoItem());
	            this.setVideoFlow(monitor.getVideoItem());
	        } catch (MediaException e) {
	            // The message keeps the previous debug line text, so the item shows where
	            // initialisation had reached before the failure.
	            instance.setSourceCodeLine(
	                    "F exception 3 after " + instance.getSourceCodeLineItem().getText());
	            this.setException(e);
	        } catch (Exception e) {
	            instance.setSourceCodeLine(
	                    "F exception 4 after " + instance.getSourceCodeLineItem().getText());
	            this.setException(e);
	        }
	    }
	    
	    /**
	     * Adds an intrusion entry at the top of the journal.
	     */
	    public void addIntrusion(String intrusionJournalText) {
			instance.setSourceCodeLine("");
			// If the journal list has never been built, building it loads every key from the
			// journal, so the method returns instead of also inserting this entry.
			if(journalForm == null){
				getJournalForm();
				return;
			}
			instance.setSourceCodeLine("");
			// Inserting at row 0 keeps the newest entry at the top, the order loadJournalEntries
			// produces.
			getJournalForm().insert(0, intrusionJournalText, null);
			instance.setSourceCodeLine("");
		}

	 private Image unlockedIcon;

	    /**
	     * Returns an initiliazed instance of unlocked image component.
	     * @return the initialized component instance
	     */
	    public Image getUnlockedIcon() {
	        if (unlockedIcon == null) {
	            try {
	                unlockedIcon = Image.createImage("/pictures/icons/unlocked.png");
	            } catch (IOException ex) {
	                ex.printStackTrace();
	            }
	        }
	        return unlockedIcon;
	    }

	    private Image objectIcon;

	    /**
	     * Returns an initiliazed instance of objectIcon component.
	     * @return the initialized component instance
	     */
	    public Image getObjectIcon() {
	        if (objectIcon == null) {
	            try {
	                objectIcon = Image.createImage("/pictures/icons/object_14.png");
	            } catch (IOException ex) {
	                ex.printStackTrace();
	            }
	        }
	        return objectIcon;
	    }
	    
	    /**
	     * Static, working only through parent; cancelled is cleared on entry and tested between
	     * steps, so the intrusion Back command stops it before its next step.
	     */
	    static void loadDeviceInfo(AlarmMIDlet parent){
	    	parent.cancelled = false;
	    	StringItem signatureItem = parent.getDeviceSignatureItem();
	    	parent.getDevice();
	    	// The platform name comes from the standard microedition.platform system property.
	    	signatureItem.setText(System.getProperty("microedition.platform"));
	    	// Each known brand constant maps to a display name and anything else shows Other.
	    	switch(parent.getDevice().getBrand()){
	    	case 1: 
	    		parent.getBrandItem().setText("");
	    		break;
	    	case Device.BRAND_NOKIA:
	    		parent.getBrandItem().setText("Nokia");
	    		break;
	    	case Device.BRAND_SONY_ERICSSON:
	    		parent.getBrandItem().setText("Sony Ericsson");
	    		break;
	    	default:
	    		parent.getBrandItem().setText("Other");
	    		break;
	    	}
	    	if(parent.cancelled){
	    		return;
	    	} else {
	    		// The memory item shows a wait text before the slow measurements below start.
	    		parent.getMemoryItem().setText("Calculating, could be long...");		    	
	    	}
	    	if(parent.cancelled){
	    		return;
	    	} else {
	    		Device device = parent.getDevice();
		    	StringBuffer memoryBuffer = new StringBuffer();
		    	memoryBuffer.append("Heap size [KB]: ");
		    	// Sizes are shown in kilobytes by integer division; for example a heap of
		    	// 2,097,152 bytes shows 2048.
		    	memoryBuffer.append(Long.toString(device.getHeapSize()/1024));
		    	// A garbage collection is requested before reading free memory, so the announced
		    	// value is taken after that collection.
		    	System.gc();
		    	memoryBuffer.append("\n");
		    	long freeMemory = device.getFreeMemory()/1024;
		    	memoryBuffer.append("Announced free memory [KB]: ");
		    	memoryBuffer.append(Long.toString(freeMemory));
		    	memoryBuffer.append("\n");
		    	memoryBuffer.append("Tested free memory [KB]: ");
		    	long testedFreeMemory = device.testFreeMemory(0);
		    	// The tested value is reported only when the announced free memory in kilobytes is
		    	// below Integer.MAX_VALUE; otherwise the text says it was not calculated.
		    	if(freeMemory < Integer.MAX_VALUE){
		    		memoryBuffer.append(Long.toString(testedFreeMemory/1024));
		    	}else{
		    		memoryBuffer.append("Not calculated.");	
		    	}
		    	memoryBuffer.append("\n");
		    	memoryBuffer.append("Announced free RMS [KB]: ");
		    	// Free RMS is an int here, divided down to kilobytes the same way as the heap
		    	// figures.
		    	memoryBuffer.append(Integer.toString(device.getFreeRms()/1024));
		    	memoryBuffer.append("\n");
		    	memoryBuffer.append("Tested free RMS [KB]: ");
		    	memoryBuffer.append("Not tested.");
		    	parent.getMemoryItem().setText(memoryBuffer.toString());
	    	}
	    	if(parent.cancelled){
	    		return;
	    	} else {
	    		try {
					
	    			parent.getGeneralPropertiesItem().setText(parent.getDevice().getGeneralProperties());
	    			if(parent.cancelled){
			    		return;
			    	} else {
			    		// Width and height are elements 0 and 1 of the returned array, joined into
			    		// one text.
			    		parent.defaultPictureSizeItem.setText(parent.monitor.getDefaultPictureSize(
						parent.monitor)[0] + "" + parent.monitor
						.getDefaultPictureSize(parent.monitor)[1]);
			    	}
			    	if(parent.cancelled){
			    		return;
			    	} else {
			    		
			    		parent.getOptionalCameraControl().setText(parent.monitor.getOptionalCameraControls());
			    	}
			    	if(parent.cancelled){
			    		return;
			    	} else {
			    	
			    		// The summary is filled last, after the other properties, so its wait text
			    		// stays until every earlier step has finished.
			    		parent.getSummaryItem().setText(parent.getDevice().getSummary());
			    	}
				} catch (IOException e) {
					// Any exception from the property steps is shown in the debug exception item
					// and ends the method, leaving later items with their wait texts.
					parent.setException(e);
				} catch (MediaException e) {
					parent.setException(e);
				} catch (SecurityException e) {
					parent.setException(e);
				} catch (Exception e) {
					parent.setException(e);
				}
	    	}
	    }
	    
	   /**
	    * Downloads the pictures of the selected intrusion in a tarball format.
	    */
	   static void downloadPictures(AlarmMIDlet parent) {

			// Clears cancelled so only a Back pressed during this download stops it, then removes
			// the three action commands so no second download or deletion starts meanwhile.
			parent.cancelled = false;
			parent.getIntrusionForm().removeCommand(
					parent.getDownloadPicturesCommand());
			parent.getIntrusionForm().removeCommand(
					parent.getShowPicturesCommand());
			parent.getIntrusionForm().removeCommand(
					parent.getDeleteIntrusionCommand());
			parent.getIntrusionMessageStringItem().setLabel("Starting download");
			parent.getIntrusionMessageStringItem().setText("Please wait...");
			
			int selectedIndex = parent.getJournalForm()
					.getSelectedIndex();
			// The intrusion is found from the selected journal row text, as in the other intrusion
			// handlers.
			String key = parent.getJournalForm().getString(
					selectedIndex);
			Intrusion i = parent.controller.getJournal()
					.get(key);
			RecordCursor p = i.createView();
			DownloadSession downloadSession = new DownloadSession();

			// The folder name is built from the intrusion's start date and placed under the
			// configured picture path.
			String rootRelativeDirectoryString = DateFormatter.format(i
					.getTimestamp())
					+ "";
			parent.getPicturePathItem().setText(
					parent.controller.getConfiguration().getPicturePath() + rootRelativeDirectoryString);
			
			downloadSession.setRoot(parent.controller.getConfiguration().getPicturePath());
			boolean directoryReady = false;
			try {
				// If the folder cannot be created, the commands are restored and a modal alert
				// returns to the intrusion form; nothing has been written at that point.
				downloadSession.createDirectory(rootRelativeDirectoryString);
				directoryReady = true;
			} catch (IOException e) {
				parent.getIntrusionForm().addCommand(parent.getDeleteIntrusionCommand());
				parent.getIntrusionForm().addCommand(parent.getDownloadPicturesCommand()); 
				parent.getIntrusionForm().addCommand(parent.getShowPicturesCommand());
				Alert error = new Alert(
						"Error",
						"The file containing this intrusion pictures probably already exist at " 
					+ parent.controller.getConfiguration().getPicturePath()
					+ rootRelativeDirectoryString
					+ " (or you didn't grant the file write authorization)",
						null, AlertType.ERROR);
				error.setTimeout(Alert.FOREVER);
				parent.switchDisplayable(error, parent.getIntrusionForm());
				System.out.println("File already exist (or other IO exception)");
				e.printStackTrace();
				return;
			}

			if (directoryReady) {
				TarBuilder archiver = new TarBuilder(
						rootRelativeDirectoryString);
				int pictureCount = 1;
				parent.getIntrusionMessageStringItem().setLabel("Concatening");
				try {
					// One picture per pass until the cursor is empty or cancelled is set,
					// refreshing free space and progress before each write.
					while (p.hasNext() == true && parent.cancelled == false) {
						StringItem spaceLeftStringItem = parent
								.getFileSystemAvailableSizeStringItem();
						long availableSpace = downloadSession.getAvailableSize();
						// Units chosen by size with integer division: below 1024 in bytes, below
						// 1048576 in kilobytes, otherwise megabytes; for example 5,000,000 bytes
						// shows 4 MB.
						if (availableSpace < 1024) {
							spaceLeftStringItem
									.setLabel("Free space left [B]");
							spaceLeftStringItem.setText(Long
									.toString(availableSpace));
						} else if (availableSpace < 1048576) {
							spaceLeftStringItem
									.setLabel("Free space left [KB]");
							spaceLeftStringItem.setText(Long
									.toString(availableSpace / 1024));
						} else {
							spaceLeftStringItem
									.setLabel("Free space left [MB]");
							spaceLeftStringItem.setText(Long
									.toString(availableSpace / 1048576));
						}
						parent.getIntrusionMessageStringItem().setText(
								pictureCount + " / " + i.getRecordCount());
						// Files are numbered from 1 with the device's picture extension; the
						// post-increment makes the next file 2, which is why the log below prints
						// pictureCount-1.
						String fileName = ""
								+ Integer.toString(pictureCount++) + "."
								+ parent.getDevice().getPictureExtension();
						System.out.println(fileName + " ("  
								+ (pictureCount-1) + " / "
								+ i.getRecordCount() + ")");
						// Each picture is wrapped as a tar entry named after its file and written
						// to the session.
						downloadSession.write(archiver.buildArchive(fileName ,p.next()),
								50000);

						// When erase is enabled, each picture is removed from the store right
						// after it is written.
						if(parent.controller.getConfiguration().isErasePictures()){
							p.remove();
						}
					}
				} catch (FullFileSystemException e1) {
					System.out.println(e1.getMessage());
					
					// On a full file system the loop stops and the message item reports how many
					// pictures were written.
					parent.getIntrusionMessageStringItem().setLabel("Error");
					parent.getIntrusionMessageStringItem().setText("Full file system: only " 
						+ (pictureCount-2) 
						+ ""
						+ i.getRecordCount() 
						+ ") pictures downloaded.");
				} finally {				
					try {
						// Writing the archive end even if cancelled
						try {
							// The closing zero block is written in finally, so the archive is
							// ended after a cancel or a full file system as well.
							downloadSession.write(TarBuilder.getZeroBlock(), 0);
						} finally {
							// Closing to free resources
							downloadSession.close();						
							parent.getIntrusionForm().addCommand(parent.getDeleteIntrusionCommand());
							// Delete always returns; Download and Show return only when pictures
							// were not erased, since erased pictures can no longer be shown or
							// downloaded.
							if(!parent.controller.getConfiguration().isErasePictures()){
								parent.getIntrusionForm().addCommand(parent.getDownloadPicturesCommand());
								parent.getIntrusionForm().addCommand(parent.getShowPicturesCommand());
							}
						}
					} catch (FullFileSystemException e1) {
						System.out.println(e1.getMessage());
					}
				}
			}
		}

	 /**
	  * Static helper working through parent: needs an intrusion with at least one picture, which
	  * holds because journalFormAction offers Show pictures only when the count is not 0.
	  */
	 static void showFirstPicture(AlarmMIDlet parent) {
			parent.getImageViewerForm().setTitle("Please wait...");
			String selectedItem = parent.getJournalForm().getString(
					parent.getJournalForm().getSelectedIndex());
			Intrusion i = parent.controller.getJournal().get(
					selectedItem);
			// A fresh cursor is stored in parent so the next-picture command continues from this
			// first picture.
			parent.currentPicture = i.createView();
			byte[] data = parent.currentPicture.next();
			Image image = Image.createImage(data, 0, data.length);
			parent.getIntrusionPictureItem().setImage(image);
			// Resets the index so the next-picture command computes "2 / n" on its first press.
			parent.pictureIndex = 0;
			String title = "1 / " + i.getRecordCount();
			parent.getImageViewerForm().setTitle(title);
			// Next is added for every intrusion and removed again right below when it has a single
			// picture, so it is offered only when a second picture exists.
			parent.getImageViewerForm().addCommand(parent.getNextPictureCommand()); 
			if (i.getRecordCount() == 1) {
				parent.getImageViewerForm().removeCommand(parent.getNextPictureCommand());
			}
		}
		
		public StringItem getCommentItemAboutForm() {
			if (commentAboutItem == null) {
				commentAboutItem = new StringItem(
					"Check last version",//$NON-NLS-1$
					"Please clic Update to check if you are up to date. Minor updates sometimes offer free new functionalities. You can also use your laptop and browse http://www.camera-alarm.example/update"
				);
			}
			return commentAboutItem;
		}
		
		public Command getUpdateBackCommand() {
			if (updateBackCommand == null) {
				updateBackCommand = new Command(
					"Back",//$NON-NLS-1$
					Command.BACK, 
					0);
			}
			return updateBackCommand;
		}

		public Command getUpdateCommand() {
			if (updateCommand == null) {
				updateCommand = new Command(
					"Update",//$NON-NLS-1$
					Command.OK, 
					0);
			}
			return updateCommand;
		}
		
		public StringItem getVersionItemAboutForm() {
			if (versionAboutItem == null) {
				versionAboutItem = new StringItem(
					"Version",//$NON-NLS-1$
					"The current application version is "
				);
				// The version is appended to the initial text once, when the item is first built.
				versionAboutItem.setText(versionAboutItem.getText() + this.getMIDletVersion());
			}
			return versionAboutItem;
		}

}

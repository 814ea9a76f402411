/*
 * Builds one message for a school from the launching intent's extras, lets the user edit text or
 * record audio, shows the picked recipients and hands the send to a CountDownDialog. onCreate
 * reads the extras before the views are set up, because setUpViews and setMessageFilters read
 * messageType, message and languageCode. onResume refills the recipient field from DataStorage's
 * group and contact collections, which ContactActivity changes. A send checks recipients, then the
 * message, then the send-option flag, and ends in textOption or voiceOption, which
 * SelectSendOptionDialog can also call. A finished recording switches messageType to audio, so the
 * next send takes the voice path.
 */
package com.dalrezo.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;

import com.dalrezo.R;
import com.dalrezo.app.NeverSkipSchoolPreferences;
import com.dalrezo.constants.ViewConstants;
import com.dalrezo.helpers.ComposeActivityHelper;
import com.dalrezo.helpers.DataStorage;
import com.dalrezo.model.ContactDataStorage;
import com.dalrezo.utils.Utils;
import com.dalrezo.views.ComposeMessageField;
import com.dalrezo.views.ComposeMessageInputFilter;
import com.dalrezo.views.EditTextWithRegularFont;
import com.dalrezo.widget.CountDownDialog;
import com.dalrezo.widget.SelectLanguageDialog;
import com.dalrezo.widget.SelectSendOptionDialog;

import java.io.File;
import java.io.IOException;

/**
 * Composes a text or voice message to the selected groups and contacts of one school and sends it
 * through the countdown dialog.
 */
public class ComposeActivity extends AppCompatActivity implements ComposeMessageInputFilter.UnicodeApiCalledListener,
        SelectLanguageDialog.ChangeLanguageListener {

    /**
     * Request code passed with the RECORD_AUDIO permission request in startRecording.
     */
    private static final int RECORD_PERMISSION_REQUEST = 3;

    /**
     * Static, so ComposeMessageInputFilter can read the field it filters.
     */
    private static EditTextWithRegularFont enterMessageET;

    /**
     * "C" sends by SMS and "W" by WhatsApp; conCatTpy is "T" for text and "V" for voice.
     */
    public String conCat = "C";
    /**
     * Set to the text or audio type by textOption and voiceOption right before the countdown
     * dialog is shown.
     */
    public String conCatTpy;

    /**
     * These six hold the intent extras read by getIntentValues; messageType is later overwritten
     * by stopRecording and languageCode by onLanguageChangedListener.
     */
    private String schoolId;
    private String message;
    private String messageType;
    private String forwardStatus;
    private String languageCode;
    private String fwdFlag;
    private String voiceFilePath;
    private ComposeMessageField recipientsField;
    private Button languageBtn;
    private Button recordBtn;
    /**
     * Non-null only between a started recording and stopRecording, and the record button's click
     * uses that to choose between starting and stopping.
     */
    private MediaRecorder mediaRecorder;
    private ComposeActivityHelper composeActivityHelper;

    /**
     * Static, so it points at the field of the most recently created ComposeActivity.
     */
    public static EditTextWithRegularFont getEnterMessageET() {
        return enterMessageET;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compose);
        // Must come first, since setUpViews and setMessageFilters call equals on messageType,
        // message and languageCode, so the intent has to carry those extras.
        getIntentValues();

        enterMessageET = (EditTextWithRegularFont) findViewById(R.id.enterMessageET);
        recipientsField = (ComposeMessageField) findViewById(R.id.recipientsField);
        languageBtn = (Button) findViewById(R.id.languageBtn);
        recordBtn = (Button) findViewById(R.id.recordBtn);
        // Recording target, and also the file sendMessage looks for when a voice message has no
        // forwarded audio.
        voiceFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/voicemessage.3gpp";
        composeActivityHelper = new ComposeActivityHelper(this);
        // Registers this activity through static setters, so onUnicodeApiCall and
        // onLanguageChangedListener are called back on this instance.
        ComposeMessageInputFilter.setUnicodeApiListener(this);
        SelectLanguageDialog.setChangeLanguageListener(this);

        setUpViews();
        clickListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from ContactActivity shows what was committed
        // there.
        showRecipients();
    }

    private void getIntentValues() {
        Bundle extras = getIntent().getExtras();
        schoolId = extras.getString("school_id");
        message = extras.getString("message");
        messageType = extras.getString("message_type");
        forwardStatus = extras.getString("forward_status");
        languageCode = extras.getString("forwardLanCode");
        fwdFlag = extras.getString("fwd_flag");
    }

    /**
     * A new message starts with the school's default template; a forwarded text keeps its own.
     */
    private void setUpViews() {
        recipientsField.allowCollapse(false);
        languageBtn.setVisibility(NeverSkipSchoolPreferences.getLanguageStatus() ? View.VISIBLE : View.GONE);
        languageBtn.setText(languageCode);
        // An audio type from the intent hides the record button and disables the text field;
        // message is left untouched for voiceOption to send.
        if (messageType.equals(ViewConstants.MESSAGE_AUDIO)) {
            recordBtn.setVisibility(View.GONE);
            showVoiceMessage();
        } else {
            // Empty message shows the template: with message "" and template "Dear Parent," the
            // field reads "Dear Parent,", and the cursor goes after its last character.
            enterMessageET.setText(message.equals("") ? NeverSkipSchoolPreferences.getDefaultTemplate() : message);
            enterMessageET.setSelection(enterMessageET.getText().length());
        }
        setMessageFilters();
    }

    private void showVoiceMessage() {
        enterMessageET.setText("");
        enterMessageET.setHint(R.string.voice_message);
        enterMessageET.setEnabled(false);
    }

    /**
     * The length limit follows the language: the English limit for ENG, the other limit for the
     * rest. A school without limits sets none.
     */
    private void setMessageFilters() {
        // A limit that is not a number makes Integer.parseInt throw here. Example: with ENG and
        // limits "300" and "140" the field is capped at 300.
        String limit = languageCode.equals(ViewConstants.LAN_ENGLISH)
                ? NeverSkipSchoolPreferences.getDefaultTextLimit("")
                : NeverSkipSchoolPreferences.getOtherTextLimit("");
        if (limit == null || limit.equals("")) {
            // setFilters replaces the whole array, so a length filter from an earlier language is
            // dropped here.
            enterMessageET.setFilters(new InputFilter[]{new ComposeMessageInputFilter()});
        } else {
            enterMessageET.setFilters(new InputFilter[]{new ComposeMessageInputFilter(),
                    new InputFilter.LengthFilter(Integer.parseInt(limit))});
        }
    }

    private void showRecipients() {
        // Cleared first so repeated resumes do not add the same token twice; groups are added
        // before contacts.
        recipientsField.clear();
        for (ContactDataStorage group : DataStorage.getInstance().getGroupCollection()) {
            recipientsField.addObject(group);
        }
        for (ContactDataStorage contact : DataStorage.getInstance().getContactCollection()) {
            recipientsField.addObject(contact);
        }
    }

    private void clickListeners() {
        findViewById(R.id.addRecipientBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ComposeActivity.this, ContactActivity.class);
                // Only the school id goes along; the picks come back through DataStorage and show
                // up in onResume.
                intent.putExtra("school_id", schoolId);
                startActivity(intent);
            }
        });

        languageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SelectLanguageDialog(ComposeActivity.this).show();
            }
        });

        recordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaRecorder == null) {
                    startRecording();
                } else {
                    stopRecording();
                }
            }
        });

        findViewById(R.id.sendBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });
    }

    /**
     * Nothing is sent without recipients or without a message. With the school's send-option flag
     * "Y" the user first picks SMS or WhatsApp.
     */
    private void sendMessage() {
        boolean voice = messageType.equals(ViewConstants.MESSAGE_AUDIO);
        // Voice counts as present when it is forwarded audio or the recording file exists; text
        // counts when it is not blank after trim, so "  " is missing.
        boolean noMessage = voice
                ? !(forwardStatus.equals(ViewConstants.MESSAGE_FORWARD_AUDIO) || new File(voiceFilePath).exists())
                : enterMessageET.getText().toString().trim().equals("");
        // Checks run in order and the first failing one shows its dialog and stops, so a missing
        // recipient is reported before a missing message.
        if (DataStorage.getInstance().getGroupCollection().isEmpty()
                && DataStorage.getInstance().getContactCollection().isEmpty()) {
            Utils.showOkDialogToDismiss(getString(R.string.missing_recipient_title),
                    getString(R.string.missing_recipient_message), this);
        } else if (noMessage) {
            Utils.showOkDialogToDismiss(getString(R.string.missing_message_title),
                    getString(R.string.missing_message_message), this);
        } else if (ViewConstants.YES.equals(NeverSkipSchoolPreferences.getSendOptionFlag())) {
            // The dialog is told whether the message is audio or text; its WhatsApp choice sets
            // conCat to "W" before the countdown opens.
            new SelectSendOptionDialog(this, voice ? ViewConstants.MESSAGE_AUDIO : ViewConstants.MESSAGE_TEXT).show();
        } else if (voice) {
            voiceOption();
        } else {
            textOption();
        }
    }

    public void textOption() {
        conCatTpy = ViewConstants.MESSAGE_TEXT;
        // Sends the field's current text, not message, so typed edits and the template are
        // included.
        new CountDownDialog(this, forwardStatus, ViewConstants.MESSAGE_TEXT, enterMessageET.getText().toString(),
                schoolId, languageCode, fwdFlag, conCat).show();
    }

    /**
     * A forwarded voice sends its URL; a recorded one is uploaded from voiceFilePath.
     */
    public void voiceOption() {
        conCatTpy = ViewConstants.MESSAGE_AUDIO;
        // Passes message rather than the field text, because the field is emptied for voice.
        new CountDownDialog(this, forwardStatus, ViewConstants.MESSAGE_AUDIO, message, schoolId, languageCode,
                fwdFlag, conCat).show();
    }

    private void startRecording() {
        // Without permission this only asks and returns; nothing in this activity starts recording
        // after the grant, so the user presses record again.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, RECORD_PERMISSION_REQUEST);
            return;
        }
        mediaRecorder = new MediaRecorder();
        // Calls follow MediaRecorder's required order: source, output format, encoder and file,
        // then prepare and start.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mediaRecorder.setOutputFile(voiceFilePath);
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
            recordBtn.setText(R.string.stop_recording);
        } catch (IOException e) {
            // Released and nulled on failure, so the next click tries to start again instead of
            // calling stop.
            mediaRecorder.release();
            mediaRecorder = null;
            Utils.makeToast(this, getString(R.string.recording_failed));
        }
    }

    private void stopRecording() {
        mediaRecorder.stop();
        mediaRecorder.release();
        mediaRecorder = null;
        // From now on sendMessage treats the message as voice and looks for the file at
        // voiceFilePath.
        messageType = ViewConstants.MESSAGE_AUDIO;
        recordBtn.setText(R.string.record);
        showVoiceMessage();
    }

    @Override
    public void onUnicodeApiCall(String precedingText, String followingText, String messageToConvert) {
        // Passes the filter's three pieces and fwdFlag to the helper; the converted word later
        // replaces the typed one in the field.
        composeActivityHelper.requestUnicodeString(precedingText, followingText, messageToConvert, fwdFlag);
    }

    @Override
    public void onLanguageChangedListener(String languageCode) {
        // Kept for the next send, then the filters are re-applied so the limit follows the new
        // language, e.g. 300 for ENG becomes 140 for HIN.
        this.languageCode = languageCode;
        languageBtn.setText(languageCode);
        setMessageFilters();
    }
}

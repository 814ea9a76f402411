/*
 * Drives ComposeActivity and ContactActivity under Robolectric against the server that AppTestBase
 * resets, then checks what the server stored through firstMessage. Each test activates a staff
 * number, puts recipients straight into DataStorage or picks them in ContactActivity, and opens
 * the compose screen with compose, which fills the extras getIntentValues reads. Sends go through
 * the real dialogs: idleFor moves the main looper's clock past the countdown, and waitFor then
 * pumps the looper until the network answer has posted. Preferences and DataStorage set before
 * compose take effect, because onCreate reads them.
 */
package com.dalrezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrezo.activities.ComposeActivity;
import com.dalrezo.activities.ContactActivity;
import com.dalrezo.activities.DailyNoticeActivity;
import com.dalrezo.app.NeverSkipSchoolPreferences;
import com.dalrezo.helpers.DataStorage;
import com.dalrezo.model.schoollist.SchoolLanguage;
import com.dalrezo.views.ComposeMessageField;
import com.dalrezo.widget.CountDownDialog;
import com.dalrezo.widget.SelectLanguageDialog;
import com.dalrezo.widget.SelectSendOptionDialog;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Pick recipients, then compose and send text or voice.
 */
@RunWith(RobolectricTestRunner.class)
public class ComposeTest extends AppTestBase {

    /**
     * Kept so a test can pause and resume the same activity and trigger onResume.
     */
    private ActivityController<ComposeActivity> controller;

    private ComposeActivity compose(String message, String type, String forwardStatus, String fwdFlag) {
        // school_name is not read by ComposeActivity; forwardLanCode is always ENG here, so the
        // English limit applies at first.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComposeActivity.class)
                .putExtra("school_id", "SCH1").putExtra("school_name", "Green Valley School")
                .putExtra("message", message).putExtra("message_type", type).putExtra("forward_status", forwardStatus)
                .putExtra("forwardLanCode", "ENG").putExtra("fwd_flag", fwdFlag);
        // setup runs create, start and resume, so the recipients are already shown.
        controller = Robolectric.buildActivity(ComposeActivity.class, intent).setup();
        return controller.get();
    }

    private static EditText messageField(ComposeActivity activity) {
        return (EditText) activity.findViewById(R.id.enterMessageET);
    }

    /**
     * Lets the countdown run out and waits for the send's answer and the pause after it.
     */
    private static void countDownAndSend(final Dialog dialog, int seconds) throws Exception {
        // Moves the looper clock so the countdown can end; each caller passes enough seconds for
        // its kind of message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        // The answer comes from a background thread, so this pumps until the dialog's label reads
        // "Message Sent".
        waitFor(() -> "Message Sent".equals(((TextView) dialog.findViewById(R.id.loadingTV)).getText().toString()));
        // Three more seconds let the dialog close itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(dialog.isShowing());
    }

    private void assertBackOnNotices(ComposeActivity activity) {
        assertTrue(activity.isFinishing());
        assertEquals(DailyNoticeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(DataStorage.getInstance().getGroupCollection().isEmpty());
        assertTrue(DataStorage.getInstance().getContactCollection().isEmpty());
    }

    private static RecyclerView loadedList(ContactActivity activity, int id) throws Exception {
        // Laid out once so the list attaches, then after the adapter has loaded from the server
        // again, so rows are bound for findViewHolderForAdapterPosition.
        layout(root(activity));
        final RecyclerView list = (RecyclerView) activity.findViewById(id);
        waitFor(() -> list.getAdapter() != null);
        layout(root(activity));
        return list;
    }

    private static View row(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so callers
        // lay the list out first.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void pickingRecipientsDoneKeepsCancelDrops() throws Exception {
        activate(STAFF_TWO_SCHOOLS);
        // Empty message and type give a new text message; "N" is passed as fwdFlag.
        ComposeActivity activity = compose("", "", "", "N");
        activity.findViewById(R.id.addRecipientBtn).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("SCH1", intent.getStringExtra("school_id"));

        ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class, intent).setup().get();
        RecyclerView groups = loadedList(contacts, R.id.groupLV);
        // SCH1 has four groups in the seed data.
        assertEquals(4, groups.getAdapter().getItemCount());
        row(groups, 0, R.id.groupRawRL).performClick();
        assertTrue(((CheckBox) row(groups, 0, R.id.groupCB)).isChecked());

        final RecyclerView people = loadedList(contacts, R.id.contactLV);
        EditText search = (EditText) contacts.findViewById(R.id.contactSearchET);
        // Each search text narrows the contact list to a known count: 2, 0, 3, then 1 for a name
        // in upper case.
        search.setText("#");
        waitFor(() -> people.getAdapter().getItemCount() == 2);
        search.setText("#class");
        waitFor(() -> people.getAdapter().getItemCount() == 0);
        search.setText("@a");
        waitFor(() -> people.getAdapter().getItemCount() == 3);
        search.setText("KAVITA");
        waitFor(() -> people.getAdapter().getItemCount() == 1);
        // Laid out again after filtering so the single remaining row is bound.
        layout(root(contacts));
        row(people, 0, R.id.contactCB).performClick();
        // Done commits the picks into DataStorage and finishes the picker.
        contacts.findViewById(R.id.contactDoneButton).performClick();
        assertTrue(contacts.isFinishing());
        assertEquals(Arrays.asList(recipient("G1", "All Students")), DataStorage.getInstance().getGroupCollection());
        assertEquals(Arrays.asList(recipient("C4", "Kavita Nair")), DataStorage.getInstance().getContactCollection());

        // pause and resume call onResume, which rebuilds the tokens with the group first and then
        // the contact.
        controller.pause().resume();
        idle();
        List<Object> tokens = new ArrayList<Object>(((ComposeMessageField) activity.findViewById(R.id.recipientsField)).getObjects());
        assertEquals(Arrays.<Object>asList(recipient("G1", "All Students"), recipient("C4", "Kavita Nair")), tokens);

        // A second picker opens with the committed group checked; clicking another group and then
        // cancelling leaves the committed list as it was and empties the temporary one.
        ContactActivity again = Robolectric.buildActivity(ContactActivity.class, intent).setup().get();
        groups = loadedList(again, R.id.groupLV);
        assertTrue(((CheckBox) row(groups, 0, R.id.groupCB)).isChecked());
        row(groups, 1, R.id.groupRawRL).performClick();
        again.findViewById(R.id.contactCancelButton).performClick();
        assertEquals(Arrays.asList(recipient("G1", "All Students")), DataStorage.getInstance().getGroupCollection());
        assertTrue(DataStorage.getInstance().getTempGroupCollection().isEmpty());
    }

    @Test
    public void sendingATextMessage() throws Exception {
        activate(STAFF_TWO_SCHOOLS);
        // With MsgSendDefFlag "Y" the countdown's send checkbox starts checked, as asserted below.
        NeverSkipSchoolPreferences.setDefaultTemplate("Dear Parent,");
        NeverSkipSchoolPreferences.setMsgSendDefFlag("Y");
        DataStorage.getInstance().getGroupCollection().add(recipient("G3", "Class 5 A"));
        ComposeActivity activity = compose("", "", "", "N");
        EditText message = messageField(activity);
        assertEquals("Dear Parent,", message.getText().toString());
        message.append(" Sports day is on Friday.");
        activity.findViewById(R.id.sendBtn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CountDownDialog);
        assertTrue(((CheckBox) dialog.findViewById(R.id.group_contact_list_SelectedStatus_CheckBox_Mess)).isChecked());
        countDownAndSend(dialog, 12);
        assertBackOnNotices(activity);

        JsonObject sent = firstMessage("SCH1");
        assertEquals("Dear Parent, Sports day is on Friday.", sent.get("msg_cont").getAsString());
        assertEquals("T", sent.get("msg_type").getAsString());
        assertEquals("Class 5 A", sent.get("msg_tar_head").getAsString());
        // For group G3 the server reports 1 delivered out of 2.
        assertEquals("1/2", sent.get("del_cnt").getAsString() + "/" + sent.get("tot_cnt").getAsString());
    }

    @Test
    public void sendOptionsAndStoppingTheCountdown() throws Exception {
        activate(STAFF_TWO_SCHOOLS);
        // Send-option flag "Y" makes sendBtn open SelectSendOptionDialog; MsgSendDefFlag "N"
        // leaves the countdown's checkbox unchecked.
        NeverSkipSchoolPreferences.setSendOptionFlag("Y");
        NeverSkipSchoolPreferences.setMsgSendDefFlag("N");
        DataStorage.getInstance().getGroupCollection().add(recipient("G3", "Class 5 A"));
        ComposeActivity activity = compose("Not to be sent", "", "", "N");
        activity.findViewById(R.id.sendBtn).performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        assertTrue(options instanceof SelectSendOptionDialog);
        // The voice row is hidden because the message is text.
        assertEquals(View.GONE, options.findViewById(R.id.vocie_LL).getVisibility());
        options.findViewById(R.id.whatsappTLL).performClick();
        assertEquals("W", activity.conCat);

        Dialog countdown = ShadowDialog.getLatestDialog();
        // After choosing WhatsApp the countdown shows only the WhatsApp row.
        assertEquals(View.VISIBLE, countdown.findViewById(R.id.whatsappTLL).getVisibility());
        assertEquals(View.GONE, countdown.findViewById(R.id.smsTLL).getVisibility());
        CheckBox sendNow = (CheckBox) countdown.findViewById(R.id.group_contact_list_SelectedStatus_CheckBox_Mess);
        assertFalse(sendNow.isChecked());
        // Clicking the confirmation row checks the box.
        countdown.findViewById(R.id.sendMessageConfirmationRL).performClick();
        assertTrue(sendNow.isChecked());
        // Stop closes the countdown; 15 seconds of looper time and a short sleep give any send
        // time to reach the server before the check that nothing arrived.
        countdown.findViewById(R.id.donutProgressStop).performClick();
        assertFalse(countdown.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        Thread.sleep(200);
        idle();
        assertNotEquals("Not to be sent", firstMessage("SCH1").get("msg_cont").getAsString());
        // A stopped send leaves the compose screen open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void nothingIsSentWithoutRecipientsOrMessage() throws Exception {
        activate(STAFF_TWO_SCHOOLS);
        ComposeActivity activity = compose("Hello", "", "", "N");
        // With text but no recipients the recipient dialog shows.
        activity.findViewById(R.id.sendBtn).performClick();
        assertEquals(string(R.string.missing_recipient_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        DataStorage.getInstance().getContactCollection().add(recipient("C1", "Ravi Kumar"));
        // Spaces only are blank after trim, so the message check fails.
        messageField(activity).setText("  ");
        activity.findViewById(R.id.sendBtn).performClick();
        assertEquals(string(R.string.missing_message_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // Neither failed check opened a countdown.
        assertFalse(ShadowDialog.getLatestDialog() instanceof CountDownDialog);
    }

    @Test
    public void sendingARecordedVoiceMessageUploadsTheFile() throws Exception {
        activate(STAFF_TWO_SCHOOLS);
        DataStorage.getInstance().getGroupCollection().add(recipient("G2", "All Staff"));
        ComposeActivity activity = recordedVoice();
        activity.findViewById(R.id.sendBtn).performClick();
        countDownAndSend(ShadowDialog.getLatestDialog(), 7);
        assertBackOnNotices(activity);

        JsonObject sent = firstMessage("SCH1");
        assertEquals("V", sent.get("msg_type").getAsString());
        // The total for group G2 is 2.
        assertEquals("2", sent.get("tot_cnt").getAsString());
        // msg_cont is a URL that serves the uploaded bytes, so reading it back shows the recording
        // file was sent.
        InputStream audio = new URL(sent.get("msg_cont").getAsString()).openStream();
        assertEquals("recorded voice", new String(audio.readAllBytes(), StandardCharsets.UTF_8));
        audio.close();
    }

    private ComposeActivity recordedVoice() throws Exception {
        // Granted beforehand, so the first click starts recording rather than asking for
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ComposeActivity activity = compose("", "", "", "N");
        Button record = (Button) activity.findViewById(R.id.recordBtn);
        record.performClick();
        assertEquals(string(R.string.stop_recording), record.getText().toString());
        // The recorder writes this file on a device; here the test writes what it would hold.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/voicemessage.3gpp");
        // Written between the two clicks, so the file exists when sendMessage looks for it.
        Files.write(file.toPath(), "recorded voice".getBytes(StandardCharsets.UTF_8));
        record.performClick();
        // Stopping disabled the text field through showVoiceMessage.
        assertFalse(messageField(activity).isEnabled());
        return activity;
    }

    @Test
    public void aRejectedVoiceUploadIsNotShownAsSent() throws Exception {
        activate(STAFF_TWO_SCHOOLS);
        // Newest notice before the send; it is still the newest afterwards, so the rejected upload
        // stored nothing.
        String newest = firstMessage("SCH1").get("msg_id").getAsString();
        // A contact the school has removed since it was picked.
        DataStorage.getInstance().getContactCollection().add(recipient("C99", "Former Pupil"));
        ComposeActivity activity = recordedVoice();
        activity.findViewById(R.id.sendBtn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        // The server's rejection arrives as a toast that contains its error text.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Unknown contact C99."));
        assertFalse(dialog.isShowing());
        // Even after a rejection the screen returns to the notices and the recipients are cleared.
        assertBackOnNotices(activity);
        assertEquals(newest, firstMessage("SCH1").get("msg_id").getAsString());
    }

    @Test
    public void forwardingAVoiceMessageSendsItsAddress() throws Exception {
        activate(STAFF_TWO_SCHOOLS);
        // The content of the newest SCH1 notice is used as the forwarded audio URL.
        String url = firstMessage("SCH1").get("msg_cont").getAsString();
        DataStorage.getInstance().getContactCollection().add(recipient("C1", "Ravi Kumar"));
        ComposeActivity activity = compose(url, "V", "FV", "Y");
        // A hidden record button shows "V" was taken as the audio type.
        assertEquals(View.GONE, activity.findViewById(R.id.recordBtn).getVisibility());
        activity.findViewById(R.id.sendBtn).performClick();
        countDownAndSend(ShadowDialog.getLatestDialog(), 7);
        assertBackOnNotices(activity);

        JsonObject sent = firstMessage("SCH1");
        assertEquals("V", sent.get("msg_type").getAsString());
        assertEquals(url, sent.get("msg_cont").getAsString());
        assertEquals("Ravi Kumar", sent.get("msg_tar_head").getAsString());
    }

    @Test
    public void inAnotherLanguageTypedWordsAreConverted() throws Exception {
        activate(STAFF_TWO_SCHOOLS);
        // Language status on shows the language button; the limits are 300 for ENG and 140 for the
        // others.
        NeverSkipSchoolPreferences.setLanguageCode("ENG");
        NeverSkipSchoolPreferences.setLanguageStatus(true);
        NeverSkipSchoolPreferences.setDefaultTextLimit("300");
        NeverSkipSchoolPreferences.setOtherTextLimit("140");
        List<SchoolLanguage> languages = new ArrayList<SchoolLanguage>();
        for (String code : new String[] {"ENG", "HIN", "TAM"}) {
            SchoolLanguage language = new SchoolLanguage();
            language.setLang_code(code);
            language.setLang_name(code);
            languages.add(language);
        }
        // Listed in this order, so child 1 of the dialog's list is HIN.
        DataStorage.getInstance().setSchoolLanguageList(languages);
        ComposeActivity activity = compose("", "", "", "N");
        EditText message = messageField(activity);
        assertEquals(300, maxLength(message));

        Button language = (Button) activity.findViewById(R.id.languageBtn);
        assertEquals(View.VISIBLE, language.getVisibility());
        language.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SelectLanguageDialog);
        ((ViewGroup) dialog.findViewById(R.id.languageLL)).getChildAt(1).findViewById(R.id.languageCB).performClick();
        assertEquals("HIN", NeverSkipSchoolPreferences.getLanguageCode());
        assertEquals("HIN", language.getText().toString());
        // Changing the language re-ran setMessageFilters with the other limit.
        assertEquals(140, maxLength(message));

        message.setText("kal namaste");
        message.setSelection(message.length());
        // Typing a space after a word starts conversion through onUnicodeApiCall; only the last
        // word is replaced, while "kal" stays as typed.
        message.getText().insert(message.getSelectionStart(), " ");
        waitFor(() -> message.getText().toString().contains("नअमअसतए"));
        assertEquals("kal नअमअसतए ", message.getText().toString());
    }

    /**
     * Max of the first LengthFilter, or -1 when the field has none.
     */
    private static int maxLength(EditText field) {
        for (InputFilter filter : field.getFilters()) {
            if (filter instanceof InputFilter.LengthFilter) {
                return ((InputFilter.LengthFilter) filter).getMax();
            }
        }
        return -1;
    }
}

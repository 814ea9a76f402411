/*
 * Robolectric tests that drive the school list, notice list and delivery status screens through
 * their views, dialogs and popups. The tests run them against answers from AppTestBase. The
 * helpers open DailyNoticeActivity with school extras and wait for its pages to arrive. The
 * controller field keeps that activity so a later intent can be delivered to the same instance.
 * Results are read back from the DataStorage singleton, NeverSkipSchoolPreferences, started
 * intents, toasts and dialogs.
 */
package com.dalrezo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalrezo.activities.ComposeActivity;
import com.dalrezo.activities.DailyNoticeActivity;
import com.dalrezo.activities.DeliveryStatusActivity;
import com.dalrezo.activities.SchoolListActivity;
import com.dalrezo.app.NeverSkipSchoolPreferences;
import com.dalrezo.constants.ViewConstants;
import com.dalrezo.helpers.DataStorage;
import com.dalrezo.helpers.DeliveryStatusActivityHelper;
import com.dalrezo.model.messagelist.MessageListData;
import com.dalrezo.utils.ModifySuccessDialog;
import com.dalrezo.widget.CopyForwardDialog;
import com.dalrezo.widget.ResendCountDownDialog;
import com.google.gson.JsonArray;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.achartengine.GraphicalView;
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
 * Schools, notices, and what can be done with a notice.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest extends AppTestBase {

    /**
     * Set by each openNotices call. reopen uses it, so reopen only works after a notice screen has
     * been opened in the same test.
     */
    private ActivityController<DailyNoticeActivity> controller;

    /**
     * The school name extra is always "Green Valley School", whatever id is passed. setup() takes
     * the activity through create, start and resume, which begins the first list load.
     */
    private DailyNoticeActivity openNotices(String schoolId, String addFlag) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DailyNoticeActivity.class)
                .putExtra("school_id", schoolId).putExtra("school_name", "Green Valley School")
                .putExtra("sch_add_flag", addFlag);
        controller = Robolectric.buildActivity(DailyNoticeActivity.class, intent).setup();
        return controller.get();
    }

    /**
     * Opens the notices of the first school and waits for the first page; the layout pass then
     * asks for the next page, as a tall screen does.
     */
    private DailyNoticeActivity loadedNotices() throws Exception {
        activate(STAFF_TWO_SCHOOLS);
        DailyNoticeActivity activity = openNotices("SCH1", "Y");
        // The first page holds 5 notices. The adapter may still be null until that answer is
        // handled.
        waitFor(() -> activity.messageLV.getAdapter() != null && activity.messageLV.getAdapter().getItemCount() == 5);
        layout(root(activity));
        // The next page adds 2 notices, for 7 in all. The second layout gives those new rows view
        // holders so row() can reach them.
        waitFor(() -> activity.messageLV.getAdapter().getItemCount() == 7);
        layout(root(activity));
        return activity;
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position with no bound view, so callers
     * lay the list out before reading a row.
     */
    private static View row(DailyNoticeActivity activity, int position, int id) {
        return activity.messageLV.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * The notice screen stores each load's result in this shared list. Checks therefore see the
     * latest page, search or reload, not the adapter.
     */
    private static List<MessageListData> messages() {
        return DataStorage.getInstance().getMessageList();
    }

    /**
     * The notice screen comes back to the front through onNewIntent and reloads.
     */
    private void reopen(DailyNoticeActivity activity, Intent intent, int count) throws Exception {
        // The screen restarts itself with an intent to DailyNoticeActivity, and this check
        // confirms that before the intent is replayed.
        assertEquals(DailyNoticeActivity.class.getName(), intent.getComponent().getClassName());
        controller.newIntent(intent);
        // A reload brings back the first page only, so the count passed is 5 even when 7 had been
        // loaded before.
        waitFor(() -> messages().size() == count);
        layout(root(activity));
    }

    @Test
    public void schoolListFiltersAndOpensTheTappedSchool() throws Exception {
        activate(STAFF_TWO_SCHOOLS);
        SchoolListActivity activity = Robolectric.buildActivity(SchoolListActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.schoolLV);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());

        EditText search = (EditText) activity.findViewById(R.id.schoolSearchET);
        // The upper-case query and the lower-case "valley" each leave one school. The filter
        // therefore matches regardless of case.
        search.setText("NASHIK");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.clearMessage).getVisibility());
        search.setText("valley");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The clear button empties the box, and with an empty query both schools come back and the
        // button hides again.
        activity.findViewById(R.id.clearMessage).performClick();
        assertEquals("", search.getText().toString());
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, activity.findViewById(R.id.clearMessage).getVisibility());

        // The layout creates the view holder at position 0, which the click needs.
        layout(root(activity));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.schoolListCell).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DailyNoticeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SCH1", next.getStringExtra("school_id"));
        assertEquals("Green Valley School", next.getStringExtra("school_name"));
        assertEquals("Y", next.getStringExtra("sch_add_flag"));
        // Tapping a school stores its template and send flags in the preferences as well as
        // starting the notice screen.
        assertEquals("Dear Parent,", NeverSkipSchoolPreferences.getDefaultTemplate());
        assertEquals("Y", NeverSkipSchoolPreferences.getSendOptionFlag());
        assertEquals("Y", NeverSkipSchoolPreferences.getMsgSendDefFlag());
    }

    @Test
    public void aSingleSchoolOpensAtOnce() throws Exception {
        // With only one school the list starts that school's notices itself and finishes, with no
        // tap.
        activate(STAFF_ONE_SCHOOL);
        SchoolListActivity activity = Robolectric.buildActivity(SchoolListActivity.class).setup().get();
        Intent next = waitForStarted(activity);
        assertEquals("SCH2", next.getStringExtra("school_id"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noticesLoadLanguagesPagesAndSearch() throws Exception {
        DailyNoticeActivity activity = loadedNotices();
        assertTrue(NeverSkipSchoolPreferences.getLanguageStatus());
        assertEquals("ENG", DataStorage.getInstance().getSchoolLanguageList().get(0).getLang_code());
        assertEquals(3, DataStorage.getInstance().getSchoolLanguageList().size());
        // Both limits are read with an empty key and reflect the language-enabled school: 300 and
        // 140, against 160 and 70 for the school without other languages below.
        assertEquals("300", NeverSkipSchoolPreferences.getDefaultTextLimit(""));
        assertEquals("140", NeverSkipSchoolPreferences.getOtherTextLimit(""));
        assertEquals("2026-12-06 11:00:00", messages().get(0).getMsg_tsmp());
        assertEquals("Welcome to the new term.", messages().get(6).getMsg_cont());

        // After the last page (seq_code "0") scrolling asks for nothing more.
        assertEquals("0", DataStorage.getInstance().getSeqCode());
        // The scroll reaches the list's end. The dialog check then shows no load was started, and
        // the count stays 7.
        activity.messageLV.scrollBy(0, 400);
        layout(root(activity));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(7, messages().size());

        EditText search = (EditText) activity.findViewById(R.id.messageSearchET);
        search.setText("bus");
        // Unlike the school list, the notice search runs on the keyboard's search action rather
        // than on each text change.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> messages().size() == 1);
        assertEquals("Bus 4 runs late today.", messages().get(0).getMsg_cont());

        activity.findViewById(R.id.clearMessage).performClick();
        // Clearing the search reloads from the first page, giving 5 notices rather than the 7 seen
        // before.
        waitFor(() -> messages().size() == 5);
    }

    @Test
    public void scrollingAtTheEndAsksForTheNextPageOnce() throws Exception {
        activate(STAFF_TWO_SCHOOLS);
        DailyNoticeActivity activity = openNotices("SCH1", "Y");
        waitFor(() -> activity.messageLV.getAdapter() != null && activity.messageLV.getAdapter().getItemCount() == 5);
        // On a short screen the user scrolls to the end, back a little and down again before the
        // next page has come.
        layout(root(activity), 700);
        activity.messageLV.scrollBy(0, 5000);
        activity.messageLV.scrollBy(0, -10);
        activity.messageLV.scrollBy(0, 10);
        // The sleep and idle give any second page request time to be answered. A count still at 7
        // shows the end of the list was acted on once.
        waitFor(() -> messages().size() == 7);
        Thread.sleep(300);
        idle();
        assertEquals(7, messages().size());
    }

    @Test
    public void aSchoolWithoutOtherLanguagesTurnsTheLanguageChoiceOff() throws Exception {
        loadedNotices();
        assertTrue(NeverSkipSchoolPreferences.getLanguageStatus());
        // Opening the second school with flag "N" clears the language status and changes the text
        // limits for the same preference keys.
        openNotices("SCH2", "N");
        waitFor(() -> !NeverSkipSchoolPreferences.getLanguageStatus());
        assertEquals("160", NeverSkipSchoolPreferences.getDefaultTextLimit(""));
        assertEquals("70", NeverSkipSchoolPreferences.getOtherTextLimit(""));
    }

    @Test
    public void aMessageListErrorAskingToContactTheAdminIsNotToasted() throws Exception {
        activate(STAFF_ONE_SCHOOL);
        // With this installation the first school's answers carry the contact-admin error. The
        // language list load toasts it.
        DailyNoticeActivity activity = openNotices("SCH1", "N");
        // The language list does toast it.
        waitFor(() -> string(R.string.contact_admin).equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        ShadowToast.reset();
        // The message list load is called directly with an empty query after the toast record is
        // reset. The sleep and idle let a late toast appear, and the count must still be 0.
        activity.getMessageList("");
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        Thread.sleep(200);
        idle();
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void playingAVoiceNotice() throws Exception {
        DailyNoticeActivity activity = loadedNotices();
        View play = row(activity, 0, R.id.playButton);
        assertEquals(View.VISIBLE, play.getVisibility());
        // No app handles the voice notice yet, so the first tap shows the no-activity toast
        // instead of starting anything.
        play.performClick();
        assertEquals(string(R.string.no_activity_found), ShadowToast.getTextOfLatestToast());

        Uri url = Uri.parse(messages().get(0).getMsg_cont());
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(url, "audio/*");
        ResolveInfo player = new ResolveInfo();
        player.activityInfo = new android.content.pm.ActivityInfo();
        player.activityInfo.packageName = "player";
        player.activityInfo.name = "player.Play";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(view, player);
        play.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(url, started.getData());
        assertEquals("audio/*", started.getType());
    }

    @Test
    public void deliveryStatusListsFailuresAndFilters() throws Exception {
        DailyNoticeActivity activity = loadedNotices();
        row(activity, 2, R.id.statusRL).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Tapping a row's status passes that notice's id to DeliveryStatusActivity. The intent is
        // then used to build that screen.
        assertEquals(messages().get(2).getMsg_id(), intent.getStringExtra("message_id"));

        DeliveryStatusActivity status = Robolectric.buildActivity(DeliveryStatusActivity.class, intent).setup().get();
        final RecyclerView fails = (RecyclerView) status.findViewById(R.id.deliveryFailLV);
        waitFor(() -> fails.getAdapter() != null);
        // This report has three failed recipients. It draws one chart view into the chart layout
        // and shows the failure search box.
        assertEquals(3, fails.getAdapter().getItemCount());
        assertEquals(1, ((LinearLayout) status.findViewById(R.id.chart)).getChildCount());
        assertEquals(View.VISIBLE, status.findViewById(R.id.failSearchBoxLL).getVisibility());
        EditText search = (EditText) status.findViewById(R.id.failSearchET);
        search.setText("meena");
        // Each query narrows the three failures to one or two rows, and an empty query restores
        // all three.
        waitFor(() -> fails.getAdapter().getItemCount() == 1);
        search.setText("CLASS 5");
        waitFor(() -> fails.getAdapter().getItemCount() == 2);
        search.setText("");
        waitFor(() -> fails.getAdapter().getItemCount() == 3);

        // A notice with no recipients has no status to show.
        row(activity, 6, R.id.statusRL).performClick();
        assertEquals("Delivery status not available",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // A report that leaves a count empty still shows its chart.
        answerEveryRequestWith("{\"res_stat\":\"S\",\"res_data\":{\"tot_cnt\":\"3\",\"fail_cnt\":\"\",\"del_cnt\":\"3\","
                + "\"pending\":\"0\",\"fail_list\":[]}}");
        // This answer has an empty fail_cnt and an empty fail_list. The chart is still added, and
        // the search box is hidden.
        DeliveryStatusActivity delivered = Robolectric.buildActivity(DeliveryStatusActivity.class, intent).setup().get();
        waitFor(() -> ((LinearLayout) delivered.findViewById(R.id.chart)).getChildCount() == 1);
        assertEquals(View.GONE, delivered.findViewById(R.id.failSearchBoxLL).getVisibility());
    }

    @Test
    public void theChartShowsSharesAndLeavesOutEmptySlices() throws Exception {
        activate(STAFF_TWO_SCHOOLS);
        DeliveryStatusActivity status = Robolectric.buildActivity(DeliveryStatusActivity.class,
                new Intent().putExtra("message_id", "none")).setup().get();
        // The helper is built on throwaway views because only its chart building is tested. Per
        // the comment below, the list order is total, failed, delivered and pending.
        DeliveryStatusActivityHelper helper = new DeliveryStatusActivityHelper(status,
                new RecyclerView(status), new EditText(status));
        // Total 3: one failed, two delivered, none pending.
        GraphicalView chart = helper.createChartView(new ArrayList<Integer>(Arrays.asList(3, 1, 2, 0)));
        final List<String> labels = new ArrayList<String>();
        final List<Integer> colours = new ArrayList<Integer>();
        final List<Float> sweeps = new ArrayList<Float>();
        // This canvas subclass records each label and each arc's paint colour and sweep instead of
        // drawing them.
        Canvas canvas = new Canvas(Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                labels.add(text);
            }

            @Override
            public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
                colours.add(paint.getColor());
                sweeps.add(sweepAngle);
            }
        };
        chart.layout(0, 0, 600, 600);
        chart.draw(canvas);
        // Shares are the count over the total with two decimals: 1 of 3 is 33.33% and 2 of 3 is
        // 66.67%. The zero pending slice adds no label and no arc.
        assertEquals(Arrays.asList("1 (33.33%)", "2 (66.67%)"), labels);
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(Arrays.asList(context.getResources().getColor(R.color.red), context.getResources().getColor(R.color.green)), colours);
        // The sweeps follow the same shares of 360 degrees: one third gives 120 and two thirds
        // give 240, within 0.1.
        assertArrayEquals(new float[] {120f, 240f}, new float[] {sweeps.get(0), sweeps.get(1)}, 0.1f);

        // Where a comma is the decimal separator.
        Locale locale = Locale.getDefault();
        // The call only has to finish without throwing under a locale that writes decimals with a
        // comma. The finally block restores the default locale for the other tests.
        Locale.setDefault(Locale.GERMANY);
        try {
            helper.createChartView(new ArrayList<Integer>(Arrays.asList(3, 1, 2, 0)));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void resendingANoticeSendsWhatWasHeldAndReloads() throws Exception {
        DailyNoticeActivity activity = loadedNotices();
        // Before the resend the third notice reads "0/3". After the reload it reads "2/3".
        assertEquals("0/3", ((TextView) row(activity, 2, R.id.messageCountStatusTV)).getText().toString());
        row(activity, 2, R.id.resendbutton).performClick();
        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ResendCountDownDialog);
        // Twelve seconds of looper time run the resend countdown, after which the request goes
        // out. Three more seconds close the dialog showing "Message Resent".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        waitFor(() -> "Message Resent".equals(((TextView) dialog.findViewById(R.id.loadingTV)).getText().toString()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(dialog.isShowing());
        // After a resend the screen starts itself again, and the replay reloads the first page of
        // 5.
        reopen(activity, shadowOf(activity).getNextStartedActivity(), 5);
        assertEquals("2/3", ((TextView) row(activity, 2, R.id.messageCountStatusTV)).getText().toString());
    }

    @Test
    public void aFailedResendClosesItsDialog() throws Exception {
        DailyNoticeActivity activity = loadedNotices();
        // Deleted elsewhere after the list was loaded.
        call("{\"api_name\":\"blockMsgApi\",\"inst_key\":\"" + NeverSkipSchoolPreferences.getInstallationKey()
                + "\",\"sch_id\":\"SCH1\",\"mrefid\":\"" + messages().get(2).getMrefid() + "\"}");
        row(activity, 2, R.id.resendbutton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        // The resend fails with this toast, and the dialog still closes. The screen restarts
        // itself even after the failure.
        waitFor(() -> "A deleted message can't be resent.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
        assertEquals(DailyNoticeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void stoppingTheResendCountdownSendsNothing() throws Exception {
        DailyNoticeActivity activity = loadedNotices();
        row(activity, 2, R.id.resendbutton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The stop button dismisses the countdown. Fifteen seconds of looper time, a sleep and an
        // idle then give a resend every chance to run.
        dialog.findViewById(R.id.donutProgressStop).performClick();
        assertFalse(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        Thread.sleep(200);
        idle();
        // The server still reports 0 delivered for the first SCH1 notice matching "fees", and the
        // reload flag stays "N".
        assertEquals("0", firstMessage("SCH1", "fees").get("del_cnt").getAsString());
        assertEquals("N", activity.rFlagReload);
    }

    @Test
    public void deletingANoticeBlocksItAndReloads() throws Exception {
        DailyNoticeActivity activity = loadedNotices();
        assertEquals(View.GONE, row(activity, 1, R.id.noticeboard_block).getVisibility());
        // The modify icon opens a popup window. Its Delete entry then opens a confirmation dialog
        // with the delete alert text.
        row(activity, 1, R.id.noticeboard_item_Modify_ImageView).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.dialog_modify_Delete_TextView).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(string(R.string.delete_post_alert_message),
                ((TextView) confirm.findViewById(R.id.alert_Title)).getText().toString());
        confirm.findViewById(R.id.tv_deleteBtn).performClick();
        // After a confirmed delete a ModifySuccessDialog appears. Four seconds of looper time
        // close it, and the screen then restarts itself.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ModifySuccessDialog);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        reopen(activity, shadowOf(activity).getNextStartedActivity(), 5);
        // After the reload the deleted notice has status "B" and its block marker shows, where
        // before it was hidden.
        assertEquals("B", messages().get(1).getMsg_stat());
        assertEquals(View.VISIBLE, row(activity, 1, R.id.noticeboard_block).getVisibility());
    }

    @Test
    public void answersWithoutAStatusShowTheServerError() throws Exception {
        DailyNoticeActivity activity = loadedNotices();
        // Every request is answered with text that has no JSON status. The checks below reach this
        // through three separate screens.
        answerEveryRequestWith("Service unavailable");
        row(activity, 1, R.id.noticeboard_item_Modify_ImageView).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.dialog_modify_Delete_TextView).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_deleteBtn).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // A progress dialog shows while the delete request runs. It is dismissed once the server
        // error toast appears.
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        waitFor(() -> string(R.string.server_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(progress.isShowing());

        ShadowToast.reset();
        // Adding a contact through the floating button meets the same answer and shows the same
        // toast.
        activity.findViewById(R.id.fab).performClick();
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) form.findViewById(R.id.tv_titleTxt)).setText("Lata Menon");
        ((EditText) form.findViewById(R.id.tv_message)).setText("9000000009");
        form.findViewById(R.id.tv_submitBtn).performClick();
        waitFor(() -> string(R.string.server_error).equals(ShadowToast.getTextOfLatestToast()));

        ShadowToast.reset();
        // The school list's load also toasts the server error when given that answer.
        Robolectric.buildActivity(SchoolListActivity.class).setup();
        waitFor(() -> string(R.string.server_error).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void copyingAndForwardingATextNotice() throws Exception {
        DailyNoticeActivity activity = loadedNotices();
        // A long press on a notice row opens the copy and forward dialog.
        row(activity, 1, R.id.schoolListCell).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CopyForwardDialog);
        dialog.findViewById(R.id.copyMessageTV).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the text notice's content on the clipboard as the first clip item.
        assertEquals("Staff meeting at four.", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        row(activity, 1, R.id.schoolListCell).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.forwardMessageTV).performClick();
        // Forwarding a text notice starts ComposeActivity with its content, type "T", language
        // "ENG" and an empty forward status. It also fills the group collection with the notice's
        // recipients.
        Intent compose = shadowOf(activity).getNextStartedActivity();
        assertEquals(ComposeActivity.class.getName(), compose.getComponent().getClassName());
        assertEquals("Staff meeting at four.", compose.getStringExtra("message"));
        assertEquals("T", compose.getStringExtra("message_type"));
        assertEquals("ENG", compose.getStringExtra("forwardLanCode"));
        assertEquals("", compose.getStringExtra("forward_status"));
        assertEquals(Arrays.asList(recipient("G2", "All Staff")), DataStorage.getInstance().getGroupCollection());
    }

    @Test
    public void forwardingAVoiceNoticeDownloadsItFirst() throws Exception {
        DailyNoticeActivity activity = loadedNotices();
        row(activity, 0, R.id.schoolListCell).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A voice notice hides the copy option.
        assertEquals(View.GONE, dialog.findViewById(R.id.copyRL).getVisibility());
        dialog.findViewById(R.id.forwardMessageTV).performClick();
        // Forwarding waits for the audio to be downloaded, so the compose intent arrives later and
        // carries forward status "FV". The file is saved under the external storage directory with
        // ViewConstants.AUDIO_FILE_NAME.
        Intent compose = waitForStarted(activity);
        assertEquals("FV", compose.getStringExtra("forward_status"));
        assertEquals("V", compose.getStringExtra("message_type"));
        assertEquals(messages().get(0).getMsg_cont(), compose.getStringExtra("message"));
        File audio = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + ViewConstants.AUDIO_FILE_NAME);
        assertEquals("Voice note: sports day rehearsal.", new String(Files.readAllBytes(audio.toPath()), "UTF-8"));
        // For this notice the recipients land in the contact collection rather than the group
        // collection.
        assertEquals(Arrays.asList(recipient("C4", "Kavita Nair")), DataStorage.getInstance().getContactCollection());
    }

    @Test
    public void addingAContact() throws Exception {
        DailyNoticeActivity activity = loadedNotices();
        View fab = activity.findViewById(R.id.fab);
        // The floating button is visible on this school's notice screen.
        assertEquals(View.VISIBLE, fab.getVisibility());
        fab.performClick();
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        form.findViewById(R.id.tv_submitBtn).performClick();
        // Submitting the form with empty fields shows an alert, and the form stays open for the
        // next attempt.
        assertEquals("Fields can't be empty", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        ((EditText) form.findViewById(R.id.tv_titleTxt)).setText("Lata Menon");
        ((EditText) form.findViewById(R.id.tv_message)).setText("9000000009");
        form.findViewById(R.id.tv_submitBtn).performClick();
        // A filled form shows this toast and closes.
        waitFor(() -> "Added Sucessfully".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isShowing());
        // The contact list is then fetched straight from the API. The last contact's name only has
        // to end with the entered name, since the stored name may carry a prefix.
        JsonArray contacts = call("{\"api_name\":\"getContactList_v1\",\"inst_key\":\"" + NeverSkipSchoolPreferences.getInstallationKey()
                + "\",\"sch_id\":\"SCH1\",\"cont_qry\":\"\",\"seq_code\":0}").getAsJsonObject("res_data").getAsJsonArray("con_list");
        String added = contacts.get(contacts.size() - 1).getAsJsonObject().get("con_Name").getAsString();
        assertTrue(added, added.endsWith(" Lata Menon"));
    }
}

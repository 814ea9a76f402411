/*
 * Shows a countdown before a composed message is sent, lets the user stop it, then sends the
 * message and reports the result. onCreate builds the views and starts ComposeCountDownTimer. Its
 * ticks drain the donut ring, and its finish hands the message to ComposeMultipartHelper, choosing
 * a text or voice request and a delay flag from the checkbox. The helper answers through
 * SaveNewMessageListener: success shows a confirmation for three seconds through SentDataTimer,
 * and failure shows a toast. Both paths clear the shared recipient lists, finish the compose
 * activity and open DailyNoticeActivity.
 */
package com.dalrezo.widget;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalrezo.R;
import com.dalrezo.activities.ComposeActivity;
import com.dalrezo.activities.DailyNoticeActivity;
import com.dalrezo.app.NeverSkipSchoolPreferences;
import com.dalrezo.constants.ViewConstants;
import com.dalrezo.helpers.ComposeMultipartHelper;
import com.dalrezo.helpers.DataStorage;
import com.dalrezo.utils.Utils;
import com.github.lzyzsd.circleprogress.DonutProgress;

public class CountDownDialog extends Dialog implements ComposeMultipartHelper.SaveNewMessageListener {

    @InjectView(R.id.donutProgressStop)
    Button donutProgressStop;
    @InjectView(R.id.loadingTV)
    TextView loadingTV;
    @InjectView(R.id.resultIcon)
    ImageView resultIcon;
    @InjectView(R.id.whatsappTLL)
    LinearLayout whatsappTLL;
    @InjectView(R.id.smsTLL)
    LinearLayout smsTLL;
    @InjectView(R.id.vsmsTLL)
    LinearLayout vsmsTLL;
    @InjectView(R.id.donutProgressStopRL)
    RelativeLayout donutProgressStopRL;
    @InjectView(R.id.sendMessageConfirmationRL)
    RelativeLayout sendMessageConfirmationRL;
    @InjectView(R.id.group_contact_list_SelectedStatus_CheckBox_Mess)
    CheckBox mCheckBox;
    private ProgressBar markerProgress;
    private DonutProgress donutProgress;
    /**
     * Created in setUpViews; the stop button cancels it so that its onFinish never sends.
     */
    private ComposeCountDownTimer countDownTimer;
    private SentDataTimer sentDataTimer;
    private ComposeActivity activity;
    /**
     * Milliseconds the "Message Sent" state stays on screen before the dialog closes and navigates
     * away.
     */
    private int doneStartTime = 3000;
    private long interval = 1000;
    private String schoolId;
    private String messageType;
    private String messageContent;
    private String forwardStatus;
    private String languageCode;
    private String fwdFlag;
    private String conCat;
    private ComposeMultipartHelper composeMultipartHelper;
    /**
     * Ring maxima in ticks; setUpViews pairs 5 with a 7000 ms timer and 10 with a 12000 ms timer.
     */
    private static final int SHORT_COUNT_DOWN_MAX = 5;
    private static final int LONG_COUNT_DOWN_MAX = 10;

    public CountDownDialog(ComposeActivity activity, String forwardStatus, String messageType, String messageContent, String schoolId, String languageCode, String fwdFlag, String conCat) {
        super(activity);
        this.activity = activity;
        this.schoolId = schoolId;
        this.messageType = messageType;
        this.messageContent = messageContent;
        this.forwardStatus = forwardStatus;
        this.languageCode = languageCode;
        this.fwdFlag = fwdFlag;
        this.conCat = conCat;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, and injection must follow
        // setContentView so the ids exist. init creates donutProgress before setUpViews uses it,
        // and setUpViews creates the timer that the stop listener cancels.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setContentView(R.layout.dialog_count_down);
        // Back presses and outside touches can't close it; only the stop button, the network check
        // or the result callbacks dismiss it.
        setCancelable(false);
        ButterKnife.inject(this);
        init();
        setUpViews();
        clickListeners();
        // Registers this dialog to receive the result of the save request sent from
        // ComposeCountDownTimer.onFinish.
        ComposeMultipartHelper.setSaveNewMessageApiListener(this);
    }

    @Override
    public void onSaveNewMessageFailApiListener(final String response) {
        // Posted to the UI thread because the toast and navigation touch views and the activity.
        // The dialog closes before the activity finishes.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                dismiss();
                Utils.makeToast(activity, response);
                clearRecipientList();
                loadDailyNoticeActivity();
            }
        });
    }

    @Override
    public void onSaveNewMessageSuccessApiListener(String response) {
        // Swaps the spinner for the result icon and starts a three-second SentDataTimer. Closing
        // and navigating wait for that timer, so the user sees the confirmation first.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingTV.setText("Message Sent");
                markerProgress.setVisibility(View.GONE);
                resultIcon.setVisibility(View.VISIBLE);
                sentDataTimer = new SentDataTimer(doneStartTime, interval);
                sentDataTimer.start();
            }
        });
    }

    private void init() {
        // With the send-option flag "Y": conCat "C" shows smsTLL when conCatTpy is "T" and vsmsTLL
        // otherwise, and "W" shows whatsappTLL. Any other conCat keeps the layout's own
        // visibility, and a flag other than "Y" hides all three rows.
        if (NeverSkipSchoolPreferences.getSendOptionFlag().equals("Y")) {
            if (activity.conCat.equals("C")) {
                if (activity.conCatTpy.equals("T")) {
                    vsmsTLL.setVisibility(View.GONE);
                    smsTLL.setVisibility(View.VISIBLE);
                    whatsappTLL.setVisibility(View.GONE);

                } else {
                    vsmsTLL.setVisibility(View.VISIBLE);
                    smsTLL.setVisibility(View.GONE);
                    whatsappTLL.setVisibility(View.GONE);
                }
            } else if (activity.conCat.equals("W")) {
                vsmsTLL.setVisibility(View.GONE);
                smsTLL.setVisibility(View.GONE);
                whatsappTLL.setVisibility(View.VISIBLE);
            }
        } else {
            vsmsTLL.setVisibility(View.GONE);
            smsTLL.setVisibility(View.GONE);
            whatsappTLL.setVisibility(View.GONE);
        }

        // Built once per dialog; every send path in ComposeCountDownTimer.onFinish goes through
        // this instance.
        composeMultipartHelper = new ComposeMultipartHelper(activity, schoolId, messageType, messageContent, fwdFlag, conCat);
        markerProgress = (ProgressBar) findViewById(R.id.markerProgress);
        donutProgress = (DonutProgress) findViewById(R.id.donutProgress);
        donutProgress.setTextSize(90);
        donutProgress.setTextColor(activity.getResources().getColor(R.color.dialog_unfinished_bar_gray));
        donutProgress.setFinishedStrokeWidth(11f);
        donutProgress.setUnfinishedStrokeWidth(11f);
        // The finished stroke is gray and the unfinished stroke green; since progress counts down
        // the remaining seconds, the green arc grows as time passes.
        donutProgress.setUnfinishedStrokeColor(activity.getResources().getColor(R.color.dialog_bg_green));
        donutProgress.setFinishedStrokeColor(activity.getResources().getColor(R.color.dialog_unfinished_bar_gray));
    }

    private void setUpViews() {
        int startTime;
        // Message types "T" and "R" get the long countdown (12000 ms, ring max 10); every other
        // type gets the short one (7000 ms, ring max 5).
        if (messageType.equals("T") || messageType.equals("R")) {
            donutProgress.setMax(LONG_COUNT_DOWN_MAX);
            startTime = 12000;
        } else {
            donutProgress.setMax(SHORT_COUNT_DOWN_MAX);
            startTime = 7000;
        }
        countDownTimer = new ComposeCountDownTimer(startTime, interval);
        countDownTimer.start();
    }

    private void clickListeners() {
        donutProgressStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling first keeps onFinish, and so the send, from running after the dialog
                // has closed.
                countDownTimer.cancel();
                dismiss();
            }
        });

        // The checkbox starts from the stored default; in onFinish a checked box sends is_delay
        // "N" and an unchecked one "Y".
        if (NeverSkipSchoolPreferences.getMsgSendDefFlag().equals("Y"))
            mCheckBox.setChecked(true);
        else
            mCheckBox.setChecked(false);

        // Tapping anywhere on the confirmation row toggles the checkbox.
        sendMessageConfirmationRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCheckBox.isChecked())
                    mCheckBox.setChecked(false);
                else
                    mCheckBox.setChecked(true);
            }
        });
    }

    /**
     * Counts down before sending, updating the ring on each tick and sending on finish.
     */
    public class ComposeCountDownTimer extends CountDownTimer {
        public ComposeCountDownTimer(long startTime, long interval) {
            super(startTime, interval);
        }

        @Override
        public void onFinish() {
            donutProgress.setProgress(0);
            donutProgressStop.setVisibility(View.GONE);
            donutProgress.setVisibility(View.GONE);
            markerProgress.setVisibility(View.VISIBLE);
            loadingTV.setVisibility(View.VISIBLE);
            sendMessageConfirmationRL.setVisibility(View.GONE);
            // The network is checked only at finish; without it the dialog closes with a toast,
            // and nothing is sent or cleared.
            if (Utils.isNetworkAvailable(activity)) {
                String is_delay;
                if (mCheckBox.isChecked()) {
                    is_delay = "N";
                } else {
                    is_delay = "Y";
                }
                // A voice message whose forwardStatus is "FV" is saved as type "V"; other voice
                // messages upload audio with postAudioMessage; all other types are saved as "T".
                if (messageType.equals("V")) {
                    if (forwardStatus.equals("FV")) {
                        composeMultipartHelper.requestForSaveNewMessage("V", languageCode, fwdFlag, is_delay, conCat);
                    } else {
                        composeMultipartHelper.postAudioMessage(languageCode);
                    }

                } else {
                    composeMultipartHelper.requestForSaveNewMessage("T", languageCode, fwdFlag, is_delay, conCat);
                }
            } else {
                dismiss();
                Utils.makeToast(activity, ViewConstants.NETWORK_ERROR);
            }
            // The stop area's background turns green whichever branch ran.
            Utils.setBackgroundImage(donutProgressStopRL, activity.getResources().getDrawable(R.color.dialog_bg_green));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction. With the 12000 ms timer, the first tick reports
            // just under 12000, giving 11 and progress 10, the ring max. A tick near 1998 gives 1
            // and progress 0, and later ticks under 1000 give 0 and are skipped.
            int progress = (int) (millisUntilFinished / 1000);
            if (progress != 0) {
                donutProgress.setProgress(progress - 1);
            }
        }
    }

    /**
     * Holds the sent confirmation for doneStartTime, then closes the dialog, clears the recipients
     * and leaves the compose screen; its ticks do nothing.
     */
    public class SentDataTimer extends CountDownTimer {
        public SentDataTimer(long startTime, long interval) {
            super(startTime, interval);
        }

        @Override
        public void onFinish() {
            dismiss();
            clearRecipientList();
            loadDailyNoticeActivity();
        }

        @Override
        public void onTick(long l) {

        }
    }

    /**
     * Empties the shared contact and group selections held by DataStorage, so the next compose
     * starts with no recipients.
     */
    private void clearRecipientList() {
        DataStorage.getInstance().getContactCollection().clear();
        DataStorage.getInstance().getGroupCollection().clear();
    }

    private void loadDailyNoticeActivity() {
        // Finishes the compose activity and opens DailyNoticeActivity in its place.
        activity.finish();
        activity.startActivity(new Intent(activity, DailyNoticeActivity.class));
    }
}

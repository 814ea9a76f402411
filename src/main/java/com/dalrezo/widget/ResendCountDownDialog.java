/*
 * Shows a countdown before resending a message, then runs the resend and shows how it ended.
 * onCreate binds and styles the views, picks the countdown length and starts a
 * ResendCountDownTimer, and the stop button cancels that timer and closes the dialog. When the
 * countdown ends, the dialog asks ResendMultipartHelper to resend if the network is up. The
 * helper's success or failure callback, posted to the UI thread, decides the ending. On success a
 * short SentDataTimer shows the result and then reopens DailyNoticeActivity, while on failure a
 * toast appears and the notice screen opens at once.
 */
package com.dalrezo.widget;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalrezo.R;
import com.dalrezo.activities.DailyNoticeActivity;
import com.dalrezo.constants.ViewConstants;
import com.dalrezo.helpers.ResendMultipartHelper;
import com.dalrezo.utils.Utils;
import com.github.lzyzsd.circleprogress.DonutProgress;

public class ResendCountDownDialog extends Dialog implements  ResendMultipartHelper.SaveNewMessageListener
{
    private DailyNoticeActivity activity;
    private ResendCountDownTimer countDownTimer;
    private SentDataTimer sentDataTimer;
    private DonutProgress resenddonutProgress;
    private ProgressBar resendmarkerProgress;
    private ResendMultipartHelper resendMultipartHelper;
    private String schoolId,languageCode;
    private String msgId;
    private final String schoolName;
    /**
     * Donut maximum for the short countdown; setUpViews picks LONG_COUNT_DOWN_MAX in every other
     * case.
     */
    private static final int SHORT_COUNT_DOWN_MAX = 5;
    private static final int LONG_COUNT_DOWN_MAX=10;
    /**
     * Milliseconds the success state stays on screen before the dialog closes and the notice
     * screen reloads.
     */
    private int doneStartTime = 3000;
    /**
     * Tick period in milliseconds for both timers. It matches the whole-second conversion done in
     * ResendCountDownTimer.onTick.
     */
    private long interval = 1000;
    @InjectView(R.id.donutProgressStop)
    Button donutProgressStop;
    @InjectView(R.id.loadingTV)
    TextView loadingTV;
    @InjectView(R.id.resultIcon)
    ImageView resultIcon;

    @InjectView(R.id.donutProgressStopRL)
    RelativeLayout donutProgressStopRL;
    public ResendCountDownDialog(DailyNoticeActivity activity, String schoolId, String schoolName, String msgId) {
        super(activity);
        this.activity = activity;
        this.schoolId = schoolId;
        this.schoolName = schoolName;
        this.msgId = msgId;
    }



    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_count_down);
        // Back and outside taps cannot close the dialog, so only the stop button or the timers end
        // it.
        setCancelable(false);

        // This must follow setContentView because the views are looked up in the content just set.
        // clickListeners relies on the bound stop button.
        ButterKnife.inject(this);
        // init must run before setUpViews, which reads the donut progress that init finds and
        // styles.
        init();
        setUpViews();

        clickListeners();

        // The listener is registered through a static method of the helper class, not on the
        // instance that init creates.
        ResendMultipartHelper.setSaveNewMessageApiListener(this);

    }

    /**
     * The UI work is posted through runOnUiThread so it runs on the main thread, whichever thread
     * calls back.
     */
    @Override
    public void onSaveNewMessageFailApiListener( final String response) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utils.makeToast(activity,response);
                // On failure the dialog closes and the notice screen opens at once, without the
                // result pause used on success.
                dismiss();
                loadDailyNoticeActivity();
            }
        });
    }

    @Override
    public void onSaveNewMessageSuccessApiListener(final String response) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Swaps the spinner for the result icon, then waits doneStartTime (3000 ms) before
                // closing.
                loadingTV.setText("Message Resent");
                resendmarkerProgress.setVisibility(View.GONE);
                resultIcon.setVisibility(View.VISIBLE);
                sentDataTimer = new SentDataTimer(doneStartTime, interval);
                sentDataTimer.start();
            }
        });
    }

    /**
     * Used as a one-shot delay: ticks do nothing, and only onFinish acts by closing the dialog and
     * starting DailyNoticeActivity.
     */
    public class SentDataTimer extends CountDownTimer {
        public SentDataTimer(long startTime, long interval) {
            super(startTime, interval);
        }

        @Override
        public void onFinish() {
            dismiss();
            loadDailyNoticeActivity();
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }
    }


    /**
     * Creates the helper for this school and message, then styles the donut: the unfinished stroke
     * is green, the finished stroke and the text are gray, and both strokes are 11 wide.
     */
    private void init() {
        resendMultipartHelper = new ResendMultipartHelper(activity,schoolId,msgId);
        resendmarkerProgress = (ProgressBar) findViewById(R.id.markerProgress);
        resenddonutProgress = (DonutProgress) findViewById(R.id.donutProgress);
        resenddonutProgress.setTextSize(90);
        resenddonutProgress.setTextColor(activity.getResources().getColor(R.color.dialog_unfinished_bar_gray));
        resenddonutProgress.setFinishedStrokeWidth(11f);
        resenddonutProgress.setUnfinishedStrokeWidth(11f);
        resenddonutProgress.setUnfinishedStrokeColor(activity.getResources().getColor(R.color.dialog_bg_green));
        resenddonutProgress.setFinishedStrokeColor(activity.getResources().getColor(R.color.dialog_unfinished_bar_gray));


    }

    private void setUpViews() {

        int startTime;
        // Shorter countdown when there is no school or message to resend
        if (schoolId == null && msgId == null) {
            resenddonutProgress.setMax(SHORT_COUNT_DOWN_MAX);
            startTime = 7000;
        } else {
            resenddonutProgress.setMax(LONG_COUNT_DOWN_MAX);
            startTime = 12000;
        }
        countDownTimer = new ResendCountDownTimer(startTime, interval);
        countDownTimer.start();

    }


    /**
     * Drives the donut during the countdown; when it finishes, it hands over to the resend.
     */
    public class ResendCountDownTimer extends CountDownTimer {

        public ResendCountDownTimer(long startTime, long interval) {
            super(startTime, interval);
        }

        @Override
        public void onFinish() {
            // With the countdown over, the donut and stop button give way to the spinner and
            // status text, so the resend can no longer be stopped.
            resenddonutProgress.setProgress(0);
            donutProgressStop.setVisibility(View.GONE);
            resenddonutProgress.setVisibility(View.GONE);
            resendmarkerProgress.setVisibility(View.VISIBLE);
            loadingTV.setVisibility(View.VISIBLE);
            // Without a network the dialog closes with a toast and nothing is resent; the notice
            // screen is not reopened in that branch.
            if (Utils.isNetworkAvailable(activity))
                resendMultipartHelper.requestForResendMessage(schoolId,msgId);
            else {
                dismiss();
                Utils.makeToast(activity, ViewConstants.NETWORK_ERROR);
            }

            // Runs in both branches, even after dismiss.
            Utils.setBackgroundImage(donutProgressStopRL,activity.getResources().getDrawable(R.color.dialog_bg_green));

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Converts the remaining time to whole seconds and shows one less: with 6500 ms left,
            // progress is 6 - 1 = 5.
            int progress = (int) (millisUntilFinished / 1000);
            resenddonutProgress.setProgress(progress - 1);
        }
    }

    private void clickListeners() {

        donutProgressStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancelling first keeps onFinish from firing later, which would start the resend
                // after the dialog has closed.
                countDownTimer.cancel();

                activity.rFlagReload="N";

               ResendCountDownDialog.this.dismiss();
            }
        });
    }

    /**
     * Opens a new DailyNoticeActivity with school_id and school_name taken from the constructor.
     * schoolId is null here whenever the short countdown was chosen.
     */
    private void loadDailyNoticeActivity() {
        Intent intent = new Intent(activity, DailyNoticeActivity.class);
        intent.putExtra("school_id", schoolId);
        intent.putExtra("school_name", schoolName);
        activity.startActivity(intent);
    }



}

/*
 * Shows an untitled dialog built from the modify_dialog_success layout, centred, full width and on
 * a transparent background, then dismisses it by itself about four seconds after it is first
 * shown; touches outside it don't close it.
 */
package com.dalrezo.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import com.dalrezo.R;

public class ModifySuccessDialog extends Dialog {

	private Context mContext;

	public ModifySuccessDialog(Context context) {
		super(context);
		mContext = context;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView, or Android throws an
		// exception.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.modify_dialog_success);
		setUpWindow();
		setCountDownTimer();

	}

	private void setUpWindow() {
		getWindow().setBackgroundDrawable(
				new ColorDrawable(mContext.getResources().getColor(
						android.R.color.transparent)));
		getWindow().setGravity(Gravity.CENTER);
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		setCanceledOnTouchOutside(false);
	}

	private void setCountDownTimer() {
		// Runs 4000 ms with 1000 ms ticks; onTick does nothing, so only onFinish acts.
		new CountDownTimer(4000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {

				dismiss();
			}
		}.start();
	}
}

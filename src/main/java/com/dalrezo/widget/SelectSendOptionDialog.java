/*
 * Lets the compose screen choose how to send, showing either the text group or the voice group
 * depending on the flag given at construction. Each option row writes a channel code into the
 * activity's conCat field, calls textOption or voiceOption on the activity, and closes the dialog.
 * The close image only closes it.
 */
package com.dalrezo.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalrezo.R;
import com.dalrezo.activities.ComposeActivity;

public class SelectSendOptionDialog extends Dialog {

    public ComposeActivity activity;
    public Dialog dialog;
    private RelativeLayout layout;
    private TextView languageTV;
    /**
     * Only "T" selects the text group; any other value shows the voice group. equals is called on
     * it in setupViews.
     */
    private String flag;

    @InjectView(R.id.smsTLL)
    LinearLayout smsTLL;

    @InjectView(R.id.whatsappTLL)
    LinearLayout whatsappTLL;

    @InjectView(R.id.vsmsTLL)
    LinearLayout vsmsTLL;

    @InjectView(R.id.vwhatsappTLL)
    LinearLayout vwhatsappTLL;

    @InjectView(R.id.feedback_closeBtn)
    ImageView feedback_closeBtn;

    @InjectView(R.id.text_LL)
    LinearLayout text_LL;

    @InjectView(R.id.vocie_LL)
    LinearLayout vocie_LL;

    public SelectSendOptionDialog(ComposeActivity activity,String flag) {
        super(activity);
        this.activity = activity;
        this.flag=flag;

    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_select_option);
        ButterKnife.inject(this);

        setupViews();
    }

    private void setupViews() {


            // For example, flag "T" shows text_LL and hides vocie_LL, so only the two text rows
            // can be tapped.
            if (flag.equals("T")) {
                text_LL.setVisibility(View.VISIBLE);
                vocie_LL.setVisibility(View.GONE);
            } else {
                text_LL.setVisibility(View.GONE);
                vocie_LL.setVisibility(View.VISIBLE);
            }


        // The SMS and WhatsApp rows set the same codes, C and W, in both groups; only the activity
        // method called differs.
        smsTLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // conCat is assigned before textOption runs, so the activity already holds the
                    // chosen channel during that call.
                    activity.conCat="C";
                    activity.textOption();
                    SelectSendOptionDialog.this.dismiss();
                }
            });

        whatsappTLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.conCat="W";
                activity.textOption();
                SelectSendOptionDialog.this.dismiss();
            }
        });

        vsmsTLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.conCat="C";
                activity.voiceOption();
                SelectSendOptionDialog.this.dismiss();
            }
        });

        vwhatsappTLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.conCat="W";
                activity.voiceOption();
                SelectSendOptionDialog.this.dismiss();
            }
        });

        feedback_closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectSendOptionDialog.this.dismiss();
            }
        });
        }



    }

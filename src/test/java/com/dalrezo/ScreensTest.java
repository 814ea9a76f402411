/*
 * Opens every activity and dialog once on an activated install, checking that each one inflates
 * and finds the views its code looks up without throwing. open builds an activity from its class
 * and key/value extras, then lays out its root view. show opens a dialog, lets the main looper
 * run, checks that it is still showing and dismisses it. Activities opened earlier own the dialogs
 * opened later, so notices and compose must exist before the dialogs that are given them.
 */
package com.dalrezo;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.dalrezo.activities.ComposeActivity;
import com.dalrezo.activities.ContactActivity;
import com.dalrezo.activities.DailyNoticeActivity;
import com.dalrezo.activities.DeliveryStatusActivity;
import com.dalrezo.activities.SchoolListActivity;
import com.dalrezo.activities.WelcomeActivity;
import com.dalrezo.helpers.AddUserUtilities;
import com.dalrezo.model.messagelist.MessageListData;
import com.dalrezo.utils.ModifySuccessDialog;
import com.dalrezo.widget.CopyForwardDialog;
import com.dalrezo.widget.CountDownDialog;
import com.dalrezo.widget.ModifyDialog;
import com.dalrezo.widget.ResendCountDownDialog;
import com.dalrezo.widget.SelectLanguageDialog;
import com.dalrezo.widget.SelectSendOptionDialog;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Every screen and dialog opens with the views its code looks up.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends AppTestBase {

    /**
     * extras come in key/value pairs; an odd count fails when the last key's value is read.
     */
    private static <T extends Activity> T open(Class<T> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // The root view is laid out after setup, so views that appear only once the screen is laid
        // out, such as pager pages, can be found.
        layout(root(activity));
        return activity;
    }

    private static void show(Dialog dialog) {
        dialog.show();
        // Letting the looper run first means the work the dialog posts while showing has finished
        // before isShowing is checked.
        idle();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
    }

    @Test
    public void everyScreenAndDialogOpens() throws Exception {
        // The screens after WelcomeActivity are opened on an install activated for
        // STAFF_TWO_SCHOOLS.
        activate(STAFF_TWO_SCHOOLS);
        open(WelcomeActivity.class);
        // Activation mode only has to open, so it is set up but not laid out.
        Intent activation = new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class)
                .putExtra("is_activation", true).putExtra("rmn_no", STAFF_TWO_SCHOOLS);
        Robolectric.buildActivity(WelcomeActivity.class, activation).setup();
        open(SchoolListActivity.class);
        DailyNoticeActivity notices = open(DailyNoticeActivity.class, "school_id", "SCH1", "school_name", "Green Valley School",
                "sch_add_flag", "Y");
        open(DeliveryStatusActivity.class, "message_id", "M100");
        ContactActivity contacts = open(ContactActivity.class, "school_id", "SCH1");
        ((ViewPager) contacts.findViewById(R.id.viewpager)).setCurrentItem(1);
        layout(root(contacts));
        assertNotNull(contacts.findViewById(R.id.contactLV));
        // Every extra is passed as a string, and an empty one is passed where a new message has no
        // value for it.
        ComposeActivity compose = open(ComposeActivity.class, "school_id", "SCH1", "school_name", "Green Valley School",
                "message", "", "message_type", "", "forward_status", "", "forwardLanCode", "ENG", "fwd_flag", "N");

        show(new CopyForwardDialog(notices, "SCH1", "Hello", "T", "ENG", "Green Valley School", "Y", new ArrayList<>(), null));
        show(new ResendCountDownDialog(notices, "SCH1", "Green Valley School", "M100"));
        show(new ModifySuccessDialog(notices));
        show(new SelectLanguageDialog(compose));
        show(new SelectSendOptionDialog(compose, "V"));
        compose.conCatTpy = "T";
        show(new CountDownDialog(compose, "", "T", "Hello", "SCH1", "ENG", "N", "C"));
        // The helper shows the add-user dialog itself, so it is checked through the latest alert
        // dialog instead of show.
        AddUserUtilities.getInstance().showAddUserDialog(notices, "SCH1");
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.sp_category));

        // ModifyDialog is a popup placed over the notices list, so it is shown at a location
        // rather than through show. Clicking its delete entry must open an alert that holds
        // tv_cancelBtn.
        ModifyDialog modify = new ModifyDialog(notices, new MessageListData(), "Y", "Y", "SCH1");
        modify.showAtLocation(notices.messageLV, 0, 0, 0);
        modify.getContentView().findViewById(R.id.dialog_modify_Delete_TextView).performClick();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_cancelBtn));
    }
}

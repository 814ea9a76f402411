/*
 * Drives WelcomeActivity through registration and activation under Robolectric and checks what
 * follows each submit: the next started intent, toasts, alert dialogs and saved preferences. The
 * tests build the screen with welcome, which picks registration or activation mode, and send input
 * with submit, which types into the entry field and calls the submit handler. Tests that need an
 * issued code first call the registration API themselves and read the code back with lastCode. The
 * activation tests grant READ_PHONE_STATE before building the activity, except the one that checks
 * the permission request.
 */
package com.dalrezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dalrezo.activities.SchoolListActivity;
import com.dalrezo.activities.WelcomeActivity;
import com.dalrezo.app.NeverSkipSchoolPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Register a phone, activate it with the texted code, resend the code.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest extends AppTestBase {

    /**
     * Without activation the intent has no extras, so the screen opens in registration mode. With
     * activation it carries is_activation and the number, under the same keys the first test
     * expects in WelcomeActivity's own restart intent.
     */
    private WelcomeActivity welcome(boolean activation, String number) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class);
        if (activation) {
            intent.putExtra("is_activation", true).putExtra("rmn_no", number);
        }
        // setup() takes the activity through create, start, resume and visible, so its views can
        // be looked up as soon as this returns.
        return Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
    }

    private void submit(WelcomeActivity activity, String text) {
        // The user taps into the field, which takes the focus, and types.
        EditText field = (EditText) activity.findViewById(R.id.enterDataET);
        shadowOf(activity).setCurrentFocus(field);
        field.setText(text);
        // The handler is called directly with a null view rather than through a click on the
        // button.
        activity.onClickSubmitButton(null);
    }

    @Test
    public void registeringAKnownNumberRestartsInActivationMode() throws Exception {
        WelcomeActivity activity = welcome(false, null);
        // In registration mode the resend link is hidden; the activation tests check that it is
        // visible there.
        assertEquals(View.GONE, activity.findViewById(R.id.resentSmsTV).getVisibility());
        submit(activity, STAFF_TWO_SCHOOLS);
        // The next screen is started only after the answer comes back, so the test waits for it
        // instead of reading the intent at once.
        Intent next = waitForStarted(activity);
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("is_activation", false));
        assertEquals(STAFF_TWO_SCHOOLS, next.getStringExtra("rmn_no"));
        // A known number does not lead to a new kind of screen. WelcomeActivity finishes itself
        // and starts again in activation mode for the same number.
        assertTrue(activity.isFinishing());
        assertEquals(string(R.string.success), ShadowToast.getTextOfLatestToast());
        assertNotNull(lastCode());
    }

    @Test
    public void registrationErrors() throws Exception {
        WelcomeActivity activity = welcome(false, null);
        // An empty entry is caught on the device: the missing-number alert is already up, with no
        // wait.
        submit(activity, "");
        assertEquals(string(R.string.missing_phone_no_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // A well-formed number that is not registered does reach the server. Its error description
        // is shown word for word as the toast, and no text message goes out.
        submit(activity, "5550000000");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("This mobile number is not registered with any school.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, smsOut.size());

        // An answer without a status is a server error.
        answerEveryRequestWith(" ");
        // From here on every request gets the blank answer, so even a registered number fails. The
        // test waits because the toast comes only after the request.
        submit(activity, STAFF_TWO_SCHOOLS);
        waitFor(() -> string(R.string.server_error).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void activatingWithTheTextedCodeOpensSchoolList() throws Exception {
        // Registering through the API before the screen opens issues a code, so lastCode holds the
        // code the activation screen will accept.
        call("{\"api_name\":\"appRegistration\",\"inst_key\":\"preAuth\",\"rmn_no\":\"" + STAFF_TWO_SCHOOLS + "\"}");
        // Granting the permission first lets activation go ahead instead of stopping at the
        // request, which activationWaitsForThePhonePermission checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        WelcomeActivity activity = welcome(true, STAFF_TWO_SCHOOLS);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.resentSmsTV).getVisibility());
        submit(activity, lastCode());
        Intent next = waitForStarted(activity);
        assertEquals(SchoolListActivity.class.getName(), next.getComponent().getClassName());
        // Activation is kept in the app preferences: the activated flag and a non-empty
        // installation key.
        assertTrue(NeverSkipSchoolPreferences.isAppActivated());
        String key = NeverSkipSchoolPreferences.getInstallationKey();
        assertFalse(key.equals(""));
        // Later calls carry the new key: the stand-in answers the school list for it.
        assertEquals("S", call("{\"api_name\":\"getSchoolList_v2\",\"inst_key\":\"" + key + "\"}")
                .get("res_stat").getAsString());
    }

    @Test
    public void activationErrors() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        WelcomeActivity activity = welcome(true, STAFF_TWO_SCHOOLS);
        // An empty code is caught on the device with the missing-code alert, as an empty number is
        // in registration.
        submit(activity, "");
        assertEquals(string(R.string.missing_acess_code_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // No code was requested in this test, so this one is rejected. The server's description
        // comes back as the toast and the app stays unactivated.
        submit(activity, "000000x");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The activation code is not valid.", ShadowToast.getTextOfLatestToast());
        assertFalse(NeverSkipSchoolPreferences.isAppActivated());
    }

    @Test
    public void activationWaitsForThePhonePermission() throws Exception {
        // No permission is granted here, so submitting a code only asks for READ_PHONE_STATE and
        // does not activate yet.
        WelcomeActivity activity = welcome(true, STAFF_TWO_SCHOOLS);
        submit(activity, "123456");
        assertEquals(Manifest.permission.READ_PHONE_STATE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(NeverSkipSchoolPreferences.isAppActivated());
    }

    @Test
    public void resendingTheCodeTextsANewOneThatActivates() throws Exception {
        call("{\"api_name\":\"appRegistration\",\"inst_key\":\"preAuth\",\"rmn_no\":\"" + STAFF_TWO_SCHOOLS + "\"}");
        String first = lastCode();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        WelcomeActivity activity = welcome(true, STAFF_TWO_SCHOOLS);
        // The resend link asks for a code again for the same number. Once its success toast shows,
        // lastCode gives the newer code.
        activity.findViewById(R.id.resentSmsTV).performClick();
        waitFor(() -> string(R.string.success_resend).equals(ShadowToast.getTextOfLatestToast()));
        String second = lastCode();
        assertNotEquals(first, second);
        // Submitting the newer code opens the school list, so the resent code works in place of
        // the first.
        submit(activity, second);
        assertEquals(SchoolListActivity.class.getName(), waitForStarted(activity).getComponent().getClassName());
    }
}

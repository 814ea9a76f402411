/*
 * Offers to copy or forward a received message. Copy puts the text on the clipboard; forward opens
 * ComposeActivity with the message details as intent extras, and when the type is "V" it first
 * downloads the message as an audio file. On forward, the click handler also toggles the target
 * users in DataStorage's temporary contact or group collection, then copies both temporary
 * collections into the main ones and empties the temporary ones. ButterKnife binds the views in
 * onCreate, after the content view is set.
 */
package com.dalrezo.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.ClipboardManager;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalrezo.R;
import com.dalrezo.activities.ComposeActivity;
import com.dalrezo.app.NeverSkipSchoolPreferences;
import com.dalrezo.constants.ViewConstants;
import com.dalrezo.helpers.DataStorage;
import com.dalrezo.model.ContactDataStorage;
import com.dalrezo.model.contactlist.TarUser;
import com.dalrezo.utils.Utils;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class CopyForwardDialog extends Dialog {
    /**
     * These fields are package-private so the generated injector in this package can assign them.
     */
    @InjectView(R.id.copyMessageTV)
    TextView copyMessageTV;
    @InjectView(R.id.forwardMessageTV)
    TextView forwardMessageTV;
    @InjectView(R.id.copyRL)
    RelativeLayout copyRL;
    private Activity activity;
    private String message;
    private String messageType;
    private String schoolId;
    private String schoolName;
    /**
     * These defaults apply when the constructor gets null for forwardLanCode or fwdFlag.
     */
    private String forwardLanCode = "ENG";
    private String fwdFlag = "Y";
    private String forwardStatus;
    private String targetType;
    private ArrayList<TarUser> targetUsers;

    public CopyForwardDialog(Activity activity, String schoolId, String message, String messageType, String forwardLanCode, String schoolName,
                             String fwdFlag, ArrayList<TarUser> targetUsers, String targetType) {
        super(activity);
        this.activity = activity;
        this.message = message;
        this.messageType = messageType;
        this.schoolId = schoolId;
        this.schoolName = schoolName;
        this.targetType = targetType;
        this.targetUsers = targetUsers;
        if (forwardLanCode != null)
            this.forwardLanCode = forwardLanCode;
        if (fwdFlag != null)
            this.fwdFlag = fwdFlag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, and ButterKnife.inject needs the
        // content view in place before setupViews and clickListeners use the fields.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setContentView(R.layout.dialog_copy_forward);
        ButterKnife.inject(this);
        setupViews();
        clickListeners();
    }

    private void setupViews() {
        // messageType must be non-null. A "V" message is used as a URL to download on forward, so
        // the copy row is hidden for it.
        if (messageType.equals("V")) {
            copyRL.setVisibility(View.GONE);
        } else {
            copyRL.setVisibility(View.VISIBLE);
        }
    }

    private void clickListeners() {
        copyMessageTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveToClipBoard(message);
                dismiss();
            }
        });

        forwardMessageTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startActivity returns before the new screen starts, and for "V" the download
                // runs first, so the collection changes below are already made when
                // ComposeActivity opens.
                startComposeMessageActivity();
                // "G" toggles group selections, any other non-null type toggles contacts, and null
                // skips both. targetUsers must be non-null when targetType is set.
                if (targetType != null) {
                    if (targetType.equals("G")) {
                        keepContactCheckBoxStatusGroup(targetUsers);
                    } else {
                        keepContactCheckBoxStatus(targetUsers);
                    }
                }
                // Both refreshes run on every forward, even with a null targetType, so the main
                // collections end up equal to whatever the temporary ones held, and the temporary
                // ones end up empty.
                refreshContactList();
                refreshGroupList();
            }
        });
    }

    /**
     * Toggles each target in the temporary group collection, matched by ContactDataStorage
     * equality. Example: with {A} held and targets [A, B], A is removed and B added, leaving {B};
     * a target listed twice is added and then removed.
     */
    private void keepContactCheckBoxStatusGroup(ArrayList<TarUser> targetUsers) {

        for (int i = 0; targetUsers.size() > i; i++) {
            ContactDataStorage data = new ContactDataStorage();
            data.setId(targetUsers.get(i).getConId());
            data.setName(targetUsers.get(i).getCname());

            if (DataStorage.getInstance().getTempGroupCollection().contains(data)) {
                DataStorage.getInstance().getTempGroupCollection().remove(data);
            } else {
                DataStorage.getInstance().getTempGroupCollection().add(data);
            }
        }
    }

    private void refreshGroupList() {
        // Clearing first makes the group collection an exact copy of the temporary one, with each
        // entry rebuilt from only its id and name. Example: temp {A, B} and main {C} give main {A,
        // B} and an empty temp.
        DataStorage.getInstance().getGroupCollection().clear();
        for (ContactDataStorage obj : DataStorage.getInstance().getTempGroupCollection()) {
            ContactDataStorage data = new ContactDataStorage();
            data.setId(obj.getId());
            data.setName(obj.getName());
            DataStorage.getInstance().getGroupCollection().add(data);
        }
        DataStorage.getInstance().getTempGroupCollection().clear();

    }

    /**
     * The same copy-then-clear step as refreshGroupList, for contacts.
     */
    private void refreshContactList() {

        DataStorage.getInstance().getContactCollection().clear();
        for (ContactDataStorage obj : DataStorage.getInstance().getTempContactCollection()) {
            ContactDataStorage data = new ContactDataStorage();
            data.setId(obj.getId());
            data.setName(obj.getName());
            DataStorage.getInstance().getContactCollection().add(data);
        }
        DataStorage.getInstance().getTempContactCollection().clear();

    }

    /**
     * The same toggle as keepContactCheckBoxStatusGroup, applied to the temporary contact
     * collection.
     */
    private void keepContactCheckBoxStatus(ArrayList<TarUser> targetUsers) {

        for (int i = 0; targetUsers.size() > i; i++) {
            ContactDataStorage data = new ContactDataStorage();
            data.setId(targetUsers.get(i).getConId());
            data.setName(targetUsers.get(i).getCname());

            if (DataStorage.getInstance().getTempContactCollection().contains(data)) {
                DataStorage.getInstance().getTempContactCollection().remove(data);
            } else {
                DataStorage.getInstance().getTempContactCollection().add(data);
            }
        }
    }

    private void saveToClipBoard(String message) {
        // Before Honeycomb only the android.text ClipboardManager exists; later versions use
        // ClipData with the "Copied Text" label.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Activity.CLIPBOARD_SERVICE);
            clipboard.setText(message);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) activity.getSystemService(Activity.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Copied Text", message);
            clipboard.setPrimaryClip(clip);
        }
    }

    /**
     * forwardStatus must be set before loadComposeActivity puts it in the intent. "FV" marks a
     * forwarded "V" message.
     */
    private void startComposeMessageActivity() {
        if (messageType.equals("V")) {
            forwardStatus = "FV";
            new DownloadFileAsync().execute(message);
        } else {
            forwardStatus = "";
            loadComposeActivity();
        }
    }

    private void loadComposeActivity() {

        // ComposeMessageInputFilter skips word conversion while the saved code is ENG, so the
        // compose screen opened by a forward starts without conversion.
        NeverSkipSchoolPreferences.setLanguageCode("ENG"); // reset language code on forward
        // The dialog is dismissed before the activity starts; for "V" this runs from
        // onPostExecute, after the progress dialog is gone.
        dismiss();
        Intent intent = new Intent();
        intent.setClass(activity, ComposeActivity.class);
        intent.putExtra("school_id", schoolId);
        intent.putExtra("school_name", schoolName);
        intent.putExtra("message", message);
        intent.putExtra("message_type", messageType);
        intent.putExtra("forward_status", forwardStatus);
        intent.putExtra("forwardLanCode", forwardLanCode);
        intent.putExtra("fwd_flag", fwdFlag);
        activity.startActivity(intent);
    }

    class DownloadFileAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utils.showProgressDialog(activity, false, "Loading....");
        }

        @Override
        protected String doInBackground(String... aurl) {
            int count;
            try {
                // The message text itself, passed in by execute, is the download URL.
                URL url = new URL(aurl[0]);
                URLConnection conexion = url.openConnection();
                conexion.connect();

                // this will be useful so that you can show a tipical 0-100%
                // progress bar
                int lenghtOfFile = conexion.getContentLength();

                // download the file
                InputStream input = new BufferedInputStream(url.openStream());
                // The file always goes to the same external storage path, so each download
                // overwrites the previous one.
                String outputFile = Environment.getExternalStorageDirectory().getAbsolutePath() + ViewConstants.AUDIO_FILE_NAME;
                // Both streams close however the copy ends.
                try (InputStream in = input; OutputStream output = new FileOutputStream(outputFile)) {
                    byte data[] = new byte[1024];

                    long total = 0;
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // Example: after 512 of 2048 bytes the published value is "25";
                        // onProgressUpdate ignores these values.
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                        output.write(data, 0, count);
                    }

                    output.flush();
                }
            } catch (Exception e) {
                // Any failure, such as a bad URL or an I/O error, is only printed. The method
                // still returns null, so onPostExecute opens the compose screen even without a
                // downloaded file.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread once the download ends, whether or not it succeeded.
            Utils.dismissProgressDialog();
            loadComposeActivity();
        }
    }
}

/*
 * Shows a school's sent messages in a searchable list and offers entry points to compose a message
 * or add a user. Network work goes through DailyNoticeActivityHelper, built with the school id and
 * the RecyclerView. The helper is asked for the school's languages and then for the message list.
 * setUpLanguages stores the language reply in preferences and in DataStorage. The message list and
 * its sequence code live in the DataStorage singleton, and reload paths reset them or pass an
 * empty query. onCreate must read the extras before it builds the helper, and build the helper
 * before any request.
 */
package com.dalrezo.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalrezo.R;
import com.dalrezo.app.NeverSkipSchoolPreferences;
import com.dalrezo.constants.ViewConstants;
import com.dalrezo.helpers.AddUserUtilities;
import com.dalrezo.helpers.DailyNoticeActivityHelper;
import com.dalrezo.helpers.DataStorage;
import com.dalrezo.model.messagelist.ResData;
import com.dalrezo.model.schoollist.SchoolLanguage;
import com.dalrezo.utils.Utils;

import java.util.ArrayList;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Shows the list of all sent messages from a specific school.
 *
 */
public class DailyNoticeActivity extends AppCompatActivity {
  /**
   * From the "school_id" extra. It keys the helper, the message request, the add-user dialog and
   * the compose screen.
   */
  private String schoolId;
  private DailyNoticeActivityHelper dailyNoticeActivityHelper;
  public String rFlagReload="N";

  @InjectView(R.id.messageLV)
  public RecyclerView messageLV;

  @InjectView(R.id.messageBackArrowBtn)
  Button messageBackArrowBtn;

  @InjectView(R.id.composeMessageBtn)
  Button composeMessageBtn;

  @InjectView(R.id.schoolNameTV)
  TextView schoolNameTV;

  @InjectView(R.id.messageSearchET)
  EditText messageSearchET;

  @InjectView(R.id.clearMessage)
  Button clearMessage;

  public String schoolName;
  /**
   * From the "sch_add_flag" extra; only an exact "Y" shows the add-user button.
   */
  public String sch_add_flag;
  private static final int PERMISSION_REQUEST_CODE = 100;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_daily_notice);
    // Views must be bound before initListView and the listener setup touch them.
    ButterKnife.inject(this);

    getIntentValues();
    setUpToolbar();
    // Creates the helper that getLang and getMessageList call, so it has to run before them.
    initListView();

    getLang();
    setUpViews();
    getMessageList("");

    clickListeners();
    searchMessage();
  }

  private void getLang() {
    if (Utils.isNetworkAvailable(this)) {
      Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
      dailyNoticeActivityHelper.requestForLang();

    } else {
      // With no network only a toast appears and no language request is made, so the language
      // preferences keep their earlier values.
      Utils.makeToast(this, ViewConstants.NETWORK_ERROR);
    }
  }

  @Override
  public void onBackPressed() {
    clearDataStorage();
    super.onBackPressed();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // setIntent makes later getIntent() calls return the new intent. The stored list and sequence
    // code are reset so the reload starts empty.
    setIntent(intent);
    clearDataStorage();
    getMessageList("");
  }

  private void setUpViews() {
    schoolNameTV.setText(schoolName);
    FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
    // Requires the "sch_add_flag" extra to be present, or equals is called on null.
    if (sch_add_flag.equals("Y")) {
      fab.setVisibility(View.VISIBLE);
    } else {
      fab.setVisibility(View.GONE);
    }
    fab.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        AddUserUtilities.getInstance().showAddUserDialog(DailyNoticeActivity.this, schoolId);

      }
    });
  }

  private void clickListeners() {
    backArrowPressed();
    composeMessageClickListener();
    clearMessageClickListener();
  }

  private void clearMessageClickListener() {
    clearMessage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Emptying the box fires onTextChanged with length 0, which reloads the full list.
        messageSearchET.setText("");
      }
    });
  }

  private void composeMessageClickListener() {
    composeMessageBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        startComposeMessageActivity();
      }
    });
  }

  private void backArrowPressed() {
    messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });
  }

  private void getIntentValues() {
    schoolId = getIntent().getExtras().getString("school_id");
    schoolName = getIntent().getExtras().getString("school_name");
    sch_add_flag = getIntent().getExtras().getString("sch_add_flag");
  }

  private void setUpToolbar() {
    Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    TextView mTitle = (TextView) toolbar.findViewById(R.id.messageListToolBarTitle);
    mTitle.setText(getResources().getString(R.string.header_daily_notices));
  }

  private void initListView() {
    messageLV.setLayoutManager(new LinearLayoutManager(this));
    dailyNoticeActivityHelper = new DailyNoticeActivityHelper(this, schoolId, messageLV);
  }

  private void searchMessage() {
    messageSearchET.setOnEditorActionListener(new EditText.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard search action runs a query; typing alone never does. The sequence code
        // returns to its default before the filtered request, as clearDataStorage does for
        // unfiltered reloads.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          DataStorage.getInstance().setSeqCode(ViewConstants.defaultSecCode);
          getMessageList(messageSearchET.getText().toString());
          return true;
        }
        return false;
      }
    });

    messageSearchET.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // For example, deleting the last character of "ab" clears storage, hides the clear button
        // and reloads all messages. Typing "a" into an empty box only shows the button.
        if (s.length() == 0) {
          clearDataStorage();
          clearMessage.setVisibility(View.GONE);
          getMessageList("");
        } else {
          clearMessage.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
  }

  /**
   * An empty string requests the unfiltered list. With no network only a toast is shown and the
   * current list stays as it is.
   */
  public void getMessageList(String message) {
    if (Utils.isNetworkAvailable(this)) {
      Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
      dailyNoticeActivityHelper.requestForMessageList(schoolId, message);

    } else {
      Utils.makeToast(this, ViewConstants.NETWORK_ERROR);
    }
  }

  /**
   * Empties the shared message list and sets the sequence code back to its default. It runs on
   * back, on a new intent and when the search box is emptied.
   */
  public void clearDataStorage() {
    DataStorage.getInstance().getMessageList().clear();
    DataStorage.getInstance().setSeqCode(ViewConstants.defaultSecCode);
  }


  private void startComposeMessageActivity() {
    // Resets the language preference to ENG before composing. The extras describe a fresh message:
    // empty text, type and forward status, and fwd_flag "N".
    NeverSkipSchoolPreferences.setLanguageCode("ENG");
    Intent intent = new Intent();
    intent.setClass(this, ComposeActivity.class);
    intent.putExtra("school_id", schoolId);
    intent.putExtra("school_name", schoolName);
    intent.putExtra("message", "");
    intent.putExtra("message_type", "");
    intent.putExtra("forward_status", "");
    intent.putExtra("forwardLanCode", "ENG");
    intent.putExtra("fwd_flag", "N");
    startActivity(intent);
  }

  /**
   * With at least one extra language, the list stored in DataStorage gets English prepended and
   * the status is set to true. With none, the status is false and the stored list is left as it
   * was. In both cases the code becomes ENG and both text limits are saved. For example, two
   * returned languages give a stored list of three, with English at index 0.
   */
  public void setUpLanguages(ResData resData) {
    if (resData.getLangDat().size() > 0) {
      addLanguage(resData.getLangDat());
      NeverSkipSchoolPreferences.setLanguageCode("ENG");
      NeverSkipSchoolPreferences.setLanguageStatus(true);

    } else {
      NeverSkipSchoolPreferences.setLanguageCode("ENG");
      NeverSkipSchoolPreferences.setLanguageStatus(false);
    }

    NeverSkipSchoolPreferences.setDefaultTextLimit(resData.getEngTxtlmt());
    NeverSkipSchoolPreferences.setOtherTextLimit(resData.getOthTxtlmt());
  }


  /**
   * Builds a new list instead of changing lang_dat, keeping the server's order after the English
   * entry.
   */
  private void addLanguage(ArrayList<SchoolLanguage> lang_dat) {
    ArrayList<SchoolLanguage> languagesDetails = new ArrayList<>();

    SchoolLanguage data = new SchoolLanguage();
    data.setLang_name("English");
    data.setLang_code("ENG");
    languagesDetails.add(data);

    for (int i = 0; i < lang_dat.size(); i++) {
      languagesDetails.add(lang_dat.get(i));
    }
    DataStorage.getInstance().setSchoolLanguageList(languagesDetails);
  }

  /**
   * Only message type "V" on API 23 or later checks storage write access, and it requests access
   * only when it is not already granted. Other types and older versions do nothing.
   */
  public void check(String msg_type) {

    if(msg_type.equals("V")){
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        if (!checkPermission()) {
          requestPermission();
        }
      }
    }

  }

  //---------------request permission for Marshmallow and above-------------//
  private void requestPermission() {

    // When a rationale is due, only a toast is shown and no request is made, so the user has to
    // grant access in settings.
    if (ActivityCompat.shouldShowRequestPermissionRationale(DailyNoticeActivity.this, WRITE_EXTERNAL_STORAGE)) {
      Toast.makeText(DailyNoticeActivity.this, "Write External Storage permission allows us to save files. Please allow this permission in App Settings.", Toast.LENGTH_LONG).show();
    } else {
      ActivityCompat.requestPermissions(DailyNoticeActivity.this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    switch (requestCode) {
      case PERMISSION_REQUEST_CODE:
        // An empty grantResults counts as denied. Either outcome is only logged and nothing else
        // changes.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          Log.e("value", "Permission Granted, Now you can use local drive .");
        } else {
          Log.e("value", "Permission Denied, You cannot use local drive .");
        }
        break;
    }
  }

  private boolean checkPermission() {
    int result = ContextCompat.checkSelfPermission(DailyNoticeActivity.this, WRITE_EXTERNAL_STORAGE);
    if (result == PackageManager.PERMISSION_GRANTED) {
      return true;
    } else {
      return false;
    }
  }
}

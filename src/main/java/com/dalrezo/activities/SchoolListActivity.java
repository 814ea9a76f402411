/*
 * Shows the school list screen. onCreate inflates the layout, binds the views and sets up the
 * toolbar, then gives the RecyclerView a vertical linear layout and creates
 * SchoolListActivityHelper around the search field. It then asks the helper for the school list
 * when the network is up, makes the clear button empty the search text, and hands that button to
 * the helper's list filtering. startDailyNoticeActivity opens DailyNoticeActivity for a chosen
 * school, passing its id, name and add flag as extras after saving two of its flags in
 * NeverSkipSchoolPreferences.
 */
package com.dalrezo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalrezo.R;
import com.dalrezo.app.NeverSkipSchoolPreferences;
import com.dalrezo.helpers.DataStorage;
import com.dalrezo.helpers.SchoolListActivityHelper;
import com.dalrezo.model.schoollist.SchoolLanguage;
import com.dalrezo.model.schoollist.SchoolSearchListData;
import com.dalrezo.utils.Utils;

import java.util.ArrayList;

public class SchoolListActivity extends AppCompatActivity {

    @InjectView(R.id.schoolLV)
    RecyclerView schoolLV;
    @InjectView(R.id.schoolSearchET)
    EditText schoolSearchET;
    @InjectView(R.id.clearMessage)
    Button clearMessage;
    private SchoolListActivityHelper schoolListActivityHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_list);
        // Must follow setContentView so the annotated views exist; every step below uses the bound
        // fields.
        ButterKnife.inject(this);

        setUpToolbar();
        // initListView creates schoolListActivityHelper, so it must run before getSchoolList and
        // searchMessage, which both call the helper.
        initListView();
        getSchoolList();
        clearMessageClickListener();
        searchMessage();
    }

    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.school_list_toolbar);
        setSupportActionBar(toolbar);
        // The built-in title is hidden so that only the toolbar's own title TextView, filled
        // below, shows the header text.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView mTitle = (TextView) toolbar.findViewById(R.id.school_list_toolbar_title);
        mTitle.setText(getResources().getString(R.string.header_school_list));
    }

    private void initListView() {

        schoolLV.setLayoutManager(new LinearLayoutManager(this));
        schoolListActivityHelper = new SchoolListActivityHelper(this, schoolSearchET);
    }

    private void getSchoolList() {

        // When offline, no request is made and only the error dialog appears, so the list stays
        // empty until the screen is opened again.
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
            schoolListActivityHelper.requestForSchoolList();
        } else {
            Utils.showOkDialogToDismiss("Error", "The internet connection appears to be offline", this);

        }
    }

    private void clearMessageClickListener() {

        clearMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                schoolSearchET.setText("");
            }
        });

    }

    private void searchMessage() {

        // The helper already holds schoolSearchET from initListView; here it also gets the clear
        // button.
        schoolListActivityHelper.ListFilterSearch(clearMessage);

    }

    /**
     * When finishFirst is true this screen is finished first, so back does not return here. Both flags
     * are written to preferences before the intent starts. The extra keys are string literals and
     * must match wherever they are read.
     */
    public void startDailyNoticeActivity(SchoolSearchListData schoolData, boolean finishFirst) {
        Intent intent;
        if (finishFirst) {
            // finish() only marks the screen to close; the rest of this method still runs and the
            // intent below is still started.
            finish();
        }

        NeverSkipSchoolPreferences.setMsgSendDefFlag(schoolData.getMsg_send_def_flag());
        NeverSkipSchoolPreferences.setSendOptionFlag(schoolData.getWapp_flag());
        intent = new Intent(this, DailyNoticeActivity.class);
        intent.putExtra("school_id", schoolData.getSch_id());
        intent.putExtra("school_name", schoolData.getSch_name());
        intent.putExtra("sch_add_flag", schoolData.getSch_add_flag());
        startActivity(intent);
    }

    private void addLanguage(ArrayList<SchoolLanguage> lang_dat) {
        ArrayList<SchoolLanguage> languagesDetails = new ArrayList<SchoolLanguage>();
        SchoolLanguage data = new SchoolLanguage();
        data.setLang_name("English");
        data.setLang_code("ENG");
        languagesDetails.add(data);
        for (int i = 0; i < lang_dat.size(); i++) {
            languagesDetails.add(lang_dat.get(i));
        }
        DataStorage.getInstance().setSchoolLanguageList(languagesDetails);
    }
}

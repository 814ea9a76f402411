/*
 * Lets the user pick contacts and groups on tabbed pages, then either commit or drop the choice.
 * While the pages are open, selections sit in DataStorage's temporary contact and group
 * collections. Done copies them into the main collections; Cancel or Back discards them. onCreate
 * must bind the views before it wires the buttons. It must also read the school id before it
 * builds the pager, which receives that id.
 */
package com.dalrezo.activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.astuetz.PagerSlidingTabStrip;
import com.dalrezo.R;
import com.dalrezo.adapter.PagerAdapter;
import com.dalrezo.helpers.DataStorage;
import com.dalrezo.model.ContactDataStorage;

/**
 * Select contacts to compose.
 *
 */
public class ContactActivity extends AppCompatActivity {

    /**
     * Read from the "school_id" extra and passed to the pager adapter.
     */
    private String schoolId;

    @InjectView(R.id.contactDoneButton)
    Button contactDoneButton;

    @InjectView(R.id.contactCancelButton)
    Button contactCancelButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        ButterKnife.inject(this);
        getIntentValues();
        setupViewPager();
        clickListeners();
    }

    @Override
    public void onBackPressed() {
        // Backing out without Done drops any pending selection. After Done the temporary lists are
        // already empty, so clearing them again changes nothing.
        DataStorage.getInstance().getTempContactCollection().clear();
        DataStorage.getInstance().getTempGroupCollection().clear();
        super.onBackPressed();
    }

    private void getIntentValues() {
        // The launching intent must carry extras; otherwise getExtras() returns null and this line
        // throws.
        schoolId = getIntent().getExtras().getString("school_id");
    }

    private void setupViewPager() {
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager(), schoolId, ""));

        PagerSlidingTabStrip tabsStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabsStrip.setViewPager(viewPager);
        tabsStrip.setTextColor(getResources().getColor(R.color.white));
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/AndadaSC-Regular.ttf");
        tabsStrip.setTypeface(font, Typeface.NORMAL);
        tabsStrip.setTextSize(42);
    }

    private void clickListeners() {
        contactCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onBackPressed clears these again; the net effect is that the pending selection
                // is discarded.
                DataStorage.getInstance().getTempContactCollection().clear();
                DataStorage.getInstance().getTempGroupCollection().clear();
                onBackPressed();
            }
        });

        contactDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both lists are committed before leaving, because onBackPressed would otherwise
                // empty the temporary collections first.
                refreshContactList();
                refreshGroupList();
                onBackPressed();
            }
        });
    }

    /**
     * Replaces the main group list rather than merging into it. It fills the list with copies of
     * the temporary entries that keep only id and name, then empties the temporary list. For
     * example, two pending groups leave exactly two in the main list, and none pending leaves it
     * empty.
     */
    private void refreshGroupList() {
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
     * Same replace, copy and clear steps as refreshGroupList, applied to contacts.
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
}

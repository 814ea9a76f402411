/*
 * Supplies the two contact tabs, "Group" and "Specific", each built as a fragment for the stored
 * school id. The tab count and titles both come from the titles array, so the two stay in step.
 */
package com.dalrezo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dalrezo.fragments.ContactGroupFragment;
import com.dalrezo.fragments.ContactSpecificFragment;

/**
 * Tab content under the Contact view pager
 */
public class PagerAdapter extends FragmentStatePagerAdapter {
    String schoolId;

    private String titles[] = new String[]{"Group", "Specific"};

    public PagerAdapter(FragmentManager fm, String schoolId, String searchQuery) {
        super(fm);
        this.schoolId = schoolId;

    }

    @Override
    public Fragment getItem(int i) {
        Fragment fragment = null;
        // Only positions 0 and 1 create a fragment; any other returns null, and getCount of two
        // keeps the pager within that range.
        switch (i) {
            case 0:
                fragment = ContactGroupFragment.newInstance(schoolId);
                break;
            case 1:
                // The Specific tab always receives an empty string as its second argument.
                fragment = ContactSpecificFragment.newInstance(schoolId, "");
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}

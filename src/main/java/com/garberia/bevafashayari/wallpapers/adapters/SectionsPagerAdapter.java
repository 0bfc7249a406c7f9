/*
 * Supplies the three tabs of a view pager. Each position maps to one fragment and to one title
 * from TAB_TITLES, whose length sets the page count. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
 * only the visible page reaches the resumed state.
 */
package com.garberia.bevafashayari.wallpapers.adapters;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.garberia.bevafashayari.R;
import com.garberia.bevafashayari.wallpapers.ui.fragments.CategoriesFragment;
import com.garberia.bevafashayari.wallpapers.ui.fragments.MostViewedFragment;
import com.garberia.bevafashayari.wallpapers.ui.fragments.PopularFragment;

public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

    @StringRes
    private static final int[] TAB_TITLES = new int[]{R.string.tab_text_1, R.string.tab_text_2, R.string.tab_text_3};
    private final Context mContext;

    public SectionsPagerAdapter(Context context, FragmentManager fm) {
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Each fragment gets its 1-based tab number, so position 0 passes 1. Positions past 2
        // return null; the pager asks only for 0 through getCount()-1.
        switch (position) {
            case 0:
                return PopularFragment.newInstance(position + 1);
            case 1:
                return MostViewedFragment.newInstance(position + 1);
            case 2:
                return CategoriesFragment.newInstance(position + 1);
        }
        return null;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // On notifyDataSetChanged the categories page keeps its instance, while POSITION_NONE
        // makes the pager drop and recreate the other two pages.
        if (object instanceof CategoriesFragment) {
            return POSITION_UNCHANGED;
        }
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // position indexes TAB_TITLES directly, so it must be between 0 and 2.
        return mContext.getResources().getString(TAB_TITLES[position]);
    }

    @Override
    public int getCount() {
        return TAB_TITLES.length;
    }

}

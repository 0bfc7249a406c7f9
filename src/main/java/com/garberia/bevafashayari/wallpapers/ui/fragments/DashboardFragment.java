/*
 * Hosts the wallpaper tabs: a ViewPager fed by SectionsPagerAdapter through the child fragment
 * manager and linked to a TabLayout. The host activity's toolbar title follows the selected tab.
 * onCreateView does all the setup, and onViewCreated only calls the superclass.
 */
package com.garberia.bevafashayari.wallpapers.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.garberia.bevafashayari.R;
import com.garberia.bevafashayari.wallpapers.adapters.SectionsPagerAdapter;
import com.garberia.bevafashayari.wallpapers.ui.WallpapersHomeActivity;
import com.google.android.material.tabs.TabLayout;

public class DashboardFragment extends Fragment {

    Context context;
    SectionsPagerAdapter sectionsPagerAdapter;
    /**
     * Static, so it holds the pager of the most recently created view and other classes can reach
     * it without an instance.
     */
    public static ViewPager viewPager;

    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View root = inflater.inflate(R.layout.fragment_wall_dashboard, container, false);
        context = getActivity();

        viewPager=root.findViewById(R.id.view_pager);
        // The child fragment manager ties the page fragments to this fragment's lifecycle.
        sectionsPagerAdapter = new SectionsPagerAdapter(context, getChildFragmentManager());
        viewPager.setAdapter(sectionsPagerAdapter);
        // Keeps up to three pages on each side of the current one alive, so they are not rebuilt
        // as the user switches tabs.
        viewPager.setOffscreenPageLimit(3);

        ((WallpapersHomeActivity)getActivity()).toolbar.setTitle(R.string.tab_text_1);
        // The pager starts on the first tab, so its title is set here before any selection event
        // fires.
        TabLayout mTabs = root.findViewById(R.id.tabs);
        mTabs.setupWithViewPager(viewPager);
        mTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.e("TAG", "onTabSelected: "+tab.getPosition() );
                // Positions 0 to 2 map to the three tab titles; any other position leaves the
                // title as it was.
                switch (tab.getPosition()) {
                    case 0:
                        ((WallpapersHomeActivity)getActivity()).toolbar.setTitle(R.string.tab_text_1);
                        break;
                    case 1:
                        ((WallpapersHomeActivity)getActivity()).toolbar.setTitle(R.string.tab_text_2);
                        break;
                    case 2:
                        ((WallpapersHomeActivity)getActivity()).toolbar.setTitle(R.string.tab_text_3);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Lets this fragment add to the host activity's options menu.
        setHasOptionsMenu(true);
        return root;
    }


    @Override
    public void onViewCreated(@androidx.annotation.NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

}

package com.gardavik.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Tab pages added with addFragment. fragments and fragmentTitles are kept in step, one title per
 * fragment.
 */
public class PagerAdapter extends FragmentPagerAdapter {

    public ArrayList<Fragment> fragments = new ArrayList<>();
    public ArrayList<String> fragmentTitles = new ArrayList<>();

    public PagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing title yields an empty string instead of an exception.
        try {
            return fragmentTitles.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * Does not call notifyDataSetChanged. getCount reads the list size directly.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        fragmentTitles.add(title);
    }

    /**
     * The page of exactly that class which the manager restored after a recreation, or null. The
     * adapter shows restored pages (found by tag), so a screen keeps those rather than new ones.
     */
    public static <T extends Fragment> T findRestored(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment != null && fragment.getClass() == type)
                return type.cast(fragment);
        }
        return null;
    }
}

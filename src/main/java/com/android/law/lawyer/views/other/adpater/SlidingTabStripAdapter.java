/*
 * Pages over a list of fragments that have one title each.
 */
package com.android.law.lawyer.views.other.adpater;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Fragments with tab titles for PagerSlidingTabStrip, which reads getPageTitle. Callers set a new
 * adapter on every reload, so the state adapter is used: it does not reuse the old fragments.
 */
public class SlidingTabStripAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;

    public SlidingTabStripAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance. The state adapter destroys fragments far from the current
        // page and keeps only their saved state.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from fragments, so titles needs at least as many entries, or
        // getPageTitle throws IndexOutOfBoundsException.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}

/*
 * Pages over a fixed list of fragments. FragmentPagerAdapter calls getItem only for a page not yet
 * in the FragmentManager and keeps the fragments it created, so the list must not change after the
 * adapter is set.
 */
package com.android.law.lawyer.views.other.adpater;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages over a fixed list of fragments.
 */
public class ViewPagerFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public ViewPagerFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}

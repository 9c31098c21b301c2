/*
 * Gives FragmentStatePagerAdapter pre-built fragments by position. It destroys pages that leave
 * the screen, saves their state, and calls getItem again when a page comes back.
 */
package com.velvafen.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

public class FragmentStateAdapter extends android.support.v4.app.FragmentStatePagerAdapter {

    List<Fragment> fragments;

    public FragmentStateAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int index) {
        // Returns the same list instance each time the page is rebuilt.
        return fragments.get(index);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

}

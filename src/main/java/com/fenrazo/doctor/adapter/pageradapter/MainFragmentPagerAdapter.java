/*
 * Feeds the three-page main pager with a message page at position 0, a manage page at 1 and a
 * person page at 2; any other position also gets a manage page.
 */
package com.fenrazo.doctor.adapter.pageradapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fenrazo.doctor.fragment.ManageCenterFragment;
import com.fenrazo.doctor.fragment.MessageCenterFragment;
import com.fenrazo.doctor.fragment.PersonCenterFragment;

public class MainFragmentPagerAdapter extends FragmentPagerAdapter {

    public MainFragmentPagerAdapter(FragmentManager fm) {
        super(fm,FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Fragment fragment ;
        // The pager stores each fragment returned here and asks again only for a position without
        // one, so each page is normally built once.
        switch (position) {
            case 0:
                fragment = new MessageCenterFragment();
                break;

            case 1:
                fragment = new ManageCenterFragment();
                break;

            case 2:
                fragment = new PersonCenterFragment();
                break;

            default:
                fragment = new ManageCenterFragment();
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 3;
    }
}

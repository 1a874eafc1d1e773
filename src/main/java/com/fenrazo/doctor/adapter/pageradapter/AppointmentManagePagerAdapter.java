/*
 * Feeds a two-page pager: position 0 builds an AppointmentListFragment, position 1 an
 * AppointmentDetailsFragment, and any position beyond these falls back to the list page.
 */
package com.fenrazo.doctor.adapter.pageradapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fenrazo.doctor.fragment.appointment.AppointmentDetailsFragment;
import com.fenrazo.doctor.fragment.appointment.AppointmentListFragment;

public class AppointmentManagePagerAdapter extends FragmentPagerAdapter {

    public AppointmentManagePagerAdapter(FragmentManager fm) {
        // In this mode only the page on screen is moved to resumed, so the fragments' onResume and
        // onPause mark a page coming on or leaving the screen.
        super(fm,FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Fragment fragment ;
        switch (position) {
            case 0:
                fragment = new AppointmentListFragment();
                break;

            case 1:
                fragment = new AppointmentDetailsFragment();
                break;

            default:
                fragment = new AppointmentListFragment();
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

}

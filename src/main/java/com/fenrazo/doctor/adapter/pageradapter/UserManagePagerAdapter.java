/*
 * Feeds the eight-page user management pager with one new fragment per position from 0 to 7: list,
 * search, details, blood pressure, blood glucose, consult, data file and consult details. Only the
 * page on screen is resumed, and each getItem call is logged with its position under the
 * UserManageAdapter tag.
 */
package com.fenrazo.doctor.adapter.pageradapter;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fenrazo.doctor.fragment.BaseFragment;
import com.fenrazo.doctor.fragment.usermanage.BloodGlucoseFragment;
import com.fenrazo.doctor.fragment.usermanage.BloodPressureFragment;
import com.fenrazo.doctor.fragment.usermanage.UserConsultDetailsFragment;
import com.fenrazo.doctor.fragment.usermanage.UserConsultFragment;
import com.fenrazo.doctor.fragment.usermanage.UserDataFileFragment;
import com.fenrazo.doctor.fragment.usermanage.UserDetailsFragment;
import com.fenrazo.doctor.fragment.usermanage.UserListFragment;
import com.fenrazo.doctor.fragment.usermanage.UserSearchFragment;

/**
 * @description: 用户管理页面adapter
 */
public class UserManagePagerAdapter extends FragmentPagerAdapter {

    private ArrayMap<Integer,Fragment> fragments = new ArrayMap();
    public UserManagePagerAdapter(@NonNull FragmentManager fm) {
        super(fm,FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {

        Fragment fragment ;
        Log.e("UserManageAdapter","getItem : " + position);
        // Positions must stay in step with getCount: a position outside 0 to 7 gets a
        // UserListFragment, so a count raised without a new case would show a second list page.
        switch (position) {
            case 0:
                fragment = new UserListFragment();
                break;
            case 1:
                fragment = new UserSearchFragment();
                break;
            case 2:
                fragment = new UserDetailsFragment();
                break;
            case 3:
                fragment = new BloodPressureFragment();
                break;
            case 4:
                fragment = new BloodGlucoseFragment();
                break;
            case 5:
                fragment = new UserConsultFragment();
                break;
            case 6:
                fragment = new UserDataFileFragment();
                break;
            case 7:
                fragment = new UserConsultDetailsFragment();
                break;
            default:
                fragment = new UserListFragment();

        }
        return fragment;
    }

    @Override
    public int getCount() {
        // This count decides which positions the pager asks getItem for, so it must match the
        // cases above.
        return 8;
    }
}

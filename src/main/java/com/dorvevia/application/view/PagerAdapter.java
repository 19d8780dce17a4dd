/*
 * Supplies fragments and titles to a view pager from lists filled by addFragment in call order;
 * the page count is the number of fragments added. getItem hands out the stored fragment itself
 * after setting its "param" argument to the page position.
 */
package com.dorvevia.application.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PagerAdapter extends FragmentPagerAdapter {
    public final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();
    private final List<Integer> mFragmentPosition = new ArrayList<>();

    public PagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("param", position);
            // An out-of-range position leaves fragment null; if setArguments throws, as it can for
            // an already active fragment, the fragment is returned with its old arguments.
            fragment = mFragmentList.get(position);
            fragment.setArguments(bundle);
        }catch(Exception e){}
        return fragment;
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    /**
     * The three lists stay parallel only through this method; getItem and getPageTitle index by
     * list order, not by this position value.
     */
    public void addFragment(Fragment fragment, String title, int position) {
        mFragmentPosition.add(position);
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitleList.get(position);
    }

}

/*
 * Supplies the three main tabs of the pager: the dashboard, quiz levels and conversations, each
 * with a title for the tab bar. Every fragment it creates gets a "_from_tab" flag set to true in
 * its arguments, so the fragment can tell it was opened as a tab.
 */
package in.belrotec.rajasthangk.Dashboard.adapters;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import in.belrotec.rajasthangk.Dashboard.fragments.ConvoFrag;
import in.belrotec.rajasthangk.Dashboard.fragments.DashboardFrag;
import in.belrotec.rajasthangk.Quiz.fragments.LevelFragment;
import in.belrotec.rajasthangk.base.BaseFragment;

public class TabAdapter extends FragmentPagerAdapter {
    public TabAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public BaseFragment getItem(int position) {
        BaseFragment fragment;
        switch (position) {
            case 0:
                fragment = new DashboardFrag();
                break;
            case 1:
                fragment = new LevelFragment();
                break;
            case 2:
                fragment=new ConvoFrag();
                break;
            // Not reached while getCount returns 3. It keeps fragment assigned on every path.
            default:
                fragment =new BaseFragment();
        }
        Bundle bundle=new Bundle();
        bundle.putBoolean("_from_tab",true);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        // This must match the cases handled in getItem and getPageTitle.
        return 3;
    }



    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // A position without a case gets an empty title.
        String title = "";
        switch (position) {
            case 0:
                title = "Dashboard";
                break;
            case 1:
                title = "Quiz";

                break;
            case 2:
                title = "Latest Update";
                break;
        }
        return title;
    }
}

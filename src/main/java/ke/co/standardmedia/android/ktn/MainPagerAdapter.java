/*
 * Supplies the three main tabs, HOME, SOCIAL and PROFILE, to a view pager. It builds a new
 * fragment for a position when asked and gives each tab a fixed upper-case title. Positions past 2
 * would go to FragmentFactory with a null title, but getCount keeps the pager from asking for
 * them.
 */
package ke.co.standardmedia.android.ktn;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class MainPagerAdapter extends FragmentPagerAdapter {
    final MainActivity activity;

    public MainPagerAdapter(MainActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
        // getFragments can return null, hence the check before clearing.
        if (fm.getFragments() != null) {
            fm.getFragments().clear();
        }
    }

    @Override
    public int getCount() {
        // Fixed at three, so getItem and getPageTitle only ever see positions 0 to 2.
        return 3;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = new HomeFragment();
                break;
            case 1:
                fragment = new SocialFragment();
                break;
            case 2:
                fragment = new ProfileFragment();
                break;
            default:
                fragment = FragmentFactory.newInstance(position);
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title;
        switch (position) {
            case 0:
                title = "HOME";
                break;
            case 1:
                title = "SOCIAL";
                break;
            case 2:
                title = "PROFILE";
                break;
            default:
                title = null;
        }
        return title;
    }
}

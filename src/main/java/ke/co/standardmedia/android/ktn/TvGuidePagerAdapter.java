/*
 * Feeds the seven-page TV guide pager. Each position maps through TvGuide.wrapDayIndex to a
 * fragment already built in TvGuide.dayFragments and to that day's title from TvGuide.dayName.
 */
package ke.co.standardmedia.android.ktn;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class TvGuidePagerAdapter extends FragmentPagerAdapter {

    public TvGuidePagerAdapter(TvGuide guide, FragmentManager fm) {
        super(fm);
        this.guide = guide;
    }
    final TvGuide guide;

    @Override
    public Fragment getItem(int position) {
        return TvGuide.dayFragments.get(TvGuide.wrapDayIndex(position));
    }

    @Override
    public int getCount() {
        return 7;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TvGuide.dayName(TvGuide.wrapDayIndex(position));
    }
}

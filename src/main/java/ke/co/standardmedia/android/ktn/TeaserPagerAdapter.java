/*
 * Serves the teaser's three pages, each a FragmentFactory page for section position + 1, so
 * positions 0 to 2 map to sections 1 to 3.
 */
package ke.co.standardmedia.android.ktn;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class TeaserPagerAdapter extends FragmentPagerAdapter
{
	final Teaser teaser;

	public TeaserPagerAdapter(Teaser teaser, FragmentManager fm)
	{
		super(fm);
		this.teaser = teaser;
	}

	@Override
	public Fragment getItem(int position)
	{
		return FragmentFactory.newInstance(position + 1);
	}

	@Override
	public int getCount()
	{
		// Must match the sections that FragmentFactory and TeaserPageChangeListener handle.
		return 3;
	}

	@Override
	public CharSequence getPageTitle(int position)
	{
		switch (position)
		{
			case 0:
				return "SECTION 1";
			case 1:
				return "SECTION 2";
			case 2:
				return "SECTION 3";
		}
		return null;
	}
}

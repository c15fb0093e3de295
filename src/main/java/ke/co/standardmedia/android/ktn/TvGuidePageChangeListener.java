/*
 * Makes the TV guide pager wrap between its end pages, 0 and 6, using scroll states stored on
 * TvGuide.
 */
package ke.co.standardmedia.android.ktn;

import android.support.v4.view.ViewPager;

class TvGuidePageChangeListener implements ViewPager.OnPageChangeListener
{
	final TvGuide guide;

	TvGuidePageChangeListener(TvGuide guide)
	{
		this.guide = guide;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{

	}

	@Override
	public void onPageSelected(int position)
	{

	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
		final int currentItem = guide.pager.getCurrentItem();

		// On page 0 or 6, a drag that returns to idle without moving jumps to the other end.
		if ((currentItem == 6) || (currentItem == 0))
		{
			// The old state moves to previous before the new one is stored. A drag that changes
			// page passes through SETTLING, so only an edge pull goes straight from DRAGGING to
			// IDLE.
			guide.previousScrollState = guide.currentScrollState;
			guide.currentScrollState = state;

			if (guide.previousScrollState == ViewPager.SCROLL_STATE_DRAGGING
					&& guide.currentScrollState == ViewPager.SCROLL_STATE_IDLE)
			{
				int nextItem = (currentItem == 0) ? 6 : 0;
				guide.pager.setCurrentItem(nextItem);
			}
		}
	}
}

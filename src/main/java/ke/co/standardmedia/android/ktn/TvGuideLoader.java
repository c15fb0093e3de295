/*
 * Refreshes the TV guide pager's pages, then selects tab 2 and scrolls the pager to page 2.
 */
package ke.co.standardmedia.android.ktn;

class TvGuideLoader implements Runnable
{
	final TvGuide guide;

	TvGuideLoader(TvGuide guide)
	{
		this.guide = guide;
	}

	@Override
	public void run()
	{
		guide.pagerAdapter.notifyDataSetChanged();
		guide.tabLayout.getTabAt(2).select();
		guide.pager.setCurrentItem(2, true);
	}
}

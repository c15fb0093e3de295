/*
 * Advances the teaser pager one page from page 0 or 1; on the last page, 2, a tap does nothing.
 */
package ke.co.standardmedia.android.ktn;

import android.view.View;

class TeaserArrowClickListener implements View.OnClickListener
{
	final Teaser teaser;

	TeaserArrowClickListener(Teaser teaser)
	{
		this.teaser = teaser;
	}

	@Override
	public void onClick(View v)
	{
		if (teaser.pager.getCurrentItem() == 0)
		{
			teaser.pager.setCurrentItem(1);
		}
		else if (teaser.pager.getCurrentItem() == 1)
		{
			teaser.pager.setCurrentItem(2);
		}
	}
}

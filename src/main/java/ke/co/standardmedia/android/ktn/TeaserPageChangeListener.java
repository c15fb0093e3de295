/*
 * Keeps the teaser's three indicator dots and its skip, next and done buttons in step with the
 * selected page. Each case sets all three dots, so only the current page's dot shows as selected,
 * whichever page was shown before.
 */
package ke.co.standardmedia.android.ktn;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class TeaserPageChangeListener implements ViewPager.OnPageChangeListener
{
	final Teaser teaser;
	final TextView skipButton;
	final ImageView nextButton;
	final TextView doneButton;

	TeaserPageChangeListener(Teaser teaser, TextView skipButton, ImageView nextButton, TextView doneButton)
	{
		this.teaser = teaser;
		this.skipButton = skipButton;
		this.nextButton = nextButton;
		this.doneButton = doneButton;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{

	}

	@Override
	public void onPageSelected(int position)
	{
		// Positions past 2 match no case and change nothing; TeaserPagerAdapter has three pages.
		switch (position)
		{
			case 0:
				((ImageView) teaser.findViewById(R.id.image1)).setImageResource(R.drawable.selected_circle);
				((ImageView) teaser.findViewById(R.id.image2)).setImageResource(R.drawable.unselected_circle);
				((ImageView) teaser.findViewById(R.id.image3)).setImageResource(R.drawable.unselected_circle);

				// Pages 0 and 1 restore the buttons, since the user can swipe back from the last
				// page after it hid them.
				skipButton.setVisibility(View.VISIBLE);
				nextButton.setVisibility(View.VISIBLE);
				doneButton.setVisibility(View.GONE);
				break;
			case 1:
				((ImageView) teaser.findViewById(R.id.image1)).setImageResource(R.drawable.unselected_circle);
				((ImageView) teaser.findViewById(R.id.image2)).setImageResource(R.drawable.selected_circle);
				((ImageView) teaser.findViewById(R.id.image3)).setImageResource(R.drawable.unselected_circle);

				skipButton.setVisibility(View.VISIBLE);
				nextButton.setVisibility(View.VISIBLE);
				doneButton.setVisibility(View.GONE);
				break;
			case 2:
				((ImageView) teaser.findViewById(R.id.image1)).setImageResource(R.drawable.unselected_circle);
				((ImageView) teaser.findViewById(R.id.image2)).setImageResource(R.drawable.unselected_circle);
				((ImageView) teaser.findViewById(R.id.image3)).setImageResource(R.drawable.selected_circle);

				// INVISIBLE hides skip but keeps its space in the layout; GONE takes next out of
				// the layout, and done is shown in its place with its text set to DONE.
				skipButton.setVisibility(View.INVISIBLE);
				nextButton.setVisibility(View.GONE);
				doneButton.setVisibility(View.VISIBLE);
				doneButton.setText("DONE");
				break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{

	}
}

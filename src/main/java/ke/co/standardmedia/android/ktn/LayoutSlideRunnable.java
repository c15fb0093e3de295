/*
 * Shifts the twitter layout left by half its measured width, so a 720 px layout gets translationX
 * -360; before layout the width is 0.
 */
package ke.co.standardmedia.android.ktn;

import android.widget.LinearLayout;

class LayoutSlideRunnable implements Runnable
{
	final SocialFragment owner;
	final LinearLayout twitter;

	LayoutSlideRunnable(SocialFragment socialFragment, LinearLayout twitter)
	{
		this.owner = socialFragment;
		this.twitter = twitter;
	}

	@Override
	public void run()
	{
		int slide = (int) (twitter.getWidth() * .5);
		twitter.setTranslationX(-slide);
	}
}

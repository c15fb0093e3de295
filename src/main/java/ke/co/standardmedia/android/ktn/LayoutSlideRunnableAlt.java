/*
 * Shifts the facebook layout left by half its width. The width is read when this runs, so before
 * layout it is 0 and nothing moves.
 */
package ke.co.standardmedia.android.ktn;

import android.widget.LinearLayout;

class LayoutSlideRunnableAlt implements Runnable
{
	final SocialFragment owner;
	final LinearLayout facebook;

	LayoutSlideRunnableAlt(SocialFragment socialFragment, LinearLayout facebook)
	{
		this.owner = socialFragment;
		this.facebook = facebook;
	}

	@Override
	public void run()
	{
		int slide = (int) (facebook.getWidth() * .5);
		facebook.setTranslationX(-slide);
	}
}

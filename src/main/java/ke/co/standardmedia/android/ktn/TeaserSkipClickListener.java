/*
 * Leaves the teaser for Login and finishes Teaser, so Back does not return to it; the next button
 * does the same.
 */
package ke.co.standardmedia.android.ktn;

import android.content.Intent;
import android.view.View;

class TeaserSkipClickListener implements View.OnClickListener
{
	final Teaser teaser;

	TeaserSkipClickListener(Teaser teaser)
	{
		this.teaser = teaser;
	}

	@Override
	public void onClick(View v)
	{
		Intent sIntent = new Intent(teaser, Login.class);
		teaser.startActivity(sIntent);
		teaser.finish();
	}
}

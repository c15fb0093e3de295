/*
 * Opens Login and finishes Teaser, so Back from Login does not return to the teaser pages.
 */
package ke.co.standardmedia.android.ktn;

import android.content.Intent;
import android.view.View;

class TeaserNextClickListener implements View.OnClickListener
{
	final Teaser teaser;

	TeaserNextClickListener(Teaser teaser)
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

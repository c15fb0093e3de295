/*
 * Opens the Social screen with the extra category set to "twitter", the counterpart of
 * OpenFacebookListener.
 */
package ke.co.standardmedia.android.ktn;

import android.content.Intent;
import android.view.View;

class OpenTwitterListener implements View.OnClickListener
{
	final SocialFragment owner;

	OpenTwitterListener(SocialFragment socialFragment)
	{
		this.owner = socialFragment;
	}

	@Override
	public void onClick(View v)
	{
		Intent sIntent = new Intent(owner.getContext(), Social.class);
		sIntent.putExtra("category", "twitter");
		owner.getContext().startActivity(sIntent);
	}
}

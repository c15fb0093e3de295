/*
 * Opens the Social screen with the extra category set to "facebook", started from the fragment's
 * context; OpenTwitterListener does the same with "twitter".
 */
package ke.co.standardmedia.android.ktn;

import android.content.Intent;
import android.view.View;

class OpenFacebookListener implements View.OnClickListener
{
	final SocialFragment owner;

	OpenFacebookListener(SocialFragment socialFragment)
	{
		this.owner = socialFragment;
	}

	@Override
	public void onClick(View v)
	{
		Intent sIntent = new Intent(owner.getContext(), Social.class);
		sIntent.putExtra("category", "facebook");
		owner.getContext().startActivity(sIntent);
	}
}

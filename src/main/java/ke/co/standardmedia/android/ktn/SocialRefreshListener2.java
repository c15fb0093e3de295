package ke.co.standardmedia.android.ktn;

import android.support.v4.widget.SwipeRefreshLayout;

class SocialRefreshListener2 implements SwipeRefreshLayout.OnRefreshListener
{
	final SocialFragment owner;

	SocialRefreshListener2(SocialFragment socialFragment)
	{
		this.owner = socialFragment;
	}

	@Override
	public void onRefresh()
	{
		// With no network neither task runs, so nothing here clears the refresh indicator.
		if (AppUtils.isNetworkAvailable(owner.getContext(), MainActivity.contentView))
		{
			new TwitterFeedTask(owner).execute(new Void[0]);
			new FacebookFeedTask2(owner).execute(new Void[0]);
		}
	}
}

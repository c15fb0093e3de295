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
		// With no network neither task runs, so the refresh indicator is cleared here.
		if (AppUtils.isNetworkAvailable(owner.getContext(), MainActivity.contentView))
		{
			new TwitterFeedTask(owner).execute(new Void[0]);
			new FacebookFeedTask2(owner).execute(new Void[0]);
		}
		else
		{
			owner.swipeRefresh.setRefreshing(false);
		}
	}
}

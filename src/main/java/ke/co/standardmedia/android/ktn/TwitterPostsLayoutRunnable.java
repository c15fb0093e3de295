/*
 * Replaces twitterList's adapter with one holding only the posts whose rows fit in the list, using
 * the heights laid out by the full adapter.
 */
package ke.co.standardmedia.android.ktn;

import java.util.ArrayList;
import java.util.HashMap;

class TwitterPostsLayoutRunnable implements Runnable
{
	final TwitterFeedTask owner;
	final ArrayList<HashMap<String, String>> posts;

	TwitterPostsLayoutRunnable(TwitterFeedTask twitterFeedTask, ArrayList<HashMap<String, String>> posts)
	{
		this.owner = twitterFeedTask;
		this.posts = posts;
	}

	@Override
	public void run()
	{
		posts.clear();

		for (int i = 0; i < owner.owner.twitterItems.size(); i++)
		{
			if (owner.owner.twitterList.getChildAt(i) != null)
			{
				// Child i stands for item i; the row that brings the running total to the list
				// height, and every row after it, are left out.
				owner.owner.twitterCount += owner.owner.twitterList.getChildAt(i).getHeight();

				if (owner.owner.twitterCount >= owner.owner.twitterList.getHeight())
				{
					break;
				}

				posts.add(owner.owner.twitterItems.get(i));
			}
		}

		owner.owner.twitterAdapter = new FeedAdapter(owner.owner.getContext(), posts, "social");

		owner.owner.twitterList.setAdapter(owner.owner.twitterAdapter);
	}
}

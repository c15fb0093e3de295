/*
 * Swaps facebookList to an adapter holding only the posts whose rows fit its height, measured
 * after layout, with child i taken as item i's row.
 */
package ke.co.standardmedia.android.ktn;

import java.util.ArrayList;
import java.util.HashMap;

class FacebookPostsLayoutRunnable implements Runnable
{
	final FacebookFeedTask2 owner;
	final ArrayList<HashMap<String, String>> posts;

	FacebookPostsLayoutRunnable(FacebookFeedTask2 facebookFeedTask2, ArrayList<HashMap<String, String>> posts)
	{
		this.owner = facebookFeedTask2;
		this.posts = posts;
	}

	@Override
	public void run()
	{
		posts.clear();
		for (int i = 0; i < owner.owner.facebookItems.size(); i++)
		{
			if (owner.owner.facebookList.getChildAt(i) != null)
			{
				owner.owner.facebookCount += owner.owner.facebookList.getChildAt(i).getHeight();

				// The row that brings the total to the list height is dropped: with a 1000 px list
				// and 300 px rows, totals 300, 600 and 900 keep three posts, and 1200 stops.
				if (owner.owner.facebookCount >= owner.owner.facebookList.getHeight())
				{
					break;
				}

				posts.add(owner.owner.facebookItems.get(i));
			}
		}

		owner.owner.facebookAdapter = new FeedAdapter(owner.owner.getContext(), posts, "social");
		owner.owner.facebookList.setAdapter(owner.owner.facebookAdapter);
	}
}

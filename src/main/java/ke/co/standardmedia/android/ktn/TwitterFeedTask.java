/*
 * Fetches the Twitter feed from the site's social endpoint on a background thread and, back on the
 * UI thread, fills the owning SocialFragment's twitterItems and twitterList, mirroring
 * FacebookFeedTask2. fetchTwitterFeed returns the raw body or null. showTwitterFeed parses it,
 * installs a FeedAdapter, then posts a TwitterPostsLayoutRunnable that trims the list to the rows
 * that fit.
 */
package ke.co.standardmedia.android.ktn;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Posts CATID to the social feed endpoint off the main thread, then fills twitterItems and
 * twitterList.
 */
class TwitterFeedTask extends AsyncTask
{
	final SocialFragment owner;

	TwitterFeedTask(SocialFragment socialFragment)
	{
		this.owner = socialFragment;
	}

	@Override
	public void onPreExecute()
	{
	}

	@Override
	public Object doInBackground(Object[] params)
	{
		// Callers pass a Void[] as the whole varargs array, so the cast holds.
		return fetchTwitterFeed((Void[]) params);
	}

	@Override
	public void onPostExecute(Object result)
	{
		showTwitterFeed((String) result);
	}

	public String fetchTwitterFeed(Void... voids)
	{
		String result = null;

		try
		{
			URL url = new URL("http://www.newsportal.example/rss/mobileapp/social/index.php");

			Map<String, Object> params = new LinkedHashMap<String, Object>();
			params.put("CATID", "202");

			StringBuilder sb = new StringBuilder();

			// Pairs are form-encoded and joined with '&'; the single pair here gives CATID=202.
			for (Map.Entry<String, Object> param : params.entrySet())
			{
				if (sb.length() != 0)
				{
					sb.append('&');
				}
				sb.append(URLEncoder.encode(param.getKey(), "UTF-8"));
				sb.append('=');
				sb.append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
			}

			String data = sb.toString();

			URLConnection connection = url.openConnection();
			// With output enabled, writing the body makes the HTTP request a POST.
			connection.setDoOutput(true);

			OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream());
			writer.write(data);
			// Flushed before the response is read, so the body is sent first.
			writer.flush();

			// An empty response body therefore yields "" rather than null; any failure resets it
			// to null.
			result = "";

			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));

			String line;
			while ((line = reader.readLine()) != null)
			{
				result += line;
			}

			writer.close();
			reader.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			result = null;
		}

		return result;
	}

	public void showTwitterFeed(String result)
	{
		super.onPostExecute(result);
		// Both tasks stop the same spinner, so whichever finishes first clears it.
		owner.swipeRefresh.setRefreshing(false);

		try
		{
			JSONObject twitterObj = new JSONObject(result);
			// Cleared before the STATUS check, so a failed status leaves twitterItems empty while
			// twitterList keeps its current adapter.
			owner.twitterItems.clear();

			final String status = twitterObj.getString("STATUS");

			// contains matches any status with a 1 in it, such as "1" or "10"; other statuses
			// leave the list untouched.
			if (status.contains("1"))
			{
				JSONArray twitterArray = new JSONArray(twitterObj.getString("DATA"));

				for (int i = 0; i < twitterArray.length(); i++)
				{
					HashMap<String, String> itemDetails;
					itemDetails = new HashMap<String, String>();

					JSONObject objectInArray = twitterArray.getJSONObject(i);

					// Every item needs all keys 1 to 11. A missing one throws, the outer catch
					// ends the loop, and items added so far stay in twitterItems without a new
					// adapter.
					itemDetails.put("1", objectInArray.getString("1"));
					itemDetails.put("2", objectInArray.getString("2"));
					itemDetails.put("3", objectInArray.getString("3"));
					itemDetails.put("4", objectInArray.getString("4"));

					itemDetails.put("5", objectInArray.getString("5"));
					itemDetails.put("6", objectInArray.getString("6"));
					itemDetails.put("7", objectInArray.getString("7"));
					itemDetails.put("8", objectInArray.getString("8"));

					itemDetails.put("9", objectInArray.getString("9"));
					itemDetails.put("10", objectInArray.getString("10"));
					itemDetails.put("11", objectInArray.getString("11"));

					owner.twitterItems.add(itemDetails);
				}

				owner.twitterFeedAdapter = new FeedAdapter(owner.getContext(), owner.twitterItems, "social");
				owner.twitterList.setAdapter(owner.twitterFeedAdapter);

				final ArrayList<HashMap<String, String>> visiblePosts = new ArrayList<>();
				// Reset because the runnable adds row heights onto this count.
				owner.twitterCount = 0;

				try
				{
					owner.twitterList.post(new TwitterPostsLayoutRunnable(this, visiblePosts));
				}
				catch (NullPointerException e)
				{

				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}

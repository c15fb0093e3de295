/*
 * Downloads a page's recent posts from the Facebook Graph API on a background thread and, back on
 * the UI thread, turns them into rows for the owning SocialFragment. fetchFacebookFeed returns the
 * raw JSON body or null. showFacebookFeed parses that body into the shared facebookItems list,
 * installs a FeedAdapter on facebookList, then posts a FacebookPostsLayoutRunnable that trims the
 * list to the rows that fit.
 */
package ke.co.standardmedia.android.ktn;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the Graph posts feed off the main thread, then fills the owner's facebookItems and
 * facebookList.
 */
class FacebookFeedTask2 extends AsyncTask
{
	final SocialFragment owner;

	FacebookFeedTask2(SocialFragment socialFragment)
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
		// The cast holds because callers pass a Void[] as the whole varargs array, as in
		// execute(new Void[0]).
		return fetchFacebookFeed((Void[]) params);
	}

	@Override
	public void onPostExecute(Object result)
	{
		showFacebookFeed((String) result);
	}

	public String fetchFacebookFeed(Void... voids)
	{
		String result = null;

		try
		{
			String url = "https://graph.facebook.com/SampleChannel/posts?access_token=YOUR_APP_ID|YOUR_APP_SECRET&fields=id,picture,created_time,message,link,attachments{media}&limit=25";

			URL obj = new URL(url);
			HttpURLConnection con = (HttpURLConnection) obj.openConnection();

			// optional default is GET
			con.setRequestMethod("GET");

			// getResponseCode sends the request; for an error status getInputStream below throws,
			// so result stays null.
			int responseCode = con.getResponseCode();
			// Log the URL without its query so the access token stays out of the output
			System.out.println("\nSending 'GET' request to URL : " + obj.getProtocol() + "://" + obj.getHost() + obj.getPath());
			System.out.println("Response Code : " + responseCode);

			BufferedReader in =
					new BufferedReader(
							new InputStreamReader(con.getInputStream()));
			String inputLine;
			StringBuffer response = new StringBuffer();

			while ((inputLine = in.readLine()) != null)
			{
				response.append(inputLine);
			}
			in.close();

			result = response.toString();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return result;
	}

	public void showFacebookFeed(String result)
	{
		super.onPostExecute(result);
		// The spinner stops before parsing, so it clears even when the body is null or malformed
		// and the catch below skips the rest.
		owner.swipeRefresh.setRefreshing(false);

		try
		{
			JSONObject feedObj = new JSONObject(result);
			owner.facebookItems.clear();

			JSONArray feedArray = new JSONArray(feedObj.getString("data"));

			for (int i = 0; i < feedArray.length(); i++)
			{
				HashMap<String, String> itemDetails;
				itemDetails = new HashMap<String, String>();

				JSONObject objectInArray = feedArray.getJSONObject(i);

				// Of these keys, FeedAdapter and PostDialogListener read only 2, 6, 8 and 11;
				// "201" under key 2 makes them fall back to the fb drawable when the picture
				// fails.
				itemDetails.put("1", "1");
				itemDetails.put("2", "201");
				itemDetails.put("3", "3");
				itemDetails.put("4", "4");
				itemDetails.put("5", "5");

				try
				{
					// A post with no message field is skipped entirely.
					itemDetails.put("6", objectInArray.getString("message"));
				}
				catch (Exception es)
				{
					continue;
				}

				String rawDate = objectInArray.getString("created_time");
				// Keeps the part before the offset, so yyyy-MM-ddTHH:mm:ss+0000 becomes yyyy-MM-dd
				// HH:mm:ss. A time without '+' makes indexOf return -1, substring throws, and the
				// outer catch ends the loop with no adapter set.
				String pubDate = rawDate.substring(0, rawDate.indexOf("+")).replace("T", " ");

				itemDetails.put("7", pubDate);
				// A text post has no picture field; its image address is null, so the row shows the
				// placeholder.
				itemDetails.put("8", objectInArray.optString("picture", null));

				itemDetails.put("9", "9");
				itemDetails.put("10", "10");
				itemDetails.put("11", pubDate);

				owner.facebookItems.add(itemDetails);
			}

			owner.facebookFeedAdapter = new FeedAdapter(owner.getContext(), owner.facebookItems, "social");
			owner.facebookList.setAdapter(owner.facebookFeedAdapter);

			final ArrayList<HashMap<String, String>> visiblePosts = new ArrayList<>();
			// Reset because the runnable adds row heights onto this count.
			owner.facebookCount = 0;

			try
			{
				owner.facebookList.post(new FacebookPostsLayoutRunnable(this, visiblePosts));
			}
			catch (NullPointerException e)
			{

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}

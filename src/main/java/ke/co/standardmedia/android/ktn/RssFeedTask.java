/*
 * Loads the twitter-category feed from a fixed feed URL and shows it in the Social screen's list.
 * A worker thread posts CATID=202 as a form body and returns the raw reply. On the main thread,
 * parseRss copies each item's fields, keyed "1" to "11", into a string map and sets a new
 * FeedAdapter on social.listView. The refresh spinner stops when the reply arrives, whatever it
 * holds.
 */
package ke.co.standardmedia.android.ktn;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class RssFeedTask extends AsyncTask {

    final Social social;

    RssFeedTask(Social social){
        this.social = social;
    }

    @Override
    public Object doInBackground(Object[] objects) {
        // The cast holds because callers pass new Void[0] to execute.
        return fetchRss((Void[]) objects);
    }

    @Override
    public void onPostExecute(Object o) {
        parseRss((String)o);
    }

    @Override
    public void onPreExecute() {

    }

    public String fetchRss(Void... params) {
        try {
            Map<String, Object> postParams = new LinkedHashMap<>();
            URL url = new URL("http://www.feeds.example/rss/app/social/index.php");
            // With a single pair and no &, the encoded body is CATID=202.
            postParams.put("CATID", "202");

            StringBuilder postData = new StringBuilder();
            for (Map.Entry<String, Object> param : postParams.entrySet()) {
                if (postData.length() != 0) postData.append('&');
                postData.append(URLEncoder.encode(param.getKey(), "UTF-8"));
                postData.append('=');
                postData.append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
            }
            String urlParameters = postData.toString();
            URLConnection conn = url.openConnection();
            // setDoOutput makes the connection send the body, which turns an HTTP request into a
            // POST.
            conn.setDoOutput(true);

            OutputStreamWriter writer = new OutputStreamWriter(conn.getOutputStream());

            writer.write(urlParameters);
            writer.flush();

            String line;
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String data = "";
            while ((line = reader.readLine()) != null) {
                // Lines are joined with no separator, since the JSON parse does not need them.
                data += line;
            }

            writer.close();
            reader.close();
            return data;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void parseRss(String response) {
        super.onPostExecute(response);
        social.swipeRefresh.setRefreshing(false);

        try {
            // A null reply throws here and is caught, leaving the old items and adapter in place.
            JSONObject feeds = new JSONObject(response);
            // contains, not equals, so any STATUS holding a 1, such as "1" or "10", counts as
            // success. Otherwise the old items and adapter stay.
            if (feeds.getString("STATUS").contains("1")) {
                JSONArray jsonArray = new JSONArray(feeds.getString("DATA"));
                // Cleared only after DATA parses, so a reply with bad DATA keeps the old items.
                social.twitterItems.clear();

                for (int x = 0; x < jsonArray.length(); x++) {
                    HashMap<String, String> map = new HashMap<>();
                    JSONObject jsonObject = jsonArray.getJSONObject(x);
                    // Every item needs all eleven keys. A missing one throws, ends the loop and
                    // skips setting the adapter.
                    map.put("1", jsonObject.getString("1"));
                    map.put("2", jsonObject.getString("2"));
                    map.put("3", jsonObject.getString("3"));
                    map.put("4", jsonObject.getString("4"));
                    map.put("5", jsonObject.getString("5"));
                    map.put("6", jsonObject.getString("6"));
                    map.put("7", jsonObject.getString("7"));
                    map.put("8", jsonObject.getString("8"));
                    map.put("9", jsonObject.getString("9"));
                    map.put("10", jsonObject.getString("10"));
                    map.put("11", jsonObject.getString("11"));
                    social.twitterItems.add(map);
                }

                // Each load gets a fresh adapter bound to the refilled list.
                FeedAdapter twitterAdapter = new FeedAdapter(social,social.twitterItems,"");
                social.listView.setAdapter(twitterAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}

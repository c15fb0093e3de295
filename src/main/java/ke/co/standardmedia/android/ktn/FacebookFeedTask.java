/*
 * Fetches recent posts of one page from the Facebook Graph API and shows them in the Social
 * screen's list. The GET runs on a worker thread and returns the raw JSON. On the main thread,
 * parseFeed turns each post into a string map keyed "1" to "11", the same keys RssFeedTask fills,
 * and sets a new FeedAdapter on social.listView.
 */
package ke.co.standardmedia.android.ktn;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

class FacebookFeedTask extends AsyncTask {

    final Social social;

    FacebookFeedTask(Social social){
        this.social = social;
    }

    @Override
    public Object doInBackground(Object[] objects) {
        // The cast holds because callers pass new Void[0] to execute.
        return fetchFeed((Void[]) objects);
    }

    @Override
    public void onPostExecute(Object o) {
        parseFeed((String)o);
    }

    @Override
    public void onPreExecute() {

    }

    public String fetchFeed(Void... params) {
        try {
//      Graph API key and Secret
            String postingUrl = "https://graph.facebook.com/examplepage/posts?access_token=YOUR_APP_ID|YOUR_APP_SECRET&fields=id,picture,created_time,message,link,attachments{media}&limit=25";
            URL obj = new URL(postingUrl);
            HttpURLConnection con = (HttpURLConnection) obj.openConnection();

            // optional default is GET
            con.setRequestMethod("GET");

            // getResponseCode sends the request, and the code is only logged. For an error status,
            // getInputStream throws and the catch returns null.
            int responseCode = con.getResponseCode();
            // log the URL without its query, which holds the access token
            System.out.println("\nSending 'GET' request to URL : " + postingUrl.substring(0, postingUrl.indexOf('?')));
            System.out.println("Response Code : " + responseCode);

            //Read JSON response
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(con.getInputStream()));
            String inputLine;
            StringBuffer response = new StringBuffer();

            while ((inputLine = in.readLine()) != null) {
                response.append(inputLine);
            }
            in.close();
            return response.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void parseFeed(String response) {
        super.onPostExecute(response);
        // The spinner stops before parsing, so it stops even for a null or malformed reply.
        social.swipeRefresh.setRefreshing(false);

        try {
            JSONObject feeds = new JSONObject(response);
            // The list is cleared as soon as the reply parses as an object, before data is read.
            social.facebookItems.clear();

            JSONArray jsonArray = new JSONArray(feeds.getString("data"));
            for (int x = 0; x < jsonArray.length(); x++) {
                HashMap<String, String> map = new HashMap<>();
                JSONObject jsonObject = jsonArray.getJSONObject(x);
                // Keys 1 to 5, 9 and 10 get fixed values; only keys 6, 7, 8 and 11 come from the
                // post.
                map.put("1", "1");
                map.put("2", "201");
                map.put("3", "3");
                map.put("4", "4");
                map.put("5", "5");
                try {
                    // getString throws when message is absent, and continue skips that post.
                    map.put("6", jsonObject.getString("message"));
                }catch (Exception e){
                    continue;
                }

                String date = jsonObject.getString("created_time");
                // Cuts the offset at the first + and swaps T for a space, so
                // yyyy-MM-ddTHH:mm:ss+0000 becomes yyyy-MM-dd HH:mm:ss. A value with no + gives
                // indexOf -1 and substring throws.
                String pubDate = date.substring(0,date.indexOf("+")).replace("T"," ");
                map.put("7", pubDate);
                // A post that has a message must also carry created_time, or the outer catch ends
                // parsing before any adapter is set. A text post has no picture: key 8 is null and
                // the row shows the placeholder.
                map.put("8", jsonObject.optString("picture", null));
                map.put("9", "9");
                map.put("10", "10");
                // Key 11 repeats the trimmed date in key 7.
                map.put("11", pubDate);
                social.facebookItems.add(map);
            }

            // A new adapter is set on each load rather than an old one being notified.
            FeedAdapter facebookAdapter = new FeedAdapter(social,social.facebookItems,"");
            social.listView.setAdapter(facebookAdapter);
        } catch (Exception e) {

        }
    }

}

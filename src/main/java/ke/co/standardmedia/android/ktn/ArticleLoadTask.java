/*
 * Loads the videos related to the one now playing and shows them in the player panel's list. A
 * worker thread posts the current video's keywords as a form body to the feed URL. The main thread
 * then parses the JSON reply into VideoItem objects. The task reads and writes the static views
 * and list in PlayerViews, so it may start only after that panel has set them, as its onCreateView
 * does. The progress bar turns on before the request.
 */
package ke.co.standardmedia.android.ktn;

import android.os.AsyncTask;
import android.view.View;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArticleLoadTask extends AsyncTask {

    @Override
    public Object doInBackground(Object[] objects) {
        // Runs on a worker thread and ignores the argument array. The reply string, or null, is
        // handed to onPostExecute.
        return fetchRelated();
    }

    @Override
    public void onPostExecute(Object o) {
        populateRelated((String) o);
    }

    @Override
    public void onPreExecute() {
        // Runs on the main thread before doInBackground, so the bar shows while the request is in
        // flight.
        PlayerViews.progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the reply body as one string, or null if building, sending or reading throws.
     */
    public String fetchRelated(Void... params) {
        try {
            // An insertion-ordered map keeps the pairs in the order they were put, so the body
            // reads request=...&KEYWORDS=... Each key and value is URL-encoded as UTF-8, so a
            // space becomes + and an & or = inside a value cannot split a pair.
            Map<String, Object> postParams = new LinkedHashMap<>();
            URL url = new URL(AppConstants.rssFeedUrl);
            postParams.put("request", AppConstants.relatedCategory);
            // The keywords come from the first entry of MainActivity.categoryMaps, the same entry
            // whose title and date the panel header shows.
            postParams.put("KEYWORDS", MainActivity.categoryMaps.get(0).get("keywords"));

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
                data += line;
            }

            writer.close();
            reader.close();
            return data;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If this returns null, the parse in populateRelated throws. The old list then stays; the
        // progress bar is hidden all the same.
        return null;
    }

    public void populateRelated(String data) {
        super.onPostExecute(data);
        // The spinner and the progress bar stop before the try, so they stop even when the
        // response cannot be parsed.
        PlayerViews.swipeRefresh.setRefreshing(false);
        PlayerViews.progressBar.setVisibility(View.GONE);

        try {
            JSONObject jsonObject = new JSONObject(data);
            // Only status "ok" replaces the list. Any other status keeps the old items.
            if (jsonObject.getString("status").equals("ok")) {
                // The data field is read as a string and parsed again, so it works whether the
                // server sends an array or text holding one.
                JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                // Cleared only after the data array parses, so a reply with bad data keeps the old
                // list too.
                PlayerViews.relatedItems.clear();

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject j = jsonArray.getJSONObject(i);
                    // Every entry needs all twelve keys. getString throws on a missing one, which
                    // ends the loop and skips notifyDataSetChanged for this reply.
                    String categoryid = j.getString("categoryid");
                    String id = j.getString("id");
                    String pubDate = j.getString("publishdate");
                    String postDate = j.getString("posteddate");
                    String title = j.getString("title");
                    String longTitle = j.getString("longtitle");
                    String videoUrl = j.getString("videoURL");
                    String image = j.getString("image");
                    String keywords = j.getString("keywords");
                    String reporter = j.getString("reporter");
                    String hits = j.getString("noofhits");
                    String description = j.getString("description");

                    // VideoItem takes categoryid before id; keep this argument order.
                    VideoItem videoItem = new VideoItem(
                            categoryid,
                            id,
                            pubDate,
                            postDate,title,
                            longTitle,
                            videoUrl,
                            image,
                            keywords,
                            reporter,
                            hits,
                            description
                    );

                    PlayerViews.relatedItems.add(videoItem);
                }
            }

            // Runs for any parsed status, so the list redraws even when its items did not change.
            PlayerViews.adapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

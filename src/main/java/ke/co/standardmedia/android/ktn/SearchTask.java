/*
 * Runs a keyword search against the feed URL and shows the matching videos on the Search screen. A
 * worker thread posts request=SEARCH with the typed words and returns the raw reply. On the main
 * thread, showSearchResults hides the progress bar, turns each result into a VideoItem in
 * search.videos and tells the adapter to redraw. The no-videos text appears when the result array
 * is empty or the reply cannot be handled.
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

public class SearchTask extends AsyncTask {

    final Search search;

    public SearchTask(Search search) {
        this.search = search;
    }

    @Override
    public Object doInBackground(Object[] strings) {
        // Expects a String[] whose first element is the query, as SearchEditorActionListener
        // passes.
        return fetchSearchResults((String[]) strings);
    }

    @Override
    public void onPostExecute(Object o) {
        showSearchResults((String) o);
    }

    @Override
    public void onPreExecute() {
    }

    /**
     * Returns the reply body as one string, or null if any step throws.
     */
    public String fetchSearchResults(String... params) {
        try {
            Map<String, Object> postParams = new LinkedHashMap<>();
            URL url = new URL(AppConstants.rssFeedUrl);
            postParams.put("request", "SEARCH");
            // The values are URL-encoded below, so a space becomes + and an & or = in a query
            // cannot split a pair. For example, big news is sent as request=SEARCH&words=big+news.
            postParams.put("words", params[0]);

            StringBuilder postData = new StringBuilder();
            for (Map.Entry<String, Object> param : postParams.entrySet()) {
                if (postData.length() != 0) postData.append('&');
                postData.append(URLEncoder.encode(param.getKey(), "UTF-8"));
                postData.append('=');
                postData.append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
            }
            String urlParameters = postData.toString();
            URLConnection conn = url.openConnection();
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
        return null;
    }

    public void showSearchResults(String response) {
        super.onPostExecute(response);
        search.progressBar.setVisibility(View.GONE);
        try {
            JSONObject jsonObj = new JSONObject(response);
            if (jsonObj.getString("status").equals("ok")) {
                // data is read as a string and parsed again, so either an array or text holding
                // one is accepted.
                JSONArray jsonArray = new JSONArray(jsonObj.getString("data"));
                // Cleared only once status is ok and data parses, so other replies keep the
                // previous results.
                search.videos.clear();

                // An empty array shows the message and leaves the list empty; the loop below then
                // does nothing.
                if (jsonArray.length() == 0) {
                    search.noVideoText.setVisibility(View.VISIBLE);
                }

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject j = jsonArray.getJSONObject(i);
                    // All twelve keys are required. A missing one throws to the catch, which shows
                    // the no-videos text over a partly filled list.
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

                    search.videos.add(videoItem);
                }
            }
            // Reached for any parsed status, so the list redraws even when it did not change.
            search.adapter.notifyDataSetChanged();

        } catch (Exception e) {
            // A null or unparsable reply also lands here, so a failed request shows the no-videos
            // text.
            search.noVideoText.setVisibility(View.VISIBLE);
            e.printStackTrace();
        }

    }
}

/*
 * Posts the category named in DrillDown's intent to the feed, then swaps that category's stored
 * videos for the returned ones and reloads the list. doInBackground does only the network work and
 * returns the raw body, or null on any failure. onPostExecute runs on the main thread: it stops
 * the refresh indicator, parses the body and writes the database. It always ends with
 * loadVideos(), so the list is redrawn whether or not new data arrived.
 */
package ke.co.standardmedia.android.ktn;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches DrillDown's category and stores it in the videos table in place of that category's old
 * rows, then shows the table. A failed request or parse shows the rows already stored.
 */
class DrillDownLoadTask extends AsyncTask<Void, Void, String> {

    final DrillDown activity;
    final String category;

    DrillDownLoadTask(DrillDown activity) {
        this.activity = activity;
        // Read once at creation, so each run sends the category the activity was opened with.
        this.category = activity.getIntent().getStringExtra("category");
    }

    @Override
    public String doInBackground(Void... params) {
        try {
            URLConnection conn = new URL(AppConstants.rssFeedUrl).openConnection();
            // Enabling output makes this request a POST with the form body below.
            conn.setDoOutput(true);
            OutputStreamWriter writer = new OutputStreamWriter(conn.getOutputStream());
            // Sent as UTF-8 form data, e.g. SPECIAL FEATURES goes out as request=SPECIAL+FEATURES.
            writer.write("request=" + URLEncoder.encode(category, "UTF-8"));
            writer.flush();
            // Lines are joined without newlines, which JSON parsing does not need.
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuilder data = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                data.append(line);
            }
            writer.close();
            reader.close();
            return data.toString();
        } catch (Exception e) {
            // Any failure, network or encoding, ends here, so null reaches onPostExecute.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(String response) {
        activity.swipeRefreshLayout.setRefreshing(false);
        try {
            // A response that does not parse, null included, is caught below and never touches the
            // table.
            JSONObject json = new JSONObject(response);
            // Any other status leaves the stored rows untouched.
            if (json.getString("status").equals("ok")) {
                JSONArray videos = json.getJSONArray("data");
                // The old rows are deleted only once the data array has been read; if a row lacks
                // a field, the loop stops there and keeps the rows inserted before it.
                activity.database.deleteVideoByRequest(category);
                for (int i = 0; i < videos.length(); i++) {
                    JSONObject j = videos.getJSONObject(i);
                    // Each row is stored with the category, so deleteVideoByRequest can find it on
                    // the next refresh.
                    activity.database.insertVideo(j.getString("id"), j.getString("categoryid"),
                            j.getString("publishdate"), j.getString("posteddate"), j.getString("title"),
                            j.getString("longtitle"), j.getString("videoURL"), j.getString("image"),
                            j.getString("keywords"), j.getString("reporter"), j.getString("noofhits"),
                            j.getString("description"), category);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after success and failure alike, so the screen always shows what the table holds.
        activity.loadVideos();
    }
}

/*
 * Downloads one day's TV schedule on a background thread and applies it on the UI thread.
 * requestSchedule posts the request category and the day to the feed URL and returns a list
 * holding the day index and then the response body. parseSchedule reads that list. When the status
 * is "ok" it replaces the day's database rows and passes the new maps to TvGuide.showDay. In every
 * other case it falls back to TvGuide.loadDay. Callers run it with execute and a single Integer
 * day index.
 */
package ke.co.standardmedia.android.ktn;

import android.os.AsyncTask;
import android.text.Html;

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

public class TvGuideLoader2 extends AsyncTask {

    @Override
    public Object doInBackground(Object[] params) {
        // The cast holds because callers pass an Integer[] to execute and AsyncTask hands that
        // same array over; plain Object arguments would fail here.
        return requestSchedule((Integer[]) params);
    }

    @Override
    public void onPostExecute(Object result) {
        // A result holding only the day index means the request failed. parseSchedule then shows
        // the day's stored rows.
        parseSchedule((ArrayList<String>) result);
    }

    @Override
    public void onPreExecute() {
    }

    //retrieve tv guide json from server
    public ArrayList<String> requestSchedule(Integer... params) {
        // The day index is added before any network work, so a failed request still returns a list
        // with the index at position 0.
        ArrayList<String> schedule = null;
        try
        {
            schedule = new ArrayList<>();
            schedule.add(params[0] + "");
            // The LinkedHashMap keeps insertion order, so the body reads
            // "request=<category>&day=<index>", for example ending in "day=3".
            Map<String, Object> stringObjectMap = new LinkedHashMap<>();
            URL url = new URL(AppConstants.rssFeedUrl);
            stringObjectMap.put("request", AppConstants.tvGuideCategory);
            stringObjectMap.put("day", params[0]);
            StringBuilder postData = new StringBuilder();
            for (Map.Entry<String, Object> param : stringObjectMap.entrySet())
            {
                // An ampersand goes before every pair except the first.
                if (postData.length() != 0) postData.append('&');
                postData.append(URLEncoder.encode(param.getKey(), "UTF-8"));
                postData.append('=');
                postData.append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
            }
            String requestBody = postData.toString();
            URLConnection connection = url.openConnection();
            // For an HTTP URL, enabling output turns the request into a POST that carries the form
            // body.
            connection.setDoOutput(true);
            OutputStreamWriter rssFeedWriter = new OutputStreamWriter(connection.getOutputStream());
            rssFeedWriter.write(requestBody);
            rssFeedWriter.flush();
            String line;
            String guideJson = "";
            BufferedReader rssFeedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            // Lines are joined without separators, which a single JSON document tolerates.
            while ((line = rssFeedReader.readLine()) != null) {
                guideJson +=line;
            }

            rssFeedWriter.close();
            rssFeedReader.close();

            schedule.add(guideJson);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            // Any failure (bad URL, I/O, encoding) returns the day index alone, so the day can
            // still be shown from the table.
        }
        return schedule;


    }

    //parse tv guide json
    public void parseSchedule(ArrayList<String> result) {
        super.onPostExecute(result);

        try
        {
            // After a failed request the list has no element 1, so this throws and control goes to
            // the fallback in the catch block.
            JSONObject guideObject = new JSONObject(result.get(1));
            String status = guideObject.getString("status");
            // Any other status leaves the stored rows untouched and shows them.
            if (status.equals("ok")) {
                // The data field is read as text and then parsed as a JSON array of programme
                // objects.
                JSONArray guideArray = new JSONArray(guideObject.getString("data"));
                ArrayList<HashMap<String,String>> programmes = new ArrayList<>();

                // The day's old rows are deleted before the new ones are inserted, so a refresh
                // does not duplicate them. If an item throws partway through, only the items
                // inserted before it remain, and loadDay in the catch block shows those.
                TvGuide.database.deleteTvGuideByDay(result.get(0));
                for (int m = 0; m < guideArray.length(); m++) {
                    JSONObject editorial = guideArray.getJSONObject(m);

                    // Html.fromHtml decodes entities and strips tags, so "&amp;" becomes "&".
                    // Every key must be present; a missing one throws and aborts the whole day.
                    String id = Html.fromHtml(editorial.getString("id")).toString();
                    String title = Html.fromHtml(editorial.getString("title")).toString();
                    String summary = Html.fromHtml(editorial.getString("summary")).toString();
                    String description = Html.fromHtml(editorial.getString("description")).toString();
                    String imgURL = Html.fromHtml(editorial.getString("imgURL")).toString();
                    String previewvideoid = Html.fromHtml(editorial.getString("previewvideoid")).toString();
                    String dayofweek = Html.fromHtml(editorial.getString("dayofweek")).toString();
                    String starttime = Html.fromHtml(editorial.getString("starttime")).toString();
                    String endtime = Html.fromHtml(editorial.getString("endtime")).toString();
                    String video = Html.fromHtml(editorial.getString("video")).toString();
                    String videoimage = Html.fromHtml(editorial.getString("videoimage")).toString();


                    TvGuide.database.insertTvGuide(id, title, summary, description, imgURL, previewvideoid, dayofweek, starttime, endtime, video, videoimage);


                    // Each map holds the database fields; TvGuide.showDay adds timeOfDay.
                    HashMap<String,String> videoItem = new HashMap<String, String>();
                    videoItem.put("id", id);
                    videoItem.put("title", title);
                    videoItem.put("summary", summary);
                    videoItem.put("description", description);
                    videoItem.put("imgURL", imgURL);
                    videoItem.put("previewvideoid", previewvideoid);
                    videoItem.put("dayofweek", dayofweek);
                    videoItem.put("starttime", starttime);
                    videoItem.put("endtime", endtime);
                    videoItem.put("videoimage", videoimage);
                    videoItem.put("video", video);
                    programmes.add(videoItem);
                }
                // The day index comes back from its string form at position 0.
                TvGuide.showDay(Integer.valueOf(result.get(0)), programmes);
            } else {
                TvGuide.loadDay(Integer.valueOf(result.get(0)));
            }

        }
        catch (Exception ex) {
            ex.printStackTrace();
            // Each fallback step has its own try block, so a failing loadDay still lets the
            // spinner be switched off.
            try {
                TvGuide.loadDay(Integer.valueOf(result.get(0)));
            } catch (Exception ex2) {
                ex2.printStackTrace();
            }
            try {
                TvGuide.refreshLayouts.get(Integer.valueOf(result.get(0))).setRefreshing(false);
            }
            catch (Exception ex2) {
            }

        }

    }
}

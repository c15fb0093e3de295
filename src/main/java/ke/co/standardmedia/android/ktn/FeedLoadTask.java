/*
 * Fetches the home categories in the background and fills HomeFragment's list with them.
 * onPreExecute starts the refresh spinner. doInBackground posts the request through postRequest,
 * and onPostExecute hands the body to populateList on the UI thread. populateList stops the
 * spinner, builds CategoryItems, rewrites the cached home rows and installs a new CategoryAdapter.
 * A failed request or a failed parse ends in HomeFragment.loadFromDatabase.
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
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class FeedLoadTask extends AsyncTask<Void, Void, String> {

    /**
     * Every UI change goes through this fragment's refreshLayout, listView and database fields.
     */
    final HomeFragment homeFragment;

    FeedLoadTask(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public String doInBackground(Void... params) {
        return postRequest(params);
    }

    @Override
    public void onPostExecute(String result) {
        populateList(result);
    }

    @Override
    public void onPreExecute() {
        homeFragment.refreshLayout.setRefreshing(true);
    }

    // Posts the home category request form-encoded and returns the whole response body, or null on failure.
    public String postRequest(Void... urls) {
        String response;
        try {

            // A LinkedHashMap keeps the parameters in insertion order. With its single entry the
            // body is request= followed by the encoded homeCategory; a second entry would be
            // joined with &, as in a=1&b=2.
            Map<String, Object> params = new LinkedHashMap<>();
            URL url = new URL(AppConstants.rssFeedUrl);

            params.put("request", AppConstants.homeCategory);

            StringBuilder postData = new StringBuilder();
            for (Map.Entry<String, Object> param : params.entrySet()) {
                if (postData.length() != 0) postData.append('&');
                postData.append(URLEncoder.encode(param.getKey(), "UTF-8"));
                postData.append('=');
                postData.append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
            }
            String urlParameters = postData.toString();
            // setDoOutput must be set before getOutputStream so the connection sends a body, which
            // for HTTP URLs makes the request a POST.
            URLConnection conn = url.openConnection();
            conn.setDoOutput(true);

            OutputStreamWriter writer = new OutputStreamWriter(conn.getOutputStream());
            writer.write(urlParameters);
            writer.flush();
            String line;
            response = "";
            // Reading the input stream sends the request and waits for the reply. readLine drops
            // line terminators, so the returned body is every line joined with nothing between
            // them.
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

            while ((line = reader.readLine()) != null) {
                response += line;
            }
            writer.close();
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
            response = null;
        }

        return response;
    }

    public void populateList(String response) {
        super.onPostExecute(response);
        homeFragment.refreshLayout.setRefreshing(false);
        try {
            // Each element must be an object with category and data. data is kept as its JSON
            // text, which CategoryAdapter later parses as the item array. A null response from
            // postRequest throws here and is handled by the catch.
            JSONArray mainJson = new JSONArray(response);
            ArrayList<CategoryItem> items = new ArrayList<>();
            items.clear();
            for (int i = 0; i < mainJson.length(); i++) {

                JSONObject categoryJson = mainJson.getJSONObject(i);

                String categoryNameJson = categoryJson.getString("category");
                String categoryLabelJson = categoryJson.getString("data");
                items.add(new CategoryItem(categoryNameJson, categoryLabelJson));
            }
            // The cache is replaced only after every category parsed, so a failed request or a bad
            // category keeps the previous rows for loadFromDatabase.
            homeFragment.database.clearHome();
            for (CategoryItem item : items) {
                homeFragment.database.insertHome(item.label, item.category);
            }

            // The new adapter replaces whatever HomeFragment's static field held before.
            HomeFragment.adapter = new CategoryAdapter(homeFragment.getContext(), items);
            homeFragment.listView.setAdapter(HomeFragment.adapter);

        } catch (Exception e) {
            // Fall back to the cached categories
            homeFragment.loadFromDatabase();
            e.printStackTrace();
        }
    }

}

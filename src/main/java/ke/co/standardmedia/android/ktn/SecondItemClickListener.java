/*
 * Handles a tap on a category row's second item slot. It fills MainActivity.categoryMaps with this
 * item alone, starts playback, sets the title and relative time in PlayerViews and runs an
 * ArticleLoadTask. The panel is maximized when it was not already. An exception anywhere in that
 * sequence leads to AppUtils.setupPanel.
 */
package ke.co.standardmedia.android.ktn;

import android.view.View;

import java.util.HashMap;

class SecondItemClickListener implements View.OnClickListener {

    /**
     * These are raw strings copied from the second JSON object at bind time; publishDate is
     * formatted only on click.
     */
    String itemId, categoryId, publishDate, postedDate, title, imageUrl, longTitle,  videoUrl,  keywords, reporter, viewCount, description;
    CategoryAdapter adapter;

    SecondItemClickListener(CategoryAdapter adapter, String itemId, String categoryId, String publishDate, String postedDate, String title, String imageUrl, String longTitle, String videoUrl, String keywords, String reporter, String viewCount, String description) {
        this.adapter = adapter;
        this.itemId = itemId;
        this.categoryId = categoryId;
        this.publishDate = publishDate;
        this.postedDate = postedDate;
        this.title = title;
        this.imageUrl = imageUrl;
        this.longTitle = longTitle;
        this.videoUrl = videoUrl;
        this.keywords = keywords;
        this.reporter = reporter;
        this.viewCount = viewCount;
        this.description = description;
    }

    @Override
    public void onClick(View view) {
        // The clear before the add leaves this item's map as the single entry in the shared list.
        MainActivity.categoryMaps.clear();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("id", itemId);
        hashMap.put("categoryid", categoryId);
        // publishdate is stored as relative-time text, while the other entries, posteddate
        // included, are stored raw.
        hashMap.put("publishdate", AppUtils.formatRelativeTime(publishDate));
        hashMap.put("posteddate", postedDate);
        hashMap.put("title", title);
        hashMap.put("image", imageUrl);
        hashMap.put("longtitle", longTitle);
        hashMap.put("videoURL", videoUrl);
        hashMap.put("keywords", keywords);
        hashMap.put("reporter", reporter);
        hashMap.put("noofhits", viewCount);
        hashMap.put("description", description);
        MainActivity.categoryMaps.add(hashMap);
        try {
            // This branch returns early. The path below also maximizes the panel, after the
            // title and date are set.
            if (MainActivity.draggablePanel.isMaximized()) {
                YouTubePlayerFragment.playCurrentVideo();
                PlayerViews.title.setText(title);
                PlayerViews.time.setText(AppUtils.formatRelativeTime(publishDate));
                // The task is created anew each time because an AsyncTask runs only once per
                // instance.
                new ArticleLoadTask().execute();
                return;
            }
            YouTubePlayerFragment.playCurrentVideo();
            PlayerViews.title.setText(title);
            PlayerViews.time.setText(AppUtils.formatRelativeTime(publishDate));
            MainActivity.draggablePanel.maximize();
            new ArticleLoadTask().execute();
        } catch (Exception e) {
            // Work done before the exception remains, so categoryMaps holds this item when the
            // panel is rebuilt.
            AppUtils.setupPanel(MainActivity.draggablePanel, MainActivity.fragmentManager);
        }
    }
}

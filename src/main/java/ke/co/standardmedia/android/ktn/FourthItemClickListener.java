/*
 * Handles a tap on a category row's fourth item slot. It replaces the contents of
 * MainActivity.categoryMaps with this item's fields, starts playback, writes the title and
 * relative time into PlayerViews and runs an ArticleLoadTask. The draggable panel is maximized
 * only when it is not already maximized. Any exception in that sequence falls back to
 * AppUtils.setupPanel.
 */
package ke.co.standardmedia.android.ktn;

import android.view.View;

import java.util.HashMap;

class FourthItemClickListener implements View.OnClickListener {

    /**
     * These values are taken verbatim from the fourth JSON object when the row is bound; the date
     * is formatted only when a click happens.
     */
    String itemId, categoryId, publishDate, postedDate, title, longTitle, imageUrl, videoUrl,  keywords, reporter, viewCount, description;
    CategoryAdapter adapter;

    FourthItemClickListener(CategoryAdapter adapter, String itemId, String categoryId, String publishDate, String postedDate, String title, String longTitle, String imageUrl, String videoUrl, String keywords, String reporter, String viewCount, String description) {
        this.adapter = adapter;
        this.itemId = itemId;
        this.categoryId = categoryId;
        this.publishDate = publishDate;
        this.postedDate = postedDate;
        this.title = title;
        this.longTitle = longTitle;
        this.imageUrl = imageUrl;
        this.videoUrl = videoUrl;
        this.keywords = keywords;
        this.reporter = reporter;
        this.viewCount = viewCount;
        this.description = description;
    }

    @Override
    public void onClick(View view) {
        // The list is emptied before the add, so afterwards it holds only the tapped item.
        MainActivity.categoryMaps.clear();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("id", itemId);
        hashMap.put("categoryid", categoryId);
        // publishdate goes in as relative-time text rather than the raw value, unlike posteddate.
        hashMap.put("publishdate", AppUtils.formatRelativeTime(publishDate));
        hashMap.put("posteddate", postedDate);
        hashMap.put("title", title);
        hashMap.put("longtitle", longTitle);
        hashMap.put("image", imageUrl);
        hashMap.put("videoURL", videoUrl);
        hashMap.put("keywords", keywords);
        hashMap.put("reporter", reporter);
        hashMap.put("noofhits", viewCount);
        hashMap.put("description", description);

        MainActivity.categoryMaps.add(hashMap);
        try {

            // Both branches do the same work, except that the else branch also maximizes the
            // panel, after the texts are set.
            if (MainActivity.draggablePanel.isMaximized()) {
                YouTubePlayerFragment.playCurrentVideo();
                PlayerViews.title.setText(title);
                PlayerViews.time.setText(AppUtils.formatRelativeTime(publishDate));
                // Each click needs its own ArticleLoadTask, since an AsyncTask instance cannot be
                // executed twice.
                new ArticleLoadTask().execute();
            } else {
                YouTubePlayerFragment.playCurrentVideo();
                PlayerViews.title.setText(title);
                PlayerViews.time.setText(AppUtils.formatRelativeTime(publishDate));
                MainActivity.draggablePanel.maximize();
                new ArticleLoadTask().execute();
            }
        } catch (Exception e2) {
            // Earlier steps stay done when this runs, so categoryMaps still holds the tapped item.
            AppUtils.setupPanel(MainActivity.draggablePanel, MainActivity.fragmentManager);
        }
    }
}

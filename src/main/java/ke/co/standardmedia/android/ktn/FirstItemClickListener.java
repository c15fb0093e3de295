/*
 * Handles a tap on a category row's first item slot. It makes the tapped item the only entry in
 * MainActivity.categoryMaps, starts playback and shows the title and relative time in PlayerViews.
 * It then starts an ArticleLoadTask and maximizes the draggable panel if it is not already
 * maximized. If any of these steps throws, the panel is set up again through AppUtils.setupPanel.
 */
package ke.co.standardmedia.android.ktn;

import android.view.View;

import java.util.HashMap;

class FirstItemClickListener implements View.OnClickListener {

    /**
     * These are raw values copied from the item's JSON at bind time; publishDate stays unformatted
     * and is formatted on each click.
     */
    String itemId, categoryId, publishDate, postedDate, imageUrl, title, longTitle,  videoUrl,  keywords, reporter, viewCount, description;
    CategoryAdapter adapter;

    FirstItemClickListener(CategoryAdapter adapter, String itemId, String categoryId, String publishDate, String postedDate, String imageUrl, String title, String longTitle, String videoUrl, String keywords, String reporter, String viewCount, String description) {
        this.adapter = adapter;
        this.itemId = itemId;
        this.categoryId = categoryId;
        this.publishDate = publishDate;
        this.postedDate = postedDate;
        this.imageUrl = imageUrl;
        this.title = title;
        this.longTitle = longTitle;
        this.videoUrl = videoUrl;
        this.keywords = keywords;
        this.reporter = reporter;
        this.viewCount = viewCount;
        this.description = description;
    }

    @Override
    public void onClick(View view) {
        // Clearing first means the shared list ends up holding exactly one map, this item's.
        MainActivity.categoryMaps.clear();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("id", itemId);
        hashMap.put("categoryid", categoryId);
        // Unlike the other entries, publishdate is stored as relative-time text rather than the
        // raw date, while posteddate stays raw.
        hashMap.put("publishdate", AppUtils.formatRelativeTime(publishDate));
        hashMap.put("posteddate", postedDate);
        hashMap.put("image", imageUrl);
        hashMap.put("title", title);
        hashMap.put("longtitle", longTitle);
        hashMap.put("videoURL", videoUrl);
        hashMap.put("keywords", keywords);
        hashMap.put("reporter", reporter);
        hashMap.put("noofhits", viewCount);
        hashMap.put("description", description);
        MainActivity.categoryMaps.add(hashMap);

        try {
            // Both branches do the same work, except that the else branch also maximizes the
            // panel.
            if (MainActivity.draggablePanel.isMaximized()) {
                YouTubePlayerFragment.playCurrentVideo();
                PlayerViews.title.setText(title);
                PlayerViews.time.setText(AppUtils.formatRelativeTime(publishDate));
                // A new ArticleLoadTask is created on each click because an AsyncTask instance can
                // be executed only once.
                new ArticleLoadTask().execute();
            } else {
                YouTubePlayerFragment.playCurrentVideo();
                MainActivity.draggablePanel.maximize();
                PlayerViews.title.setText(title);
                PlayerViews.time.setText(AppUtils.formatRelativeTime(publishDate));
                new ArticleLoadTask().execute();
            }
        } catch (Exception e2) {
            // Steps that ran before the exception are not undone, so categoryMaps already holds
            // this item when the panel is set up.
            AppUtils.setupPanel(MainActivity.draggablePanel, MainActivity.fragmentManager);
        }
    }
}

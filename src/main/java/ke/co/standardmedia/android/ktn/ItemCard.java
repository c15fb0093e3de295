/*
 * Base click handler for the dots button of one entry on a home card. It holds the entry's twelve
 * feed values plus the adapter and the dots view. A click builds a pop_up menu anchored on the
 * dots, retitles its first item from MainActivity.savedIds, and asks the subclass for the listener
 * that acts on the chosen item.
 */
package ke.co.standardmedia.android.ktn;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

/**
 * The dots of one home card entry: opens the pop_up menu on the entry's values. Each entry's
 * subclass gives the menu its listener, which reads these fields.
 */
abstract class ItemCard implements View.OnClickListener {

    String itemId, categoryId, publishDate, postedDate, title, longTitle, videoUrl, imageUrl, keywords, reporter, viewCount, description;
    CategoryAdapter adapter;
    ImageView dots;

    ItemCard(CategoryAdapter adapter, ImageView dots, String itemId, String categoryId, String publishDate, String postedDate, String title, String longTitle, String videoUrl, String imageUrl, String keywords, String reporter, String viewCount, String description) {
        this.adapter = adapter;
        this.dots = dots;
        this.itemId = itemId;
        this.categoryId = categoryId;
        this.publishDate = publishDate;
        this.postedDate = postedDate;
        this.title = title;
        this.longTitle = longTitle;
        this.videoUrl = videoUrl;
        this.imageUrl = imageUrl;
        this.keywords = keywords;
        this.reporter = reporter;
        this.viewCount = viewCount;
        this.description = description;
    }

    /**
     * Called once per click, after the menu is inflated and retitled, so the returned listener
     * works on the finished menu.
     */
    abstract PopupMenu.OnMenuItemClickListener menuListener(PopupMenu menu);

    @Override
    public void onClick(View v) {
        // The adapter's context hosts the popup and the dots view anchors it on screen.
        PopupMenu menu = new PopupMenu(adapter.getContext(), dots);
        menu.getMenuInflater().inflate(R.menu.pop_up, menu.getMenu());
        // Item 0 is the watch later entry; its title follows savedIds membership.
        if (MainActivity.savedIds.contains(itemId)) {
            menu.getMenu().getItem(0).setTitle("Remove from watch later");
        } else {
            menu.getMenu().getItem(0).setTitle("Watch Later");
        }
        menu.setOnMenuItemClickListener(menuListener(menu));
        menu.show();
    }
}

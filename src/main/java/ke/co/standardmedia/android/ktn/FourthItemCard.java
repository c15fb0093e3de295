/*
 * Adds nothing to ThirdItemCard, so its dots get the menu listener that ThirdItemCard provides.
 */
package ke.co.standardmedia.android.ktn;

import android.widget.ImageView;

/**
 * The dots of entry fourth of a home card; its menu behaves as the third entry's, so
 * ThirdItemMenuListener handles it.
 */
class FourthItemCard extends ThirdItemCard {

    /**
     * Passes every field up unchanged.
     */
    FourthItemCard(CategoryAdapter adapter, ImageView dots, String itemId, String categoryId, String publishDate, String postedDate, String title, String longTitle, String videoUrl, String imageUrl, String keywords, String reporter, String viewCount, String description) {
        super(adapter, dots, itemId, categoryId, publishDate, postedDate, title, longTitle, videoUrl, imageUrl, keywords, reporter, viewCount, description);
    }
}

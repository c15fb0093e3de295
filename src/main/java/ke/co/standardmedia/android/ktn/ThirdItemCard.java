/*
 * Dots handler for the third entry of a home card. It passes all values to ItemCard and only picks
 * the menu listener: a new ThirdItemMenuListener for each click, which reads this card's fields.
 */
package ke.co.standardmedia.android.ktn;

import android.widget.ImageView;
import android.widget.PopupMenu;

/**
 * The dots of entry third of a home card; ThirdItemMenuListener handles its menu.
 */
class ThirdItemCard extends ItemCard {

    ThirdItemCard(CategoryAdapter adapter, ImageView dots, String itemId, String categoryId, String publishDate, String postedDate, String title, String longTitle, String videoUrl, String imageUrl, String keywords, String reporter, String viewCount, String description) {
        super(adapter, dots, itemId, categoryId, publishDate, postedDate, title, longTitle, videoUrl, imageUrl, keywords, reporter, viewCount, description);
    }

    @Override
    PopupMenu.OnMenuItemClickListener menuListener(PopupMenu menu) {
        return new ThirdItemMenuListener(this, menu);
    }
}

/*
 * Holds one row's category and label strings; CategoryClickListener reads the category directly.
 */
package ke.co.standardmedia.android.ktn;

/**
 * One home row: the category name and its videos as a JSON array string.
 */
public class CategoryItem {
    String category;
    String label;

    public CategoryItem(String category, String label) {
        this.category = category;
        this.label = label;
    }
}

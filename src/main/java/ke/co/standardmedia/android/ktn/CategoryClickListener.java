/*
 * Opens DrillDown on one home row's category, using the adapter's context to start the activity.
 */
package ke.co.standardmedia.android.ktn;

import android.content.Intent;
import android.view.View;

/**
 * A home row's load more: opens DrillDown on the row's category.
 */
class CategoryClickListener implements View.OnClickListener {
    final CategoryAdapter adapter;
    final CategoryItem item;

    CategoryClickListener(CategoryAdapter adapter, CategoryItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.getContext(), DrillDown.class);
        // Stored under the key that DrillDownLoadTask reads back as its request value.
        intent.putExtra("category", item.category);
        // Closed like the drawer entries do before DrillDown opens.
        MainActivity.closeDraggablePanel();
        adapter.getContext().startActivity(intent);
    }
}

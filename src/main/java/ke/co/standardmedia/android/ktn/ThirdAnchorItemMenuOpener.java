/*
 * Shows the popup menu for one cursor row. The first item is labelled from whether the row's id is
 * in MainActivity.savedIds, and this opener is handed to ThirdAnchorItemMenuListener so that
 * listener reads the same cursor.
 */
package ke.co.standardmedia.android.ktn;

import android.database.Cursor;
import android.view.View;
import android.widget.PopupMenu;

final class ThirdAnchorItemMenuOpener implements View.OnClickListener {
    final Cursor cursor;

    ThirdAnchorItemMenuOpener(Cursor cursor) {
        this.cursor = cursor;
    }

    @Override
    public void onClick(View v) {
        // For History 1
        PopupMenu menu = new PopupMenu(ProfileFragment.context, ProfileFragment.history1DotsButton);
        // Inflate the menu from xml
        menu.getMenuInflater().inflate(R.menu.pop_up, menu.getMenu());
        // Check watch later menus
        if (MainActivity.savedIds.contains(cursor.getString(cursor.getColumnIndex("id")))) {
            menu.getMenu().getItem(0).setTitle("Remove from watch later");
        } else {
            menu.getMenu().getItem(0).setTitle("Watch Later");

        }
        // Add click event to popup menu
        menu.setOnMenuItemClickListener(new ThirdAnchorItemMenuListener(this, menu));
        menu.show();
    }
}

/*
 * Shows the popup menu for one cursor row. The first item is labelled by whether the row's id is
 * in MainActivity.savedIds, and the opener hands itself to AltAnchorItemMenuListener so that
 * listener reads this same cursor.
 */
package ke.co.standardmedia.android.ktn;

import android.database.Cursor;
import android.view.View;
import android.widget.PopupMenu;

final class AltAnchorItemMenuOpener implements View.OnClickListener {
    final Cursor cursor;

    AltAnchorItemMenuOpener(Cursor cursor) {
        this.cursor = cursor;
    }

    @Override
    public void onClick(View v) {
        // Anchored to ProfileFragment.watchLater2DotsButton, not to the clicked view v.
        PopupMenu menu = new PopupMenu(ProfileFragment.context, ProfileFragment.watchLater2DotsButton);
        // Inflate the menu from xml
        menu.getMenuInflater().inflate(R.menu.pop_up, menu.getMenu());
        // Check watch later menus
        if (MainActivity.savedIds.contains(cursor.getString(cursor.getColumnIndex("id")))) {
            menu.getMenu().getItem(0).setTitle("Remove from watch later");
        } else {
            menu.getMenu().getItem(0).setTitle("Watch Later");

        }
        // Add click event to popup menu
        menu.setOnMenuItemClickListener(new AltAnchorItemMenuListener(this, menu));
        menu.show();

    }
}

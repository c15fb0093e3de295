/*
 * Shows the popup menu for one cursor row, titling the first item from whether the row's id is in
 * MainActivity.savedIds. It passes itself and the menu to ImageItemMenuListener, which reads this
 * cursor.
 */
package ke.co.standardmedia.android.ktn;

import android.database.Cursor;
import android.view.View;
import android.widget.PopupMenu;

final class ImageItemMenuOpener implements View.OnClickListener {
    final Cursor cursor;

    ImageItemMenuOpener(Cursor cursor) {
        this.cursor = cursor;
    }

    @Override
    public void onClick(View v) {
        //For watch later 1
        PopupMenu menu = new PopupMenu(ProfileFragment.context, ProfileFragment.watchLater1DotsButton);
        // Inflate the menu from xml
        menu.getMenuInflater().inflate(R.menu.pop_up, menu.getMenu());
        // Check watch later menus
        if (MainActivity.savedIds.contains(cursor.getString(cursor.getColumnIndex("id")))) {
            menu.getMenu().getItem(0).setTitle("Remove from watch later");
        } else {
            menu.getMenu().getItem(0).setTitle("Watch Later");

        }
        // Add click event to popup menu
        menu.setOnMenuItemClickListener(new ImageItemMenuListener(this, menu));
        menu.show();

    }
}

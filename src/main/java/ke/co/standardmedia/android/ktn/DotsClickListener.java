/*
 * Opens the overflow menu for the video now playing in the player panel. The first item is
 * labelled by whether that video's id is in MainActivity.savedIds, and clicks go to
 * PopupMenuItemListener.
 */
package ke.co.standardmedia.android.ktn;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

class DotsClickListener implements View.OnClickListener {

    final ImageView dotsView;
    final DbAdapter watchLaterStore;
    final PlayerViews fragment;

    DotsClickListener(PlayerViews fragment, ImageView dotsView, DbAdapter watchLaterStore){
        this.fragment = fragment;
        this.dotsView = dotsView;
        this.watchLaterStore = watchLaterStore;
    }

    @Override
    public void onClick(View view) {

        // A new menu is built on each click, so the label reflects savedIds at that moment.
        final PopupMenu popupMenu = new PopupMenu(fragment.getContext(), dotsView);
        popupMenu.getMenuInflater().inflate(R.menu.pop_up, popupMenu.getMenu());

        // Item 0 is treated as the watch-later entry, both here and in PopupMenuItemListener.
        if (MainActivity.savedIds.contains(MainActivity.categoryMaps.get(0).get("id"))) {
            popupMenu.getMenu().getItem(0).setTitle("Remove from watch later");
        } else {
            popupMenu.getMenu().getItem(0).setTitle("Watch Later");
        }

        popupMenu.setOnMenuItemClickListener(new PopupMenuItemListener(this, popupMenu));
        popupMenu.show();

    }
}

package ke.co.standardmedia.android.ktn;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

/**
 * Popup actions for entry four. Any item other than watchLater is treated as share.
 */
class FourthItemMenuListener implements PopupMenu.OnMenuItemClickListener {

    FourthItemCard card;
    PopupMenu menu;

    FourthItemMenuListener(FourthItemCard card, PopupMenu menu) {
        this.card = card;
        this.menu = menu;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.watchLater) {
            // savedIds decides between insert and delete, so it must stay in step with the
            // database rows. The first menu item's title toggles to match.
            if (!MainActivity.savedIds.contains(card.itemId)) {
                card.adapter.database.insertWatchLater(card.itemId, card.categoryId, card.publishDate, card.postedDate, card.title, card.longTitle, card.videoUrl, card.imageUrl, card.keywords, card.reporter, card.viewCount, card.description);
                MainActivity.savedIds.add(card.itemId);
                menu.getMenu().getItem(0).setTitle("Remove from watch later");
            } else {
                card.adapter.database.deleteWatchLater(card.itemId);
                MainActivity.savedIds.remove(card.itemId);
                menu.getMenu().getItem(0).setTitle("Watch Later");
            }
            try {
                // Failures in the refresh are ignored so the toggle still completes.
                ProfileFragment.loadWatchLater();
            } catch (Exception ignored) {
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // videoUrl becomes the v= parameter, so it must hold the bare video id.
            String sharableURL = "https://www.youtube.com/watch?v=" + card.videoUrl;
            intent.putExtra(Intent.EXTRA_SUBJECT, card.title);
            intent.putExtra(Intent.EXTRA_TEXT, sharableURL);
            card.adapter.getContext().startActivity(Intent.createChooser(intent, "Share via"));
        }
        return true;
    }
}

/*
 * Click handler for the special features entry of MainActivity's drawer. It closes the main player
 * panel, opens DrillDown with the special features category as its "category" extra, and closes
 * the drawer.
 */
package ke.co.standardmedia.android.ktn;

import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * Drawer entry that opens DrillDown on the special features category.
 */
class SpecialFeaturesDrawerClickListener implements View.OnClickListener {
    final MainActivity activity;
    final DrawerLayout drawer;

    SpecialFeaturesDrawerClickListener(MainActivity activity, DrawerLayout drawer) {
        this.activity = activity;
        this.drawer = drawer;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, DrillDown.class);
        intent.putExtra("category", AppConstants.specialFeaturesCategory);
        // The main screen's panel is closed before leaving it, as the other drawer entries do.
        MainActivity.closeDraggablePanel();
        activity.startActivity(intent);
        drawer.closeDrawer(GravityCompat.START);
    }
}

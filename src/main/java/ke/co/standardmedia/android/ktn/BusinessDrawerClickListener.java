/*
 * Opens DrillDown on the business category from the navigation drawer, closing the shared
 * draggable panel first and the drawer after the activity starts.
 */
package ke.co.standardmedia.android.ktn;

import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * Drawer entry that opens DrillDown on the business category.
 */
class BusinessDrawerClickListener implements View.OnClickListener {
    final MainActivity activity;
    final DrawerLayout drawer;

    BusinessDrawerClickListener(MainActivity activity, DrawerLayout drawer) {
        this.activity = activity;
        this.drawer = drawer;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, DrillDown.class);
        // DrillDownLoadTask reads this "category" extra as the value it sends.
        intent.putExtra("category", AppConstants.businessCategory);
        MainActivity.closeDraggablePanel();
        activity.startActivity(intent);
        drawer.closeDrawer(GravityCompat.START);
    }
}

/*
 * Handles a click on a drawer entry: it closes the draggable panel, opens DrillDown with the
 * interviews category as the "category" extra, and then closes the drawer at its start edge.
 */
package ke.co.standardmedia.android.ktn;

import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class DrawerCategoryClickListener implements View.OnClickListener {
    final MainActivity activity;
    final DrawerLayout drawer;

    DrawerCategoryClickListener(MainActivity activity, DrawerLayout drawer) {
        this.activity = activity;
        this.drawer = drawer;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, DrillDown.class);
        intent.putExtra("category", AppConstants.interviewsCategory);
        MainActivity.closeDraggablePanel();
        activity.startActivity(intent);
        // startActivity only queues the launch, so closing the drawer afterwards still runs on
        // this screen.
        drawer.closeDrawer(GravityCompat.START);
    }
}

package ke.co.standardmedia.android.ktn;

import com.github.selvolia.DraggableListener;

final class PlayerPanelListener implements DraggableListener {
    @Override public void onMaximized() {
    }

    @Override public void onMinimized() {
    }

    /**
     * Closing to either side pauses the player; maximising and minimising do nothing.
     */
    @Override public void onClosedToLeft() {
        AppUtils.pausePlayer();
    }

    @Override public void onClosedToRight() {
        AppUtils.pausePlayer();
    }
}

package ke.co.standardmedia.android.ktn;

import com.github.selvolia.a_2;

final class PlayerPanelListener implements a_2 {
    @Override public void a() {
    }

    @Override public void b() {
    }

    /**
     * c and d both pause the player; a and b do nothing.
     */
    @Override public void c() {
        AppUtils.pausePlayer();
    }

    @Override public void d() {
        AppUtils.pausePlayer();
    }
}

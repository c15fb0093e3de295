package com.github.selvolia;

/**
 * Hears where the panel comes to rest.
 */
public interface DraggableListener {

    /** The panel is maximised. */
    void onMaximized();

    /** The panel is minimised. */
    void onMinimized();

    /** The panel is closed to the left. */
    void onClosedToLeft();

    /** The panel is closed to the right. */
    void onClosedToRight();
}

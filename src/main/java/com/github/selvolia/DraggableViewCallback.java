/*
 * Tells the ViewDragHelper of a DraggableView which child may move and where, and turns each
 * release into a slide to a resting state. Only the top view is captured. A horizontal move is
 * allowed only while the transformer sees the view at the bottom. The first horizontal move sets
 * draggedSideways on the view, which freezes vertical moves until onViewReleased clears it. Every
 * move is passed on to moved(), and the idle state to settled().
 */
package com.github.selvolia;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

/**
 * Drags the top view of the dragged view: down and up anywhere, sideways only at the bottom.
 */
final class DraggableViewCallback extends ViewDragHelper.Callback {

    private final DraggableView draggedView;

    DraggableViewCallback(DraggableView draggedView) {
        this.draggedView = draggedView;
    }

    @Override public boolean tryCaptureView(View child, int pointerId) {
        return child == draggedView.topView;
    }

    /**
     * A positive range lets the helper start a horizontal drag once the touch slop is passed, and
     * it scales settle durations.
     */
    @Override public int getViewHorizontalDragRange(View child) {
        return draggedView.getWidth();
    }

    @Override public int getViewVerticalDragRange(View child) {
        return draggedView.minimisedTop();
    }

    /**
     * The helper asks this before clampViewPositionVertical, so a sideways move is known there.
     */
    @Override public int clampViewPositionHorizontal(View child, int left, int dx) {
        // Away from the bottom the left stays where it is, so a sideways drag can start only from
        // the bottom.
        if (!draggedView.transformer.isViewAtBottom()) {
            return child.getLeft();
        }
        // Bounded by the lefts that closeToLeft and closeToRight slide to, e.g. width 1080 and min
        // width 540 allow -540 to 1080.
        int clamped = Math.max(-draggedView.transformer.getMinWidth(),
                Math.min(left, draggedView.getWidth()));
        // Only a real change of the left marks the drag as sideways; a move that clamps back to
        // the same left does not.
        if (clamped != child.getLeft()) {
            draggedView.draggedSideways = true;
        }
        return clamped;
    }

    @Override public int clampViewPositionVertical(View child, int top, int dy) {
        if (draggedView.draggedSideways) {
            return child.getTop();
        }
        // Keeps the top between 0, which is maximised, and minimisedTop().
        return Math.max(0, Math.min(top, draggedView.minimisedTop()));
    }

    @Override public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        draggedView.moved(left, dy);
    }

    /**
     * A sideways drag closes past the transformer's thresholds, else goes back to minimised; a
     * vertical one maximises when moving up or, at rest, in the upper half, else minimises.
     */
    @Override public void onViewReleased(View releasedChild, float xvel, float yvel) {
        // Every branch starts a slide, and its end reaches onViewDragStateChanged with the idle
        // state, which calls settled().
        if (draggedView.draggedSideways) {
            if (draggedView.transformer.isBeyondRightThreshold()) {
                draggedView.closeToRight();
            } else if (draggedView.transformer.isBeyondLeftThreshold()) {
                draggedView.closeToLeft();
            } else {
                draggedView.minimize();
            }
        } else if (yvel < 0 || yvel == 0 && draggedView.transformer.isAboveTheMiddle()) {
            draggedView.maximize();
        } else {
            draggedView.minimize();
        }
        // Cleared here so the next drag starts out vertical.
        draggedView.draggedSideways = false;
    }

    @Override public void onViewDragStateChanged(int state) {
        // Only the end of a drag or slide is passed on, not its start.
        if (state == ViewDragHelper.STATE_IDLE) {
            draggedView.settled();
        }
    }
}

/*
 * Hosts one DraggableView inside a FrameLayout and forwards every position command and query to
 * it. The caller first sets the fragment manager and both fragments, then calls initializeView(),
 * which builds a fresh DraggableView and commits both fragments into its top and bottom
 * containers. Every call that goes through draggedView must come after initializeView():
 * setDraggableListener, show, the state queries and the move commands. The topViewResize
 * attribute, read once at construction, picks how the top view shrinks in every view this panel
 * builds.
 */
package com.github.selvolia;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import ke.co.standardmedia.android.ktn.R;

/**
 * A panel whose top fragment (the player) can be dragged down to a small view at the bottom
 * right, up again, and sideways off the screen from there; the bottom fragment lies below the top
 * one. Set the fragment manager and both fragments, then call initializeView() to build it.
 */
public class DraggablePanel extends FrameLayout {

    /**
     * The attribute topViewResize: resize the top view as it goes down instead of scaling it.
     */
    private final boolean topViewResize;
    private FragmentManager fragmentManager;
    private Fragment topFragment;
    private Fragment bottomFragment;
    /**
     * Built by initializeView(); until then the members that read the position throw
     * NullPointerException.
     */
    private DraggableView draggedView;

    /**
     * Passes no attribute set, so topViewResize is read without any layout attributes.
     */
    public DraggablePanel(Context context) {
        this(context, null);
    }

    /**
     * Reads topViewResize with false as the default, so the scale transformer is used unless the
     * attribute asks for resizing, then recycles the typed array once the value is read.
     */
    public DraggablePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.DraggablePanel);
        topViewResize = attributes.getBoolean(R.styleable.DraggablePanel_topViewResize, false);
        attributes.recycle();
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setTopFragment(Fragment topFragment) {
        this.topFragment = topFragment;
    }

    public void setBottomFragment(Fragment bottomFragment) {
        this.bottomFragment = bottomFragment;
    }

    /**
     * Builds the dragged view and attaches both fragments to it at once.
     */
    public void initializeView() {
        // Drops the dragged view an earlier call built, so a second call rebuilds the panel
        // instead of stacking views.
        removeAllViews();
        draggedView = new DraggableView(getContext(), topViewResize);
        // The new view holds the panel_top and panel_bottom containers, so it must be in this
        // hierarchy before the transaction below looks them up.
        addView(draggedView);
        // commitNow() runs the transaction synchronously, so both fragments are attached when this
        // returns, and setFragmentManager, setTopFragment and setBottomFragment must have been
        // called first.
        fragmentManager.beginTransaction()
                .replace(R.id.panel_top, topFragment)
                .replace(R.id.panel_bottom, bottomFragment)
                .commitNow();
    }

    /**
     * The listener is stored on the current dragged view, so initializeView() must run first, and
     * a later initializeView() builds a view without it that needs this call again.
     */
    public void setDraggableListener(DraggableListener listener) {
        draggedView.listener = listener;
    }

    /**
     * Shows the panel, maximised.
     */
    public void show() {
        // Makes the panel visible, then starts a slide to the top from wherever the top view
        // rests.
        setVisibility(VISIBLE);
        maximize();
    }

    /**
     * @return true when maximised.
     */
    public boolean isMaximized() {
        // Both queries read the live position through the transformer, so during a slide both
        // return false.
        return draggedView.isMaximized();
    }

    /**
     * @return true when minimised.
     */
    public boolean isMinimized() {
        return draggedView.isMinimized();
    }

    /**
     * Maximises, also from a closed state.
     */
    public void maximize() {
        // Starts an animated slide and returns at once; the listener hears the end state only when
        // the drag helper goes idle.
        draggedView.maximize();
    }

    /**
     * The target is computed from the current parent size and the transformer's minimum sizes.
     */
    public void minimize() {
        draggedView.minimize();
    }

    /**
     * Closes to the left.
     */
    public void closeToLeft() {
        draggedView.closeToLeft();
    }

    /**
     * Closes to the right.
     */
    public void closeToRight() {
        draggedView.closeToRight();
    }
}

/*
 * Stand-in for the guideview library (com.binioter:guideview, not served on Maven Central): only the
 * members this app calls.
 */
package com.binioter.guideview;

import android.view.LayoutInflater;
import android.view.View;

/**
 * A view placed on the guide overlay next to the highlighted target.
 * {@link #getAnchor()} picks the target's side, {@link #getFitPosition()} the alignment along that
 * side; the offsets (dp) then move it.
 */
public interface Component {
    int ANCHOR_LEFT = 1;
    int ANCHOR_TOP = 2;
    int ANCHOR_RIGHT = 3;
    int ANCHOR_BOTTOM = 4;
    int ANCHOR_OVER = 5;

    /** Aligned with the target's start (left or top edge). */
    int FIT_START = 16;
    /** Aligned with the target's end (right or bottom edge). */
    int FIT_END = 32;
    /** Centred on the target. */
    int FIT_CENTER = 48;

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    int getXOffset();

    int getYOffset();
}

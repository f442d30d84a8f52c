/*
 * Pads every item by the same margin in pixels on all four sides, so neighbouring cells sit twice
 * the margin apart: with 8, that is 16 pixels.
 */
package com.beldavel.translator.AppUpdate;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewMargin extends RecyclerView.ItemDecoration {
    private int margin;

    public RecyclerViewMargin(int margin) {

        this.margin = margin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        parent.getChildLayoutPosition(view);
        outRect.right=margin;
        outRect.bottom=margin;
        outRect.top=margin;
        outRect.left=margin;
    }
}

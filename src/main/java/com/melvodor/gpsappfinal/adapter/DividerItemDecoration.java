/*
 * Draws the theme's list divider after each visible child of a RecyclerView and reserves room for
 * it in the item offsets. The orientation decides whether the divider is drawn below each child or
 * to its right.
 */
package com.melvodor.gpsappfinal.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Holds the single theme attribute to resolve; index 0 in the constructor refers to it.
     */
    private static final int[] ATTRS = new int[]{

            android.R.attr.listDivider
    };
    private Drawable divider;
    private int orientation;

    public DividerItemDecoration(Context context, int orientation) {

        TypedArray a = context.obtainStyledAttributes(ATTRS);

        divider = a.getDrawable(0);

        // The TypedArray must be recycled once the drawable has been read.
        a.recycle();

        setOrientation(orientation);

    }

    public void setOrientation(int orientation) {

        // Only the two LinearLayoutManager orientations are accepted, and the constructor goes
        // through this same check.
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }

        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {

        // Any orientation other than VERTICAL can only be HORIZONTAL, because setOrientation
        // rejects all other values.
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);

        } else {
            drawHorizontal(c, parent);
        }

    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        // The divider spans the parent's width inside its padding, no matter how wide the child
        // is.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // With a child bottom of 200, a bottom margin of 8 and a divider height of 2, the
            // divider covers 208 to 210.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }

    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // This works like the vertical case but along x: it starts after the child's right
            // edge plus its right margin.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {

        if (orientation == LinearLayoutManager.VERTICAL) {
            // Every item reserves space after itself, the last one included, and this space equals
            // the divider's intrinsic size.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());

        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }
}

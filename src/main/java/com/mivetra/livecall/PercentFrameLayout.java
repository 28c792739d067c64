/*
 * Lays out children inside a box sized as a percentage of the view. Measuring offers each visible
 * child at most widthPercent and heightPercent of the space, and layout centres each child within
 * that box. Both percentages default to 100, so by default children are centred in the whole view.
 * Children marked GONE are neither measured nor placed.
 */
package com.mivetra.livecall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class PercentFrameLayout extends ViewGroup {
    public int widthPercent = 100;
    public int heightPercent = 100;

    public PercentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        // Integer math rounds down: with width 1080 and widthPercent 50, childWidth is 540.
        int childWidth = width * this.widthPercent / 100;
        int childHeight = height * this.heightPercent / 100;
        // start of the area the children are centered in
        int areaLeft = left;
        int areaTop = top;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                int childMeasuredWidth = child.getMeasuredWidth();
                int childMeasuredHeight = child.getMeasuredHeight();
                // Centres the child in the box: a child measured at 300 in a 540 box gets (540 -
                // 300) / 2 = 120, plus areaLeft.
                int childLeft = (childWidth - childMeasuredWidth) / 2 + areaLeft;
                int childTop = (childHeight - childMeasuredHeight) / 2 + areaTop;
                child.layout(childLeft, childTop, childMeasuredWidth + childLeft, childMeasuredHeight + childTop);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize returns the spec's size for AT_MOST and EXACTLY specs, and the view then
        // claims that size exactly.
        int width = getDefaultSize(Integer.MAX_VALUE, widthMeasureSpec);
        int height = getDefaultSize(Integer.MAX_VALUE, heightMeasureSpec);
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        // AT_MOST lets a child be smaller than the box, which the centring in onLayout turns into
        // equal margins on both sides.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(this.widthPercent * width / 100, MeasureSpec.AT_MOST);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(this.heightPercent * height / 100, MeasureSpec.AT_MOST);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(childWidthSpec, childHeightSpec);
            }
        }
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        // Returning false marks this as a non-scrolling container, so a child's pressed state
        // shows at once.
        return false;
    }
}

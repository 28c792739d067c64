package com.mivetra.livecall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Centers every visible child inside a box of widthPercent by heightPercent of this view's size;
 * the default of 100 uses the full size.
 */
public class PercentFrameLayout extends ViewGroup {
    public int widthPercent = 100;
    public int heightPercent = 100;

    public PercentFrameLayout(Context context, AttributeSet paramAttributeSet) {
        super(context, paramAttributeSet);
    }


    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        // Integer division truncates, e.g. width 1080 at 50 percent gives 540, and width 1079
        // gives 539.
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
                // A child larger than the box gets a negative offset and overflows equally on both
                // sides.
                int childLeft = (childWidth - childMeasuredWidth) / 2 + areaLeft;
                int childTop = (childHeight - childMeasuredHeight) / 2 + areaTop;
                child.layout(childLeft, childTop, childMeasuredWidth + childLeft, childMeasuredHeight + childTop);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int i = getDefaultSize(Integer.MAX_VALUE, widthMeasureSpec);
        int j = getDefaultSize(Integer.MAX_VALUE, heightMeasureSpec);
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(i, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(j, MeasureSpec.EXACTLY));
        // Children may take at most the percent share of the size this view was given.
        i = MeasureSpec.makeMeasureSpec(this.widthPercent * i / 100, MeasureSpec.AT_MOST);
        j = MeasureSpec.makeMeasureSpec(this.heightPercent * j / 100, MeasureSpec.AT_MOST);
        int k = getChildCount();
        for (int n = 0; n < k; n++) {
            View localView = getChildAt(n);
            if (localView.getVisibility() != GONE) {
                localView.measure(i, j);
            }
        }
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        // Returns false because this layout does not scroll, so pressed state is shown at once.
        return false;
    }
}

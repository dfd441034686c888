/*
 * ImageView that keeps the width its parent allows and forces a 3:4 portrait shape.
 */
package com.zalmemex.ai.face.star.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose height is always 4/3 of its measured width.
 */
public class Ratio34ImageView extends ImageView {

    public Ratio34ImageView(Context context) {
        super(context);
    }

    public Ratio34ImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure must run first so that getMeasuredWidth holds the width from this pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // Integer division rounds down: a width of 300 gives a height of 400, and a width of 100
        // gives 133.
        setMeasuredDimension(width, width * 4 / 3);
    }
}

/*
 * Holds one scale factor computed from the screen width and applies it depth first to a view and
 * all its descendants. init must run before scaleView; otherwise the factor stays 1 and views come
 * out unchanged. Each call scales whatever sizes the views hold at that moment, so a tree must be
 * scaled only once.
 */
package com.raltevo.helpers;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The layouts give their sizes in pixels for a screen BASE_WIDTH pixels wide. scaleView scales an
 * inflated view tree's fixed sizes, margins, paddings and text sizes to the actual screen width.
 */
public class ViewFactory {

    private static final float BASE_WIDTH = 480f;
    private static final ViewFactory instance = new ViewFactory();

    private float scaleFactor = 1f;

    public static ViewFactory getInstance() {
        return instance;
    }

    public void init(Activity activity) {
        // For example, a 720 px wide screen gives 720 / 480 = 1.5.
        scaleFactor = activity.getResources().getDisplayMetrics().widthPixels / BASE_WIDTH;
    }

    public float getTextScaleFactor() {
        // Text sizes use the same factor as every other dimension.
        return scaleFactor;
    }

    public void scaleView(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            // Only positive sizes are fixed values. MATCH_PARENT and WRAP_CONTENT are negative
            // constants and zero means no size, so those stay as they are.
            if (params.width > 0) {
                params.width = scale(params.width);
            }
            if (params.height > 0) {
                params.height = scale(params.height);
            }
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                margins.setMargins(scale(margins.leftMargin), scale(margins.topMargin),
                        scale(margins.rightMargin), scale(margins.bottomMargin));
            }
        }
        view.setPadding(scale(view.getPaddingLeft()), scale(view.getPaddingTop()),
                scale(view.getPaddingRight()), scale(view.getPaddingBottom()));
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // getTextSize returns pixels, so the size is set back in pixels; a 20 px text at
            // factor 1.5 becomes 30 px.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * scaleFactor);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // The recursion reaches every descendant, so one call on the root is enough.
                scaleView(group.getChildAt(i));
            }
        }
    }

    private int scale(int size) {
        // The cast truncates toward zero: with factor 1.5, a 5 px margin becomes 7, not 8.
        return (int) (size * scaleFactor);
    }
}

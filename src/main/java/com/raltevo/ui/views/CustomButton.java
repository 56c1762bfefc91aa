/*
 * A plain Button subclass, created from layout XML through its two-argument constructor.
 */
package com.raltevo.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A dialog button. In the text dialog its label is the text view laid over it.
 */
public class CustomButton extends Button {

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

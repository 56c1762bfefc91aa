/*
 * An EditText with only the constructor that layout inflation uses.
 */
package com.raltevo.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class AnyEditTextView extends EditText {

    public AnyEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Caches references to the widgets of one inflated layout, looking each up by id once in the
 * constructor so callers read these public fields instead of searching the view tree again.
 */
package com.raltevo.ui.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.raltevo.R;
import com.raltevo.ui.views.AnyEditTextView;
import com.raltevo.ui.views.AnyTextView;

/**
 * The Class FragmentHome.
 */
@SuppressWarnings("ALL")
public class FragmentHome extends BaseViewHolder {
    public LinearLayout lnrMagnifier;
    public View viewSideMenuBtn;
    /**
     * The txt from selector.
     */
    public AnyTextView txtFromSelector;

    /**
     * The edt message.
     */
    public AnyEditTextView edtMessage;

    /**
     * The txt to selector.
     */
    public AnyTextView txtToSelector;

    public LinearLayout lnrTranslate;


    /**
     * Instantiates a new fragment home.
     * @param view the view
     */
    public FragmentHome(View view) {
        // Lookups search only the given view's hierarchy; a missing id leaves that field null.
        txtFromSelector = view.findViewById(R.id.txtFromSelector);
        edtMessage = view.findViewById(R.id.edtMessage);
        txtToSelector = view.findViewById(R.id.txtToSelector);
        lnrMagnifier = view.findViewById(R.id.lnrMagnifier);
        lnrTranslate = view.findViewById(R.id.lnrTranslate);
        imgAddText = view.findViewById(R.id.imgAddText);
        viewSideMenuBtn = view.findViewById(R.id.viewSideMenuBtn);
    }

    /**
     * Declared below the constructor but still assigned there; declaration order does not matter
     * for that.
     */
    public ImageView imgAddText;


}

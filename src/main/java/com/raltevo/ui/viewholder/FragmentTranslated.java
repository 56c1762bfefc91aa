/*
 * Caches the message label, magnifier layout, voice image and side-menu view of one inflated
 * layout, found by id once in the constructor and then read through public fields.
 */
package com.raltevo.ui.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.raltevo.R;
import com.raltevo.ui.views.AnyTextView;

/**
 * The Class FragmentTranslated.
 */
@SuppressWarnings("ALL")
public class FragmentTranslated extends BaseViewHolder {
    public LinearLayout lnrMagnifier;
    public ImageView imgVoice;
    public View viewSideMenuBtn;

    /* Textboxes */
    public AnyTextView txtMessage;

    /**
     * Instantiates a new fragment translated.
     * @param view the view
     */
    public FragmentTranslated(View view) {
        // Only the passed view's hierarchy is searched; an absent id leaves its field null.
        txtMessage = view.findViewById(R.id.txtMessage);
        lnrMagnifier = view.findViewById(R.id.lnrMagnifier);
        imgVoice = view.findViewById(R.id.imgVoice);
        viewSideMenuBtn = view.findViewById(R.id.viewSideMenuBtn);
    }
}

package com.raltevo.ui.viewholder;

import android.view.View;

import com.raltevo.R;
import com.raltevo.ui.views.AnyTextView;

/**
 * The Class FragmentFullscreen.
 */
@SuppressWarnings("ALL")
public class FragmentFullscreen extends BaseViewHolder {

    /**
     * The txt message.
     */
    public AnyTextView txtMessage;

    /**
     * Instantiates a new fragment fullscreen.
     * @param view the view
     */
    public FragmentFullscreen(View view) {
        // Stays null if the passed view has no txtMessage; a non-AnyTextView there throws
        // ClassCastException.
        txtMessage = view.findViewById(R.id.txtMessage);
    }
}

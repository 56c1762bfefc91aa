package com.raltevo.ui.viewholder;

/**
 * The Class BaseViewHolder.
 *
 */
public class BaseViewHolder {


    /**
     * Instantiates a new base view holder.
     */
    public BaseViewHolder() {
    }
}

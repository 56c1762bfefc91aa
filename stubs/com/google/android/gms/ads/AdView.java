/*
 * Stand-in for the mobile ads SDK's banner AdView (ad services are not rebuilt here): a plain,
 * empty view that is gone from the layout and shows no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Hidden here; the SDK's AdView stays visible and shows ads.
        setVisibility(GONE);
    }

    public void loadAd(AdRequest request) {
    }
}

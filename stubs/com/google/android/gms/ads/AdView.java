// Stand-in for the Google Mobile Ads SDK (an ad service is not rebuilt here): an empty view that
// the layouts hold; loading loads nothing and opens no connection.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    /**
     * A plain View here, unlike the SDK's AdView, which is a ViewGroup.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}

// Stand-in for the ads SDK, which loads no ad here (no ad service): a banner view that layouts
// inflate and that stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // No ad service answers, so no ad is added and the banner stays empty.
    public void loadAd(AdRequest adRequest) {
    }
}

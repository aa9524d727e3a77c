package com.tallalix.home;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/** The toggle bar's scroller: a Scroller driven by an (elastic) interpolator. */
public class ElasticScroller extends Scroller {
    public ElasticScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }
}

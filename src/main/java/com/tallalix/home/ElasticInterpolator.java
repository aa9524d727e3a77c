/*
 * Gives an ease-out curve that can overshoot before settling, with a tension that can be changed
 * between uses.
 */
package com.tallalix.home;

import android.view.animation.Interpolator;

public class ElasticInterpolator implements Interpolator{
    private float mTension;
    private static final float DEFAULT_TENSION = 1.3f;

    public ElasticInterpolator(){
        mTension = DEFAULT_TENSION;
    }

    public ElasticInterpolator(float tension){
        mTension = tension;
    }
    
    public void disableSettle(){
        mTension = 0.0f;
    }

    public float getInterpolation(float t) {

        t -= 1.0f;

        // With u = t - 1, the result is u²((T+1)u + T) + 1. This gives 0 at t = 0 and 1 at t = 1,
        // and T = 0 gives a cubic curve with no overshoot.
        return t * t * ((mTension + 1) * t + mTension) + 1.0f;
    }

    public void setDistance(int distance){
        // A distance of 2 gives a tension of 0.65, and zero or a negative distance keeps 1.3.
        mTension = distance > 0 ? DEFAULT_TENSION / distance : DEFAULT_TENSION;
    }

    public void setTension(float tension){
        mTension = tension;
    }
}

/*
 * Animates the charging dots frame by frame. On each animator tick it moves expired dots from the
 * running list into a reuse pool, starts one new or recycled dot once the spawn interval has
 * passed, recomputes the position of each running dot, and asks the view to redraw. All of this
 * state lives in fields and lists of the owning EdotView, which this listener reads and changes
 * directly.
 */
package com.tallalix.lite.lockscreen;

import android.animation.ValueAnimator;
import android.graphics.Point;

class EdotViewUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * The view whose lists and animation settings every frame reads and updates.
     */
    final EdotView edotView;

    EdotViewUpdateListener(EdotView view){
        edotView = view;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        //移除已过期的
        long currentTime = System.currentTimeMillis();
        // A dot expires once it has run for mPlayAnimTime seconds or its y has reached the top
        // edge. The i-- after a removal keeps the index on the element that shifted into the freed
        // slot, so no dot is skipped.
        for(int i=0;i<edotView.mRunningList.size();i++){
            if((currentTime - edotView.mRunningList.get(i).getStartTime()) >= (edotView.mPlayAnimTime * 1000) || edotView.mRunningList.get(i).getPosition().y <= 0){
                edotView.mPreparedList.add(edotView.mRunningList.get(i));
                edotView.mRunningList.remove(i);
                i--;
            }
        }
        // The very first frame creates a seed dot that is not added to the running list. It exists
        // only so the spawn check below has a start time to compare against.
        if(edotView.mLastEdotInfo == null){
            edotView.mLastEdotInfo = edotView.new EdotInfo(edotView.EDOT_SLIDE[edotView.getRandom(2)],edotView.EDOT_AMPLITUDE[edotView.getRandom(12)],edotView.EDOT_SPEED[edotView.getRandom(9)],edotView.getRandom(9),System.currentTimeMillis(),new Point(edotView.mViewWidth,edotView.mViewHeight),1);
        }
        // The spawn interval spreads mMaxEdotCount dots across one play time. For example,
        // mPlayAnimTime 3 and mMaxEdotCount 6 give 3000 / 6 = 500 ms between dots, using integer
        // arithmetic.
        if((currentTime - edotView.mLastEdotInfo.mStartTime) >= (edotView.mPlayAnimTime * 1000 / edotView.mMaxEdotCount)){
            // If the pool is empty, a fresh dot is allocated; otherwise the oldest pooled dot is
            // reused so the running list does not allocate a new dot every interval.
            if(edotView.mPreparedList==null || edotView.mPreparedList.isEmpty()){
                EdotView.EdotInfo edotInfo = edotView.new EdotInfo(edotView.EDOT_SLIDE[edotView.getRandom(2)],edotView.EDOT_AMPLITUDE[edotView.getRandom(12)],edotView.EDOT_SPEED[edotView.getRandom(9)],edotView.getRandom(9),currentTime,new Point(edotView.mViewWidth,edotView.mViewHeight),1);
                edotView.mRunningList.add(edotInfo);
                edotView.mLastEdotInfo = edotInfo;
            }else{
                // Every attribute of the recycled dot is reset and re-randomized, so nothing from
                // its previous run, including its old position at the top, carries over.
                EdotView.EdotInfo tmp = edotView.mPreparedList.get(0);
                tmp.setStartTime(currentTime);
                tmp.setAlpha(1);
                tmp.setScale(edotView.getRandom(9));
                tmp.setSpeed(edotView.EDOT_SPEED[edotView.getRandom(9)]);
                tmp.setAmplitude(edotView.EDOT_AMPLITUDE[edotView.getRandom(12)]);
                tmp.setPosition(new Point(edotView.mViewWidth,edotView.mViewHeight));
                tmp.setSlide(edotView.EDOT_SLIDE[edotView.getRandom(2)]);
                edotView.mRunningList.add(tmp);
                edotView.mLastEdotInfo = tmp;
                edotView.mPreparedList.remove(0);
            }
        }
        for(int i=0;i<edotView.mRunningList.size();i++){
            EdotView.EdotInfo info = edotView.mRunningList.get(i);
            // progress is the fraction of play time elapsed, e.g. 1500 ms of a 3 s play time gives
            // 0.5. Speed scales it for the vertical travel: speed 2 at progress 0.5 gives y =
            // height * (1 - 1) = 0, so the dot is retired on the next frame.
            float progress = (currentTime - info.getStartTime()) * 1.0f / (edotView.mPlayAnimTime * 1000);
            float rProgress = info.mSpeed * progress;
            Point p = new Point();
            p.y = (int)(edotView.mViewHeight * (1 - rProgress));
            // x swings around the horizontal centre along a sine curve, and LEFT and the other
            // slide value mirror each other. The swing uses the unscaled progress, so a dot's
            // speed changes how fast it rises but not its sway rate.
            if(info.mSlide == EdotView.SLIDE.LEFT){
                p.x = (int) (edotView.mViewWidth/2 + info.mAmplitude*edotView.mEdotAmplitude*Math.sin(progress*(edotView.mAmplitudeFactor*edotView.mPlayAnimTime)));
            }else{
                p.x = (int) (edotView.mViewWidth/2 - info.mAmplitude*edotView.mEdotAmplitude*Math.sin(progress*(edotView.mAmplitudeFactor*edotView.mPlayAnimTime)));
            }
            info.setPosition(p);
        }
        // Only schedules a redraw; the view's drawing then reads the positions stored above.
        edotView.postInvalidate();
    }
}

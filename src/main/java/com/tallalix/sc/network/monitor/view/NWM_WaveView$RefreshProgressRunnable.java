/*
 * Drives the wave view's water-level animation and reschedules itself on the view's handler every
 * 30 ms, holding the view's lock. While a level change is pending, the level moves by a speed that
 * rises for the first half of mTimeCount ticks and falls for the second half. After the last tick
 * it lands exactly on waveAnimateEnd. With no change pending, the level simply follows mProgress.
 */
package com.tallalix.sc.network.monitor.view;

class NWM_WaveView$RefreshProgressRunnable implements Runnable {

    final NWM_WaveView waveView;

    NWM_WaveView$RefreshProgressRunnable(NWM_WaveView waveView) {
      this.waveView = waveView;
    }

    public void run() {
      synchronized (this.waveView) {
        if (this.waveView.mWaveTopChange) {


          if (this.waveView.mTimeCompute >= this.waveView.mTimeCount) {
            // Maps a percentage to a y offset below a 30-pixel margin: height 330 at 50% gives 30
            // + 300 * 0.5 = 180.
            this.waveView.waveToTop = 30
                    + (this.waveView.getHeight() - 30) * (this.waveView.waveAnimateEnd / 100f);
            this.waveView.mWaveTopChange = false;
            this.waveView.mProgress = this.waveView.waveAnimateEnd;
            this.waveView.mTimeCompute = 0;
            this.waveView.calculatePath();
          } else {
            if (this.waveView.mTimeCompute < this.waveView.mTimeCount / 2) {// 加速阶段
            if (this.waveView.mAnimateDistance > 0) {// 水位高需要向下移动
                this.waveView.waveToTop =
                        this.waveView.waveToTop + this.waveView.mSpeed;
              } else {
                this.waveView.waveToTop =
                        this.waveView.waveToTop - this.waveView.mSpeed;
              }
              this.waveView.mSpeed =
                      this.waveView.mSpeed + this.waveView.mAccelerated;
            } else {// 减速阶段
            if (this.waveView.mAnimateDistance > 0) {// 水位高需要向下移动
                this.waveView.waveToTop =
                        this.waveView.waveToTop + this.waveView.mSpeed;
              } else {
                this.waveView.waveToTop =
                        this.waveView.waveToTop - this.waveView.mSpeed;
              }
              this.waveView.mSpeed =
                      this.waveView.mSpeed - this.waveView.mAccelerated;
              // Clamping keeps the deceleration from reversing the wave's direction.
              if (this.waveView.mSpeed < 0) {
                this.waveView.mSpeed = 0;
              }
            }
            this.waveView.mTimeCompute++;
          }
        } else {
          this.waveView.waveToTop = 30
                  + (this.waveView.getHeight() - 30) * (this.waveView.mProgress / 100f);
          this.waveView.mTimeCompute = 0;
          this.waveView.calculatePath();
        }
          this.waveView.invalidate();
        // Reposting keeps the loop running for as long as the view has a handler.
        this.waveView.getHandler().postDelayed(this,
            30); // 30ms刷新一次
      }
    }

  }

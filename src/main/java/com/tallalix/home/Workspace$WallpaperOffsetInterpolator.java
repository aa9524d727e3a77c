/*
 * Tracks the wallpaper's current and target offsets; targets are kept within 0..1, and the
 * vertical offset starts centred at 0.5. computeScrollOffset snaps the horizontal offset to its
 * target in one call, while computeScrollOffsetForChangeState moves it a time-based fraction of
 * the way on each call, returning true while it still changes. The vertical offset changes only
 * through jumpToFinal.
 */
package com.tallalix.home;

class Workspace$WallpaperOffsetInterpolator {
    final Workspace workspace;
    float mFinalHorizontalWallpaperOffset = 0.0f;
    float mFinalVerticalWallpaperOffset = 0.5f;
    float mHorizontalWallpaperOffset = 0.0f;
    float mVerticalWallpaperOffset = 0.5f;
    /**
     * Time of the last animated step in ms; it starts at 0, so the first step counts as the 33 ms
     * maximum.
     */
    long mLastWallpaperOffsetUpdateTime;
    float mLastSetWallpaperOffsetSteps = 0.0f;

    public Workspace$WallpaperOffsetInterpolator(Workspace workspace, Workspace target) {
        this.workspace = workspace;
    }

    /**
     * The wallpaper manager is called only when the step differs from the last one sent, always
     * with a vertical step of 1.
     */
    final void setWallpaperOffsetSteps(float xOffset) {
        if (this.mLastSetWallpaperOffsetSteps != xOffset) {
            workspace.mWallpaperManager.setWallpaperOffsetSteps(xOffset, 1.0f);
            this.mLastSetWallpaperOffsetSteps = xOffset;
        }
    }

    public boolean computeScrollOffset() {
        if (Float.compare(this.mHorizontalWallpaperOffset, this.mFinalHorizontalWallpaperOffset) == 0) {
            return false;
        }
        this.mHorizontalWallpaperOffset = this.mFinalHorizontalWallpaperOffset;
        return true;
    }

    public boolean computeScrollOffsetForChangeState() {
        if (Float.compare(this.mHorizontalWallpaperOffset, this.mFinalHorizontalWallpaperOffset) == 0) {
            return false;
        }
        final boolean isLandscape = workspace.mDisplayWidth > workspace.mDisplayHeight;
        final long NUM_FRAMES = 33;

        // Elapsed time since the last step is clamped to 1..33 ms, so a call after 100 ms counts
        // as 33.
        final long timePassed = Math.max(1, Math.min(NUM_FRAMES, System.currentTimeMillis() - this.mLastWallpaperOffsetUpdateTime));
        float delta = this.mFinalHorizontalWallpaperOffset - this.mHorizontalWallpaperOffset;

        final float MAX_PIXELS_PER_SECOND = isLandscape ? 0.27f : 0.5f;
        final float MAX_PIXELS_PER_FRAME = MAX_PIXELS_PER_SECOND / NUM_FRAMES;

        if (Math.abs(MAX_PIXELS_PER_FRAME) < 1e-5f) {
            this.mHorizontalWallpaperOffset = this.mFinalHorizontalWallpaperOffset;
        } else {
            // Moves a fraction of the remaining distance: in portrait, 0.5/33 per ms, so 20 ms
            // covers about 30% of delta; the fraction is capped at 1, so the offset cannot pass
            // its target.
            this.mHorizontalWallpaperOffset = Math.min(1.0f, MAX_PIXELS_PER_FRAME * timePassed) * delta + this.mHorizontalWallpaperOffset;
        }
        this.mLastWallpaperOffsetUpdateTime = System.currentTimeMillis();
        return true;
    }

    public float getCurrX() {
        return this.mHorizontalWallpaperOffset;
    }

    public float getCurrY() {
        return this.mVerticalWallpaperOffset;
    }

    public float getFinalX() {
        return this.mFinalHorizontalWallpaperOffset;
    }

    public float getFinalY() {
        return this.mFinalVerticalWallpaperOffset;
    }

    public void jumpToFinal() {
        this.mHorizontalWallpaperOffset = this.mFinalHorizontalWallpaperOffset;
        this.mVerticalWallpaperOffset = this.mFinalVerticalWallpaperOffset;
    }

    public void setFinalX(float x) {
        // The target is clamped into 0..1, so 1.3 becomes 1.0 and -0.2 becomes 0.0.
        this.mFinalHorizontalWallpaperOffset = Math.max(0.0f, Math.min(x, 1.0f));
    }

    public void setFinalY(float y) {
        this.mFinalVerticalWallpaperOffset = Math.max(0.0f, Math.min(y, 1.0f));
    }
}

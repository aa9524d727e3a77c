package com.tallalix.home;

class Workspace$ResizeOrDeferRunnable implements Runnable
{
    final Workspace this$0;
    final Runnable val$resizeRunnable;
    
    Workspace$ResizeOrDeferRunnable(final Workspace this$0, final Runnable val$resizeRunnable) {
        this.this$0 = this$0;
        this.val$resizeRunnable = val$resizeRunnable;
    }
    
    @Override
    public void run() {
        // While pages scroll, the resize is parked in mDelayedResizeRunnable instead of running
        // now; a later call overwrites it.
        if (!this.this$0.isPageMoving()) {
            this.val$resizeRunnable.run();
        }
        else {
            this.this$0.mDelayedResizeRunnable = this.val$resizeRunnable;
        }
    }
}

package com.tallalix.home;

class Workspace$StateChangeAnimatorListener$BeginShakeRunnable implements Runnable
{
    final Workspace$StateChangeAnimatorListener this$1;
    
    Workspace$StateChangeAnimatorListener$BeginShakeRunnable(final Workspace$StateChangeAnimatorListener this$1) {
        this.this$1 = this$1;
    }
    
    @Override
    public void run() {
        // Shaking starts only if the captured target state is not NORMAL.
        if (this.this$1.val$state != PagedView.State.NORMAL) {
            this.this$1.this$0.beginShakeAnimations(true);
        }
    }
}

package com.tallalix.home;

class Workspace$19$1 implements Runnable
{
    final Workspace$19 this$1;
    
    Workspace$19$1(final Workspace$19 this$1) {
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

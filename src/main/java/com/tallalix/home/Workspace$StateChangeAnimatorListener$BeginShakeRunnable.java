/*
 * Follow-up for the delete-icon animation that starts shake animations, passing true, unless the
 * owning listener's target state is NORMAL.
 */
package com.tallalix.home;

class Workspace$StateChangeAnimatorListener$BeginShakeRunnable implements Runnable
{
    final Workspace$StateChangeAnimatorListener stateChangeListener;
    
    Workspace$StateChangeAnimatorListener$BeginShakeRunnable(final Workspace$StateChangeAnimatorListener stateChangeListener) {
        this.stateChangeListener = stateChangeListener;
    }
    
    @Override
    public void run() {
        // The target state is final in the owning listener, so a transition into NORMAL never
        // starts shaking from here.
        if (this.stateChangeListener.state != PagedView.State.NORMAL) {
            this.stateChangeListener.workspace.beginShakeAnimations(true);
        }
    }
}

package com.tallalix.home;

/**
 * Runs shortly after an SMS arrives, once the message is in the provider: the unread counts are
 * read again, so the messaging icon's badge shows the new message.
 */
class Launcher$SystemEventReceiver$SmsUnreadRefreshRunnable implements Runnable {
    final Launcher$SystemEventReceiver receiver;

    Launcher$SystemEventReceiver$SmsUnreadRefreshRunnable(Launcher$SystemEventReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        this.receiver.launcher.mUnreadLoader.refreshUnreadCount();
    }
}

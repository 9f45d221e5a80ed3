/*
 * Posted after a successful submit; it marks the owning commit screen as submitted and only then
 * closes it.
 */
package com.selvinia.gdnx.ui.notice;

class HomeWorkCommitFinishRunnable implements Runnable{
    final HomeWorkSubmitHandler handler;
    HomeWorkCommitFinishRunnable(HomeWorkSubmitHandler handler){
        this.handler = handler;
    }
    @Override
    public void run() {
        handler.activity.markAsSubmitted();
        handler.activity.finish();
    }
}

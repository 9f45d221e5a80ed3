/*
 * Started by StatusHandler on a new thread, it passes the sync content string to
 * XwgService.dispatchContent off the HTTP callback; a JSONException is printed and the content is
 * dropped.
 */
package com.selvinia.gdnx.service;

import org.json.JSONException;

class ParseContentRunnable implements Runnable {
    final String content;
    final StatusHandler owner;
    ParseContentRunnable(StatusHandler owner, String content) {
        this.owner = owner;
        this.content = content;
    }

    @Override
    public void run() {
        try {
            owner.service.dispatchContent(content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Passes one JSON string to the owning SyncTask's XwgService.dispatchContent on whatever thread
 * runs it; a JSONException is printed and the string is dropped.
 */
package com.selvinia.gdnx.service;

import org.json.JSONException;

class JsonParseRunnable implements Runnable {
    final String json;
    final XwgService.SyncTask owner;
    JsonParseRunnable(XwgService.SyncTask owner, String json) {
        this.owner = owner;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            owner.service.dispatchContent(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Reloads the announcement list from the local database through the fragment's loadFromDb.
 */
package com.selvinia.gdnx.ui.fragment;

class BannounceRefreshTask implements Runnable {

    final BannounceFragmentNew fragment;

    BannounceRefreshTask(BannounceFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {

        fragment.loadFromDb();
    }
}

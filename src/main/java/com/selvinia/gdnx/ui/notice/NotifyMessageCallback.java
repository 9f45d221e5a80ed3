/*
 * Handler callback that returns true for MSG_TICK messages and false for all others, without
 * reading the stored activity.
 */
package com.selvinia.gdnx.ui.notice;

import android.os.Handler;
import android.os.Message;

        class NotifyMessageCallback implements Handler.Callback {
        final NotifyActivityMoreActivity activity;

        NotifyMessageCallback(NotifyActivityMoreActivity parent) {
            activity = parent;
        }

        @Override
        public boolean handleMessage(Message msg) {
            return msg.what == NotifyActivityMoreActivity.MSG_TICK;
        }
    }

/*
 * Handles TimerService's MSG_TIMER_TICK messages. Each tick reports the PayTimerBean's count and
 * order id to OrderSubject, then calls tickPayTimer for the same order, which may post the next
 * tick.
 */
package com.selvinia.gdnx.service;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.bean.PayTimerBean;
import com.selvinia.gdnx.ui.observer.OrderSubject;
import com.selvinia.gdnx.util.WeakRefHandler;

class TimerMessageHandler extends WeakRefHandler {
    final TimerService service;
    TimerMessageHandler(TimerService service,Context context) {
        super(context);
        this.service = service;
    }

    public void handleMessage(Message msg) {

        switch (msg.what) {

            case TimerService.MSG_TIMER_TICK:

                PayTimerBean timer = (PayTimerBean) msg.obj;

                // A tick without a PayTimerBean ends the chain for that message.
                if (timer == null) {

                    return;
                }

                OrderSubject.getInstance().notifyOrderCountChanged(timer.count, timer.order_id);

                service.tickPayTimer(timer.order_id);

                break;
        }
    }
}

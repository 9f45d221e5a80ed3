/*
 * Tells each registered SwitchUserObserver that the user switched: notifySwitchUser sends code 36,
 * and dispatch calls onSwitchUser on every observer of that type.
 */
package com.selvinia.gdnx.ui.observer;

public class SwitchUserSubject extends ObservableSubject {
    private SwitchUserSubject() {
    }

    /**
     * Created eagerly when the class is initialized; it is package-private, so code in the same
     * package can read it directly.
     */
    static final SwitchUserSubject INSTANCE = new SwitchUserSubject();

    public static SwitchUserSubject getInstance() {
        return INSTANCE;
    }

    public synchronized void notifySwitchUser(){
        dispatch(DISPATCH_SWITCH_USER);
    }

    /**
     * A compile-time constant, so dispatch can use it before this declaration.
     */
    public static final int DISPATCH_SWITCH_USER = 36;

    @Override
    public void dispatch(Object... objs) {
        int notifyType = (int) objs[0];
        switch (notifyType){
            case DISPATCH_SWITCH_USER:{
                // An empty or null list skips the loop.
                if(observers!=null&&observers.size()>0){
                    for(DataObserver observer:observers){
                        if(observer instanceof SwitchUserObserver){
                            SwitchUserObserver switchUserDataObserver = (SwitchUserObserver)observer;
                            switchUserDataObserver.onSwitchUser();
                        }
                    }
                }
                break;
            }
        }
    }
}

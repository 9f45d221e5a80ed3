/*
 * Singleton subject for campaign data. The delete and update methods first write to the LitePal
 * database, and every public method then dispatches an event code with its payload to the
 * registered observers that implement CompaignObserver. Event 67 carries a loaded list, 68 a
 * deleted cid and 69 an updated bean, and observers of other types in the shared list are skipped.
 * The public methods are synchronized on the instance, so a write and its notification run as one
 * step with respect to each other.
 */
package com.selvinia.gdnx.ui.observer;

import android.text.TextUtils;

import com.selvinia.gdnx.bean.sql.CompaignBean;
import com.selvinia.gdnx.util.DatabaseUtil;

import java.util.List;

import org.litepal.LitePal;

public class CompaignNotifier extends ObservableSubject {
    /**
     * Private, so the holder's instance is the only one.
     */
    private CompaignNotifier() {
    }

    public static CompaignNotifier getInstance() {
        return SingletonHolder.instance;
    }

    public synchronized <T> void notifyCompaignsLoaded(List<CompaignBean> data) {
        dispatch(EVENT_67, data);
    }

    /**
     * An empty cid does nothing; otherwise every row with that cid is deleted before observers
     * hear about it.
     */
    public synchronized <T> void deleteCompaign(String cid) {
        if (!TextUtils.isEmpty(cid)) {
            LitePal.deleteAll(CompaignBean.class, "cid = ?", cid);

            dispatch(EVENT_68, cid);
        }
    }

    /**
     * A null bean is ignored; otherwise the rows matching its cid are updated and observers
     * receive the same bean.
     */
    public synchronized <T> void updateCompaign(CompaignBean bean) {
        if (bean != null) {
            bean.updateAll("cid = ?", bean.getCid());

            dispatch(EVENT_69, bean);
        }
    }

    /**
     * Looks up the stored bean first, and an unknown cid skips both the write and the
     * notification. Example: status 0 is saved as -1, while 1 is saved as 1.
     */
    public synchronized <T> void updateCollected(String cid, int collectedStatus) {
        CompaignBean bean = DatabaseUtil.getCompaignById(cid);
        if (bean != null) {
            // 0 is stored as -1
            bean.setCollected(collectedStatus == 0 ? -1 : collectedStatus);

            bean.updateAll("cid = ?", bean.getCid());

            dispatch(EVENT_69, bean);
        }
    }

    /**
     * The payload type depends on params[0], so each code must be paired with the right object or
     * the cast throws ClassCastException; an unknown code does nothing.
     */
    @Override
    public void dispatch(Object... params) {
        switch ((Integer) params[0]) {
            case EVENT_67:
                if (observers != null) {
                    List<CompaignBean> list = (List<CompaignBean>) params[1];

                    for (DataObserver observer : observers) {
                        if (observer instanceof CompaignObserver) {
                            CompaignObserver dataObserver = (CompaignObserver) observer;
                            dataObserver.onCompaignsLoaded(list);
                        }
                    }
                }
                break;

            case EVENT_68:
                if (observers != null) {
                    String cid = (String) params[1];

                    for (DataObserver observer : observers) {
                        if (observer instanceof CompaignObserver) {
                            CompaignObserver dataObserver = (CompaignObserver) observer;
                            dataObserver.onCompaignDeleted(cid);
                        }
                    }
                }
                break;

            case EVENT_69:
                if (observers != null) {
                    CompaignBean bean = (CompaignBean) params[1];

                    for (DataObserver observer : observers) {
                        if (observer instanceof CompaignObserver) {
                            CompaignObserver dataObserver = (CompaignObserver) observer;
                            dataObserver.onCompaignUpdated(bean);
                        }
                    }
                }
        }
    }

    /**
     * Loaded on the first getInstance call, and JVM class initialization creates the instance
     * exactly once.
     */
    private static class SingletonHolder {
        static final CompaignNotifier instance = new CompaignNotifier();
    }
}

/*
 * Singleton that both changes pan records in the LitePal database and broadcasts each change.
 * Mutating methods first write through LitePal or DatabaseUtil and then call dispatch with a code
 * and the bean. Observers therefore run after the write, on the caller's thread, while the
 * subject's lock is held. dispatch maps codes 85 to 90, 92 and 93 to PanDataObserver callbacks and
 * skips observers of other types.
 */
package com.selvinia.gdnx.ui.observer;

import com.selvinia.gdnx.bean.sql.PanBeanNew;
import com.selvinia.gdnx.bean.sql.PanUploadBean;
import com.selvinia.gdnx.util.DatabaseUtil;

import java.util.List;

import org.litepal.LitePal;

public class PanSubject extends ObservableSubject {
    private static class SingletonHolder {
        static final PanSubject INSTANCE = new PanSubject();
    }
    public static PanSubject getInstance() {
        return SingletonHolder.INSTANCE;
    }

    protected PanSubject() {}
    synchronized public void notifyPanCreated(PanBeanNew pan) {
        dispatch(85, pan);
    }

    /**
     * Looks the row up before deleting so it can still be sent to onPanDeleted. When no row
     * matches, nothing is deleted and no event fires. If several rows share the id, all are
     * deleted but only the first is reported.
     */
    synchronized public void deletePan(String panId) {
        List<PanBeanNew> listPan = LitePal.where("pan_id=?", panId).find(PanBeanNew.class);
        if (listPan != null && listPan.size() > 0) {
            PanBeanNew pan = listPan.get(0);
            LitePal.deleteAll(PanBeanNew.class, "pan_id=?", panId);
            dispatch(86, pan);
        }
    }

    /**
     * Persists through DatabaseUtil.saveOrUpdatePanDownload before announcing code 87
     * (onPanAdded).
     */
    synchronized public void addPan(PanBeanNew pan) {
        DatabaseUtil.saveOrUpdatePanDownload(pan);
        dispatch(87, pan);
    }

    /**
     * Removes the pan's download rows via DatabaseUtil.deletePanDownloadsByPanId, then announces
     * code 88 (onPanUpdated).
     */
    synchronized public void updatePan(final PanBeanNew pan) {
        DatabaseUtil.deletePanDownloadsByPanId(pan);
        dispatch(88, pan);
    }

    synchronized public void notifyPanListRefreshed() {
        dispatch(90);
    }

    /**
     * updateAll writes the bean's values to every row whose pan_id matches, then announces code 89
     * (onPanSaved). A null pan is ignored and no event fires.
     */
    synchronized public void savePan(PanBeanNew pan) {
        if (pan != null) {
            pan.updateAll("pan_id=?", pan.getPan_id());
            dispatch(89, pan);
        }

    }
    /**
     * Loads the pan by id through DatabaseUtil, writes it back with updateAll and reuses code 89,
     * so observers see it as onPanSaved. An unknown id does nothing.
     */
    synchronized public void markPanCollected(String panId, int value) {
        PanBeanNew pan = DatabaseUtil.getPanById(panId);
        if (pan != null) {
            pan.updateAll("Pan_id=?", pan.getPan_id());
            dispatch(89, pan);
        }
    }


    /**
     * 通知有新的上传任务
     */
    synchronized public void notifyUploadAdded(PanUploadBean pan) {
        // Null beans are dropped here, so code 92 is never dispatched with a null upload from this
        // path.
        if (pan != null) {
            dispatch(92, pan);
        }
    }
    synchronized public void notifyUploadStatusChanged(boolean successful, PanUploadBean pan) {
        if (pan != null) {
            // successful is autoboxed into params[1] and the bean placed in params[2]; dispatch
            // reads them in that order.
            dispatch(93, successful, pan);
        }
    }

    /**
     * Each branch casts its payload only after observers is found non-null. Example:
     * notifyUploadStatusChanged(true, u) arrives as {93, true, u}, and each PanDataObserver gets
     * onUploadStatusChanged(true, u). Code 91 and other unknown codes fall through silently.
     */
    @Override
    public void dispatch(Object... params) {
        int notifyType = (int) params[0];
        if (notifyType == 87) {
            if (observers != null) {
                PanBeanNew pan = (PanBeanNew) params[1];
                for (DataObserver obs : observers) {
                    if (obs instanceof PanDataObserver) {
                        ((PanDataObserver) obs).onPanAdded(pan);
                    }
                }
            }
        } else if (notifyType == 86) {
            if (observers != null) {
                PanBeanNew pan = (PanBeanNew) params[1];
                for (DataObserver obs : observers) {
                    if (obs instanceof PanDataObserver) {
                        ((PanDataObserver) obs).onPanDeleted(pan);
                    }
                }
            }
        } else if (notifyType == 89) {
            if (observers != null) {
                PanBeanNew pan = (PanBeanNew) params[1];
                for (DataObserver obs : observers) {
                    if (obs instanceof PanDataObserver) {
                        ((PanDataObserver) obs).onPanSaved(pan);
                    }
                }
            }
        } else if (notifyType == 88) {
            if (observers != null) {
                PanBeanNew pan = (PanBeanNew) params[1];
                for (DataObserver obs : observers) {
                    if (obs instanceof PanDataObserver) {
                        ((PanDataObserver) obs).onPanUpdated(pan);
                    }
                }
            }
        } else if (notifyType == 85) {
            if (observers != null) {
                PanBeanNew pan = (PanBeanNew) params[1];
                for (DataObserver obs : observers) {
                    if (obs instanceof PanDataObserver) {
                        ((PanDataObserver) obs).onPanCreated(pan);
                    }
                }
            }
        } else if (notifyType == 90) {
            if (observers != null) {
                for (DataObserver obs : observers) {
                    if (obs instanceof PanDataObserver) {
                        ((PanDataObserver) obs).onPanListRefreshed();
                    }
                }
            }
        } else if (notifyType == 92) {
            if (observers != null) {
                PanUploadBean upload = (PanUploadBean) params[1];
                for (DataObserver obs : observers) {
                    if (obs instanceof PanDataObserver) {
                        ((PanDataObserver) obs).onUploadAdded(upload);
                    }
                }
            }
        } else if (notifyType == 93) {
            if (observers != null) {
                boolean successful = (boolean) params[1];
                PanUploadBean upload = (PanUploadBean) params[2];
                for (DataObserver obs : observers) {
                    if (obs instanceof PanDataObserver) {
                        ((PanDataObserver) obs).onUploadStatusChanged(successful, upload);
                    }
                }
            }
        }
    }
}

/*
 * Singleton that links lesson persistence to LessonDataObserver listeners. notifyLessonSaved only
 * broadcasts type 79, while deleteLesson removes the row and broadcasts type 80. Both methods hold
 * the instance lock while observers run.
 */
package com.selvinia.gdnx.ui.observer;

import com.selvinia.gdnx.bean.sql.LessonBean;
import com.selvinia.gdnx.util.DbUtil;

import org.litepal.LitePal;

public class LessonSubject extends ObservableSubject {
    protected LessonSubject() {
    }

    private static class LessonSubjectHolder {
        static final LessonSubject INSTANCE = new LessonSubject();
    }

    public static LessonSubject getInstance() {
        return LessonSubjectHolder.INSTANCE;
    }


    /**
     * Nothing is stored here, and a null bean is forwarded to observers as is.
     */
    public synchronized void notifyLessonSaved(LessonBean lessonBean) {
        dispatch(79, lessonBean);
    }

    public synchronized void deleteLesson(String lid) {
        // The bean is fetched before deletion, so observers still get its full contents. An lid
        // with no row leaves the table alone and sends no event.
        LessonBean lessonBean = DbUtil.getLessonById(lid);
        if (lessonBean != null) {
            // Removes every row with this lid.
            LitePal.deleteAll(LessonBean.class, "lid=?", lid);
            dispatch(80, lessonBean);
        }
    }

    @Override
    public void dispatch(Object... params) {
        // params[0] 为通知类型，params[1] 为通知数据
        int notifyType = (int) params[0];
        switch (notifyType) {
            case 79:
                if (observers != null) {
                    LessonBean lessonBean = (LessonBean) params[1];
                    for (DataObserver dataObserver : this.observers) {
                        if (dataObserver instanceof LessonDataObserver) {
                            final LessonDataObserver lessonDataObserver = (LessonDataObserver) dataObserver;
                            lessonDataObserver.onLessonSaved(lessonBean);
                        }
                    }
                }
                break;
            // Deletion events reach listeners through onLessonUpdated and carry the bean that was
            // read before the row was removed.
            case 80:
                if (observers != null) {
                    LessonBean lessonBean = (LessonBean) params[1];
                    for (DataObserver dataObserver : this.observers) {
                        if (dataObserver instanceof LessonDataObserver) {
                            final LessonDataObserver lessonDataObserver = (LessonDataObserver) dataObserver;
                            lessonDataObserver.onLessonUpdated(lessonBean);
                        }
                    }
                }
                break;
        }
    }
}

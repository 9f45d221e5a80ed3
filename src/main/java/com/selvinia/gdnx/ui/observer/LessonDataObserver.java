/*
 * Two LessonBean callbacks; LessonSubject calls onLessonUpdated after it deletes a lesson.
 */
package com.selvinia.gdnx.ui.observer;

import com.selvinia.gdnx.bean.sql.LessonBean;

public interface LessonDataObserver extends DataObserver {
    void onLessonSaved(LessonBean lessonBean);

    void onLessonUpdated(LessonBean lessonBean);
}

/*
 * Runnable that passes a saved submission to the owning activity's showSubmitDetail;
 * SubmitDataHandler posts it on a view so the call runs on the UI thread.
 */
package com.selvinia.gdnx.ui.notice;

import com.selvinia.gdnx.bean.sql.HomeworkSubmitBean;

class SubmitDetailRunnable implements Runnable {
  final SubmitDataHandler outer;
  final HomeworkSubmitBean bean;

  SubmitDetailRunnable(SubmitDataHandler outer, HomeworkSubmitBean bean) {
    this.outer = outer;
    this.bean = bean;
  }

  @Override
  public void run() {
    outer.activity.showSubmitDetail(bean);
  }
}

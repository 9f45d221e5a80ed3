/*
 * Result callback for HonorAdd's edit request; a timeout or network failure only shows a toast. On
 * status 1 it shows the success string and copies the edited values into the local honor: the
 * given title, gidCache as oid, trimmed content, the image index and its drawable id, and the JSON
 * from buildReceiversJson. It then passes the honor to HonorSubject and closes the screen.
 */
package com.selvinia.gdnx.ui.honor;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.HonorSubject;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;

class HonorEditHttpHandler extends QGHttpHandler<StatusBean> {
    final HonorAdd honorAdd;
    final String title;

    HonorEditHttpHandler(HonorAdd honorAdd, Context context, boolean isdialog, String title) {
        super(context, isdialog);
        this.honorAdd = honorAdd;
        this.title = title;
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.show(honorAdd, "网络连接超时，请重试");
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.show(honorAdd, "网络连接失败，请检查您的网络设置");
    }

    @Override
    public void onGetDataSuccess(StatusBean data) {
        if (data != null) {
            if (data.status == 1) {
                ToastUtil.show(honorAdd, honorAdd.getString(R.string.str_edit_success));
                // The local copy changes only after the server accepts the edit. If any step
                // throws, for example parseInt on a non-numeric imgIndex, the remaining steps are
                // skipped and only logged, yet the activity still finishes.
                try {
                    honorAdd.honor.setTitle(title);
                    honorAdd.honor.setOid(honorAdd.gidCache);
                    honorAdd.honor.setContent(honorAdd.contentEdit.getText().toString().trim());
                    honorAdd.honor.setImg(Integer.parseInt(honorAdd.imgIndex));
                    honorAdd.honor.setResId(AppUtil.getDrawableId(honorAdd, honorAdd.imgIndex));
                    String honorReceiversJson = honorAdd.buildReceiversJson();
                    honorAdd.honor.setHonorReceivers(honorReceiversJson);
                    HonorSubject.getInstance().saveHonor(honorAdd.honor);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                honorAdd.finish();
            } else {
                ToastUtil.show(honorAdd, data.message);
            }
        } else {
            // A null reply counts as a failure; the screen stays open.
            ToastUtil.show(honorAdd, "编辑失败，请重试");
        }
    }
}

// Stand-in for the Umeng push SDK (push service, not served): the answer to a device registration.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String failCode, String failDesc);
}

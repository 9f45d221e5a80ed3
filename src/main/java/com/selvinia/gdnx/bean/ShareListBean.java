/*
 * Holds a status, a num count, and the list of ShareBean records under share.
 */
package com.selvinia.gdnx.bean;

import java.util.List;

public class ShareListBean {
    public int status;
    public int num;
    public List<ShareBean> share;
}

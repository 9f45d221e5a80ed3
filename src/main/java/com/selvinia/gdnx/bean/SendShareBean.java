package com.selvinia.gdnx.bean;

import share.common.model.ShareInfo;

/**
 * This class is not Serializable and carries only a status beside the ShareInfo.
 */
public class SendShareBean {
    public int status;
    public ShareInfo share;
}

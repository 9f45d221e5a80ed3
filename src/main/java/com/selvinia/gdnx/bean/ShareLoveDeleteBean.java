/*
 * Serializable holder for one item: a QXTTYPE type, int collected and moved values, String ccid,
 * oid and rid, and one slot each for honor, video, photo, blog or share-message data. Nothing ties
 * the filled slot to type.
 */
package com.selvinia.gdnx.bean;

import com.selvinia.gdnx.bean.sql.BlogBean;
import com.selvinia.gdnx.bean.sql.HonorInfo;
import com.selvinia.gdnx.bean.sql.PhotoBean;
import com.selvinia.gdnx.bean.sql.VideoBean;

import java.io.Serializable;

public class ShareLoveDeleteBean implements Serializable {
    public int collected;
    public QXTTYPE type;
    public int moved;
    public String ccid;
    public HonorInfo honorBean;
    public VideoBean videoBean;
    public PhotoBean photoBean;
    public BlogBean blogBean;
    public ShareMessageBean shareMessageBean;
    public String oid;
    public String rid;
}

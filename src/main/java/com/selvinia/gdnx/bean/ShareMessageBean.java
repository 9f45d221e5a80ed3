/*
 * Serializable share message with oid and id, an int type, a title and description, thumbnail and
 * page URLs, and a bitmap file path.
 */
package com.selvinia.gdnx.bean;

import java.io.Serializable;

public class ShareMessageBean implements Serializable {
    public String oid;
    public String id;
    public int type;
    public String title;
    public String description;
    public String thumbPicUrl;
    public String url;
    public String rawBitmapFilePath;
}

package com.selvinia.gdnx.bean;

/**
 * Description: 身份信息
 */
public class UserTypeBean {
    /**
     *   "type": "1",                        //身份类型
     *     "id": "2"                           //机构id
     */

    public int id;
    /**
     * id and type are int, so an unset value reads as 0.
     */
    public int type;
}

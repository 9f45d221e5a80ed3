/*
 * Pairs a list of PxListBean records with a total kept as a String, plus the inherited StatusBean
 * fields.
 */
package com.selvinia.gdnx.bean;

import com.selvinia.gdnx.bean.sql.PxListBean;

import java.io.Serializable;
import java.util.List;

public class PxListBeanRec extends StatusBean implements Serializable {

    public String total;

    public List<PxListBean> list;

}

/*
 * Carries a list of PxWork records together with the status fields inherited from StatusBean.
 */
package com.selvinia.gdnx.bean;

import com.selvinia.gdnx.bean.sql.PxWork;

import java.io.Serializable;
import java.util.List;

public class PxWorkListRec extends StatusBean implements Serializable {

    public List<PxWork> list;

}

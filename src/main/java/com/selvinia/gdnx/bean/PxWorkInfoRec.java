/*
 * Carries one PxWork as item together with the status fields inherited from StatusBean.
 */
package com.selvinia.gdnx.bean;

import com.selvinia.gdnx.bean.sql.PxWork;

import java.io.Serializable;

public class PxWorkInfoRec extends StatusBean implements Serializable {

    public PxWork item;

}

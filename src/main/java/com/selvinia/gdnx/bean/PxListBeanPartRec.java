/*
 * Wraps a single PxListBeanPart as item beside the status fields inherited from StatusBean.
 */
package com.selvinia.gdnx.bean;

import java.io.Serializable;

public class PxListBeanPartRec extends StatusBean implements Serializable {

    public PxListBeanPart item;

}

/*
 * Holds one cashier promotion record and can be passed through Java serialization.
 */
package com.selvinia.gdnx.bean;

import java.io.Serializable;

/**
 * Description:收银台优惠活动查询
 */
public class UniformOrderActivtyBean implements Serializable {

    /**
     * type : XADC
     * start_time : 1569851303
     * status : 0
     * bankpay_type : 6124
     * end_time : 1569851303
     */

    public String _id;
    public int status;
    public int bankpay_type;
    /**
     * Stored as long to hold the numeric values shown in the sample.
     */
    public long start_time;
    public long end_time;
}

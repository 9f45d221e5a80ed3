/*
 * Holds a status and one ScoreBean as item, and declares status itself rather than extending
 * StatusBean.
 */
package com.selvinia.gdnx.bean;

import com.selvinia.gdnx.bean.sql.ScoreBean;

public class ScoreTempBean {
    public int status;
    public ScoreBean item;
}

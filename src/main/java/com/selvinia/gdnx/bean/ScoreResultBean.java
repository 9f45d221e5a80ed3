/*
 * Wraps one ScoreBean as item beside the inherited StatusBean fields.
 */
package com.selvinia.gdnx.bean;

import com.selvinia.gdnx.bean.sql.ScoreBean;

public class ScoreResultBean extends StatusBean {
    public ScoreBean item;
}

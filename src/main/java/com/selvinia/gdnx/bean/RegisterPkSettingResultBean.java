/*
 * Wraps one RegisterPkSettingBean as item beside the inherited StatusBean fields.
 */
package com.selvinia.gdnx.bean;

public class RegisterPkSettingResultBean extends StatusBean {
    public RegisterPkSettingBean item;
}

/*
 * Adds content and seq strings to the inherited StatusBean fields.
 */
package com.selvinia.gdnx.bean;

public class SynMessage extends StatusBean {
    public String content;
    public String seq;
}

/*
 * Adds one ServerTime named list to the inherited StatusBean fields; it holds a single object, not
 * a collection.
 */
package com.selvinia.gdnx.bean;

public class ServerTimeListResult extends StatusBean{
    public ServerTime list;
}

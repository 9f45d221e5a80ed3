/*
 * Wraps a single LivePublishBean item, with no status field.
 */
package com.selvinia.gdnx.bean;

public class LivePublishResultBean {
  public LivePublishBean item;
}

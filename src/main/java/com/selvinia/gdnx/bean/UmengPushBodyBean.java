/*
 * Push message body with ticker, title, text, after_open and three play_ settings, all kept as
 * Strings.
 */
package com.selvinia.gdnx.bean;

public class UmengPushBodyBean {
    public String ticker;
    public String title;
    public String text;
    public String after_open;
    public String play_vibrate;
    public String play_lights;
    public String play_sound;
}

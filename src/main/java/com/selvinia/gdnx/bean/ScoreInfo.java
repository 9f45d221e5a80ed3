/*
 * Holds score, reviews and c_score as Strings for one ccid and realname.
 */
package com.selvinia.gdnx.bean;

public class ScoreInfo {
    public String realname;
    public String score;
    public String reviews;
    public String ccid;
    public String c_score;
}

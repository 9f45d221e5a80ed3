/*
 * Serializable score entry with score, reviews, c_score, ccid, realname and faceimg, all kept as
 * Strings.
 */
package com.selvinia.gdnx.bean;

import java.io.Serializable;

public class ScoreStudentBean implements Serializable{
    public String score;
    public String reviews;
    public String c_score;
    public String ccid;
    public String realname;
    public String faceimg;

}

/*
 * Holds the score, reviews and ccid of ScoreInfo, without realname or c_score.
 */
package com.selvinia.gdnx.bean;

public class ScoreInfoPublish {
    public String score;
    public String reviews;
    public String ccid;
}

/*
 * Response envelope pairing a numeric code and message with the card-list data object.
 */
package com.selvinia.gdnx.bean;

public class BankCardListResultBean {

    public BankCardListDataResultBean data;
    public int code;
    public String msg;

}

/*
 * Describes one uniform product as a LitePal table row that can also be passed around as a
 * Serializable object. Three values exist twice: a public in-memory form marked @Column(ignore =
 * true) (size_list, medias, desc) and a private String column (size_lists, mediass, descs) that
 * the database keeps. Only the String forms have getters and setters, so code that saves or
 * reloads a product works through them.
 */
package com.selvinia.gdnx.bean.sql;

import com.selvinia.gdnx.bean.MediaBean;

import java.io.Serializable;
import java.util.List;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class UniformGoodsBean extends LitePalSupport implements Serializable {
    private String product_id;
    private String product_sn;
    private String name;
    private int amount;
    private String merchant_no;
    private int product_type;
    /**
     * The size list is not stored; after a reload it is null, and only size_lists holds the stored
     * value.
     */
    @Column(ignore = true)
    public List<String> size_list;
    private String size_lists;
    private String mediass;
    /**
     * Same split for media: medias stays in memory and mediass is the column, so a change to the
     * list is lost unless mediass is updated before saving.
     */
    @Column(ignore = true)
    public List<MediaBean> medias;
    private String oid;
    private String merchant_name;
    private String descs;
    /**
     * desc is left out of the table; description text that must persist goes through descs and its
     * accessors.
     */
    @Column(ignore = true)
    public String desc;

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_sn() {
        return product_sn;
    }

    public void setProduct_sn(String product_sn) {
        this.product_sn = product_sn;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getMerchant_no() {
        return merchant_no;
    }

    public void setMerchant_no(String merchant_no) {
        this.merchant_no = merchant_no;
    }

    public int getProduct_type() {
        return product_type;
    }

    public void setProduct_type(int product_type) {
        this.product_type = product_type;
    }

    public String getSize_lists() {
        return size_lists;
    }

    public void setSize_lists(String size_lists) {
        this.size_lists = size_lists;
    }

    public String getMediass() {
        return mediass;
    }

    public void setMediass(String mediass) {
        this.mediass = mediass;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
    }

    public String getDescs() {
        return descs;
    }

    public void setDescs(String descs) {
        this.descs = descs;
    }
}

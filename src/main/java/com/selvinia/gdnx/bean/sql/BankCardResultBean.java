/*
 * Holds one bank-card record in a form LitePal can store: plain string columns plus fields marked
 * @Column(ignore = true) that live only in memory. Three values appear twice, once as a list or
 * object kept out of the table and once as a string column beside it: weech_nos and weech_noss,
 * weewdh_nos and weewdh_noss, property and propertys. No method here converts within any pair.
 * Whatever fills the in-memory form must also set the string if the value is to survive a save and
 * reload.
 */
package com.selvinia.gdnx.bean.sql;

import com.selvinia.gdnx.bean.BankCardProperty;

import java.io.Serializable;
import java.util.List;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class BankCardResultBean extends LitePalSupport implements Serializable{
    /**
     * _id is excluded from the table, so it exists only on the in-memory object. An instance
     * loaded back through LitePal has _id null until it is set again.
     */
    @Column(ignore = true)
    public String _id;
    private String bc_id;
    private String bank_id;
    private String bank_name;
    private String bank_code;
    private String ccid;
    private String bankcard_no;
    /**
     * Each of the card, ID and phone numbers has a _secret sibling stored as a separate column.
     * The setters are independent, so updating one value never changes its sibling.
     */
    private String bankcard_no_secret;
    private String id_no;
    private String id_no_secret;
    private String name;
    private String phone_no;
    private String phone_no_secret;
    private String used_status;
    private String verify_status;
    /**
     * weech_nos is not persisted and is null after a reload; only weech_noss comes back from the
     * table. weewdh_nos below behaves the same way.
     */
    @Column(ignore = true)
    public List<String> weech_nos;
    private String weech_noss;
    @Column(ignore = true)
    public List<String> weewdh_nos;
    private String weewdh_noss;
    /**
     * property is not persisted either, so a BankCardProperty set here is dropped on save unless
     * propertys carries it as text. The ignore flag affects only LitePal, so Java serialization of
     * the whole bean still includes property. When property is non-null, BankCardProperty must
     * then be Serializable or writing the bean throws NotSerializableException.
     */
    @Column(ignore = true)
    public BankCardProperty property;
    private String propertys;




    public String getBankcard_no() {
        return bankcard_no;
    }

    public void setBankcard_no(String bankcard_no) {
        this.bankcard_no = bankcard_no;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getBank_code() {
        return bank_code;
    }

    public void setBank_code(String bank_code) {
        this.bank_code = bank_code;
    }

    public String getBank_id() {
        return bank_id;
    }

    public void setBank_id(String bank_id) {
        this.bank_id = bank_id;
    }

    public String getCcid() {
        return ccid;
    }

    public void setCcid(String ccid) {
        this.ccid = ccid;
    }

    public String getId_no() {
        return id_no;
    }

    public void setId_no(String id_no) {
        this.id_no = id_no;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone_no() {
        return phone_no;
    }

    public void setPhone_no(String phone_no) {
        this.phone_no = phone_no;
    }

    public String getUsed_status() {
        return used_status;
    }

    public void setUsed_status(String used_status) {
        this.used_status = used_status;
    }

    public String getVerify_status() {
        return verify_status;
    }

    public void setVerify_status(String verify_status) {
        this.verify_status = verify_status;
    }

    public String getBankcard_no_secret() {
        return bankcard_no_secret;
    }

    public void setBankcard_no_secret(String bankcard_no_secret) {
        this.bankcard_no_secret = bankcard_no_secret;
    }

    public String getPhone_no_secret() {
        return phone_no_secret;
    }

    public void setPhone_no_secret(String phone_no_secret) {
        this.phone_no_secret = phone_no_secret;
    }

    public String getId_no_secret() {
        return id_no_secret;
    }

    public void setId_no_secret(String id_no_secret) {
        this.id_no_secret = id_no_secret;
    }

    public BankCardProperty getProperty() {
        return property;
    }

    public void setProperty(BankCardProperty property) {
        this.property = property;
    }

    public String getPropertys() {
        return propertys;
    }

    public void setPropertys(String propertys) {
        this.propertys = propertys;
    }

    public List<String> getWeech_nos() {
        return weech_nos;
    }

    /**
     * The list is stored by reference, not copied, so later changes to the caller's list show
     * through this bean.
     */
    public void setWeech_nos(List<String> weech_nos) {
        this.weech_nos = weech_nos;
    }

    public String getWeech_noss() {
        return weech_noss;
    }

    public void setWeech_noss(String weech_noss) {
        this.weech_noss = weech_noss;
    }

    public String getBc_id() {
        return bc_id;
    }

    public void setBc_id(String bc_id) {
        this.bc_id = bc_id;
    }

    public List<String> getWeewdh_nos() {
        return weewdh_nos;
    }

    public void setWeewdh_nos(List<String> weewdh_nos) {
        this.weewdh_nos = weewdh_nos;
    }

    public String getWeewdh_noss() {
        return weewdh_noss;
    }

    public void setWeewdh_noss(String weewdh_noss) {
        this.weewdh_noss = weewdh_noss;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }
}

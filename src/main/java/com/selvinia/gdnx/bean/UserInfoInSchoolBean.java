/*
 * A plain serializable holder of a user's school profile, with private fields exposed through
 * matching getters and setters and no other logic. The names follow the keys in the class
 * comment's sample, which keeps the underscores in first_classoid and first_classname. No
 * serialVersionUID is declared, so Java serialization derives one from the class structure, and
 * adding, removing or retyping a field changes it.
 */
package com.selvinia.gdnx.bean;

import java.io.Serializable;

public class UserInfoInSchoolBean implements Serializable {


    /**
     * status : 0
     * role : 0
     * topoid : 0
     * topname :
     * faceimg :
     * realname : 教师
     * ccid :
     * password :
     * mobile :
     * first_classoid : 30110826
     * first_classname : 一班
     * ismpadmin : 0
     */

    private int status;
    private int role;
    /**
     * topoid is a String even though the sample value is the number 0, so any comparison must be a
     * string comparison.
     */
    private String topoid;
    private String topname;
    private String faceimg;
    private String realname;
    private String ccid;
    /**
     * Held as plain text in the object and included when the object is serialized.
     */
    private String password;
    private String mobile;
    /**
     * The class id is a String while the sample holds only digits, so it keeps leading zeros and
     * is not range-limited.
     */
    private String first_classoid;
    private String first_classname;
    private int ismpadmin;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getTopoid() {
        return topoid;
    }

    public void setTopoid(String topoid) {
        this.topoid = topoid;
    }

    public String getTopname() {
        return topname;
    }

    public void setTopname(String topname) {
        this.topname = topname;
    }

    public String getFaceimg() {
        return faceimg;
    }

    public void setFaceimg(String faceimg) {
        this.faceimg = faceimg;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getCcid() {
        return ccid;
    }

    public void setCcid(String ccid) {
        this.ccid = ccid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getFirst_classoid() {
        return first_classoid;
    }

    public void setFirst_classoid(String first_classoid) {
        this.first_classoid = first_classoid;
    }

    public String getFirst_classname() {
        return first_classname;
    }

    public void setFirst_classname(String first_classname) {
        this.first_classname = first_classname;
    }

    public int getIsmpadmin() {
        return ismpadmin;
    }

    public void setIsmpadmin(int ismpadmin) {
        this.ismpadmin = ismpadmin;
    }
}

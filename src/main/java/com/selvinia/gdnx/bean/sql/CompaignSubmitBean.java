/*
 * Stores one LitePal row per user in a campaign submission list: the user's ccid, a cid, a display
 * name, an avatar and an int submit flag.
 */
package com.selvinia.gdnx.bean.sql;

import java.io.Serializable;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class CompaignSubmitBean extends LitePalSupport implements Serializable{
    
    @Column(ignore = true)
    private static final long serialVersionUID = 1L;
    private String ccid;
    private String cid;
    private String realname;            //所属用户
    private String faceimg;             //头像
    /**
     * Starts at 0 for objects made with new until setSubmit or a loaded row changes it.
     */
    private int  submit=0;  		//是否可提交
    
    
    public String getCcid() {
		return ccid;
	}

	public void setCcid(String ccid) {
		this.ccid = ccid;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getFaceimg() {
		return faceimg;
	}

	public void setFaceimg(String faceimg) {
		this.faceimg = faceimg;
	}

	public int getSubmit() {
		return submit;
	}

	public void setSubmit(int submit) {
		this.submit = submit;
	}
	
    public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public CompaignSubmitBean() {
    	super();
    }

}

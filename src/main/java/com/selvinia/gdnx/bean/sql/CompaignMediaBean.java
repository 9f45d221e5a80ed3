/*
 * Holds one media or file item of a campaign as a LitePal table row, keeping raw values (byte
 * size, timestamps) beside their ready-made text forms. It also has two fields marked
 * @Column(ignore=true) that live only in memory. Data comes in through three constructors and goes
 * out through one static method. A MediaBean gives only four fields. The AnnounceMediaBean
 * constructor and getAnnounceMediaBean copy matching fields in opposite directions and map cmid to
 * amid, except that isLocalLocal is only taken in and never written back. A change to the field
 * list has to be made in both copy paths to keep them matching.
 */
package com.selvinia.gdnx.bean.sql;

import com.selvinia.gdnx.bean.MediaBean;

import java.io.Serializable;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class CompaignMediaBean extends LitePalSupport implements Serializable {
    /**
     * Identifier of the item; both conversions map it to and from the amid of AnnounceMediaBean.
     */
    private String cmid;
    private String sid;
    private String ccid;
    private String oid;
    private String module_type;
    private String mobile;                      //发送短信;
    /**
     * Filled from AnnounceMediaBean's media. The MediaBean constructor leaves it null and puts
     * that bean's media into download_url instead.
     */
    private String media;
    private String title;                       // 文件名;
    private String ext;                         // 扩展名;
    private String filetype;                    // 文件类型;
    private long filesize;                      // 文件大小，byte单位;
    /**
     * Raw creation timestamp. creat_at_txt is stored separately and nothing here derives one from
     * the other, so both must be set to stay in step.
     */
    private long creat_at;                        // 创建时间戳;
    private long modify_at;                       // 修改时间戳;
    private String filesize_txt;                // 文件大小;
    private String download_url;                // 下载地址;
    private int office_type;                    // 1公司档案， 2部门档案，3个人档案
    private String orgname;                     // 所属部门
    private String realname;                    // 所属用户
    private String faceimg;                     //头像
    private int collected;                      // 0未收藏，1已收藏;     判断该文件是否已经在收藏夹
    private int receipted;                      // 0表示没有回执，1表示去回执，2表示已经回执，3表示拒绝回执;
    private String creat_at_txt;                // 创建时间;
    private String modify_at_txt;               	//修改时间
    /**
     * Not a table column, so a row loaded from the database has it null. It is still carried from
     * AnnounceMediaBean and back again.
     */
    @Column(ignore=true)
    public String _id;
    /**
     * Kept in memory only. The copying constructor takes it from AnnounceMediaBean, but
     * getAnnounceMediaBean does not write it back.
     */
    @Column(ignore=true)
    public boolean isLocalLocal;
    /**
     * Stored as a column but set by neither conversion, so a converted object holds 0, which by
     * the scale above means editable and viewable.
     */
    private int access;//0表示可编辑查看，1表示仅可查看，2不可查看
    
    
    public String getCmid() {
		return cmid;
	}


	public void setCmid(String cmid) {
		this.cmid = cmid;
	}


	public String getSid() {
		return sid;
	}


	public void setSid(String sid) {
		this.sid = sid;
	}


	public String getCcid() {
		return ccid;
	}


	public void setCcid(String ccid) {
		this.ccid = ccid;
	}


	public String getModule_type() {
		return module_type;
	}


	public void setModule_type(String module_type) {
		this.module_type = module_type;
	}


	public String getOid() {
		return oid;
	}


	public void setOid(String oid) {
		this.oid = oid;
	}


	public String getMobile() {
		return mobile;
	}


	public void setMobile(String mobile) {
		this.mobile = mobile;
	}


	public String getTitle() {
		return title;
	}


	public void setTitle(String title) {
		this.title = title;
	}


	public String getMedia() {
		return media;
	}


	public void setMedia(String media) {
		this.media = media;
	}


	public String getExt() {
		return ext;
	}


	public void setExt(String ext) {
		this.ext = ext;
	}


	public String getFiletype() {
		return filetype;
	}


	public void setFiletype(String filetype) {
		this.filetype = filetype;
	}


	public long getFilesize() {
		return filesize;
	}


	public void setFilesize(long filesize) {
		this.filesize = filesize;
	}


	public long getCreat_at() {
		return creat_at;
	}


	public void setCreat_at(long creat_at) {
		this.creat_at = creat_at;
	}


	public long getModify_at() {
		return modify_at;
	}


	public void setModify_at(long modify_at) {
		this.modify_at = modify_at;
	}


	public String getFilesize_txt() {
		return filesize_txt;
	}


	public void setFilesize_txt(String filesize_txt) {
		this.filesize_txt = filesize_txt;
	}


	public String getDownload_url() {
		return download_url;
	}


	public void setDownload_url(String download_url) {
		this.download_url = download_url;
	}


	public int getOffice_type() {
		return office_type;
	}


	public void setOffice_type(int office_type) {
		this.office_type = office_type;
	}


	public String getOrgname() {
		return orgname;
	}


	public void setOrgname(String orgname) {
		this.orgname = orgname;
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


	public int getCollected() {
		return collected;
	}


	public void setCollected(int collected) {
		this.collected = collected;
	}


	public int getReceipted() {
		return receipted;
	}


	public void setReceipted(int receipted) {
		this.receipted = receipted;
	}


	public String getCreat_at_txt() {
		return creat_at_txt;
	}


	public void setCreat_at_txt(String creat_at_txt) {
		this.creat_at_txt = creat_at_txt;
	}


	public String getModify_at_txt() {
		return modify_at_txt;
	}


	public void setModify_at_txt(String modify_at_txt) {
		this.modify_at_txt = modify_at_txt;
	}


	public int getAccess() {
		return access;
	}


	public void setAccess(int access) {
		this.access = access;
	}


	/**
	 * Public no-argument constructor so the class can be created reflectively, as LitePal does
	 * when it turns query rows into objects.
	 */
	public CompaignMediaBean() {
    	super();
    }
    
    /**
     * Builds a partial record from a MediaBean: title, filesize and ext by name, and the source's
     * media into download_url. Every other field keeps its Java default, and a null bean throws
     * NullPointerException at the first read.
     */
    public CompaignMediaBean(MediaBean bean) {
    	super();
    	title=bean.title;
    	download_url=bean.media;
    	filesize=bean.filesize;
    	ext=bean.ext;
    }

    /**
     * Copies an AnnounceMediaBean field by field, taking amid as cmid and also the in-memory _id
     * and isLocalLocal. modify_at_txt and access are not read, so they stay null and 0.
     */
    public CompaignMediaBean(AnnounceMediaBean bean) {
    	super();
    	sid=bean.getSid();
        _id=bean._id;
        cmid=bean.getAmid();
        ccid=bean.getCcid();
        oid=bean.getOid();
        module_type=bean.getModule_type();
        mobile=bean.getMobile();
        media=bean.getMedia();
        title=bean.getTitle();
        ext=bean.getExt();
        filetype=bean.getFiletype();
        filesize=bean.getFilesize();
        creat_at=bean.getCreat_at();
        modify_at=bean.getModify_at();
        filesize_txt=bean.getFilesize_txt();
        download_url=bean.getDownload_url();
        office_type=bean.getOffice_type();
        realname=bean.getRealname();
        orgname=bean.getOrgname();
        faceimg=bean.getFaceimg();
        collected=bean.getCollected();
        receipted=bean.getReceipted();
        creat_at_txt=bean.getCreat_at_txt();
        isLocalLocal=bean.isLocalLocal;
        title=bean.getTitle();
    }
    
    /**
     * Reverse of the copying constructor: returns a new AnnounceMediaBean with cmid stored as
     * amid. isLocalLocal, modify_at_txt and access are not passed on, and a null argument throws
     * NullPointerException.
     */
    public static AnnounceMediaBean getAnnounceMediaBean(CompaignMediaBean bean){
        AnnounceMediaBean announceMediaBean = new AnnounceMediaBean();
    	announceMediaBean.setSid(bean.getSid());
        announceMediaBean._id = bean._id;
        announceMediaBean.setAmid(bean.getCmid());
        announceMediaBean.setCcid(bean.getCcid());
        announceMediaBean.setOid(bean.getOid());
        announceMediaBean.setModule_type(bean.getModule_type());
        announceMediaBean.setMobile(bean.getMobile());
        announceMediaBean.setMedia(bean.getMedia());
        announceMediaBean.setTitle(bean.getTitle());
        announceMediaBean.setExt(bean.getExt());
        announceMediaBean.setFiletype(bean.getFiletype());
        announceMediaBean.setFilesize(bean.getFilesize());
        announceMediaBean.setCreat_at(bean.getCreat_at());
        announceMediaBean.setModify_at(bean.getModify_at());
        announceMediaBean.setFilesize_txt(bean.getFilesize_txt());
        announceMediaBean.setDownload_url(bean.getDownload_url());
        announceMediaBean.setOffice_type(bean.getOffice_type());
        announceMediaBean.setRealname(bean.getRealname());
        announceMediaBean.setOrgname(bean.getOrgname());
        announceMediaBean.setFaceimg(bean.getFaceimg());
        announceMediaBean.setCollected(bean.getCollected());
        announceMediaBean.setReceipted(bean.getReceipted());
        announceMediaBean.setCreat_at_txt(bean.getCreat_at_txt());
        announceMediaBean.setTitle(bean.getTitle());
        return announceMediaBean;
    }
}

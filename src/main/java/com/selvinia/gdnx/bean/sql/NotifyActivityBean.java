/*
 * Holds one activity entry as a LitePal model and can turn it into one of four detail types by
 * reflection. Each get...Bean method passes its argument, not this instance, to copyTo along with
 * a fresh target and the name of that target's key field. copyTo walks this class's own declared
 * fields, copies each one that has a same-named field on the target or its superclasses, then
 * writes the key. The field names here therefore act as the contract: renaming one silently stops
 * it from being copied.
 */
package com.selvinia.gdnx.bean.sql;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class NotifyActivityBean extends LitePalSupport implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String naId;
	private String ccid;
	private int oid;
	private String sid;
	private String type;
	private String title;
	private String content;
	private String photos;
	private String sources;
	private int mobile;
	private String locations;
	private String location_str;
	private int status;
	private String role_txt;
	private long pubtime;
	private String realname;
	private String orgname;
	private String faceimg;
	private int collected;
	private int receipted;
	private int access;
	private int isread;
	private int role;
	private String pubtime_txt;
	private int year;
	private int month;
	/**
	 * Not a column, but copyTo still reads it. It is copied to any target with an _id field, and
	 * it is the key fallback when naId is null or empty.
	 */
	@Column(ignore = true)
	public String _id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getNaId() {
		return naId;
	}

	public void setNaId(String naId) {
		this.naId = naId;
	}

	public String getCcid() {
		return ccid;
	}

	public void setCcid(String ccid) {
		this.ccid = ccid;
	}

	public int getOid() {
		return oid;
	}

	public void setOid(int oid) {
		this.oid = oid;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPhotos() {
		return photos;
	}

	public void setPhotos(String photos) {
		this.photos = photos;
	}

	public String getSources() {
		return sources;
	}

	public void setSources(String sources) {
		this.sources = sources;
	}

	public int getMobile() {
		return mobile;
	}

	public void setMobile(int mobile) {
		this.mobile = mobile;
	}

	public String getLocations() {
		return locations;
	}

	public void setLocations(String locations) {
		this.locations = locations;
	}

	public String getLocation_str() {
		return location_str;
	}

	public void setLocation_str(String location_str) {
		this.location_str = location_str;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getRole_txt() {
		return role_txt;
	}

	public void setRole_txt(String role_txt) {
		this.role_txt = role_txt;
	}

	public long getPubtime() {
		return pubtime;
	}

	public void setPubtime(long pubtime) {
		this.pubtime = pubtime;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getOrgname() {
		return orgname;
	}

	public void setOrgname(String orgname) {
		this.orgname = orgname;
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

	public int getAccess() {
		return access;
	}

	public void setAccess(int access) {
		this.access = access;
	}

	public int getIsread() {
		return isread;
	}

	public void setIsread(int isread) {
		this.isread = isread;
	}

	public int getRole() {
		return role;
	}

	public void setRole(int role) {
		this.role = role;
	}

	public String getPubtime_txt() {
		return pubtime_txt;
	}

	public void setPubtime_txt(String pubtime_txt) {
		this.pubtime_txt = pubtime_txt;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	/**
	 * Returns a new BannounceBean filled from bean. Its bannounce_id is set to bean's naId, or to
	 * bean's _id when naId is null or empty.
	 */
	public BannounceBean getBannounceBean(NotifyActivityBean bean) {
		return copyTo(bean, new BannounceBean(), "bannounce_id");
	}

	/**
	 * Same copy into a HomeWorkBean, keyed on hid. getHonorInfo below uses the same key name.
	 */
	public HomeWorkBean getHomeWorkBean(NotifyActivityBean bean) {
		return copyTo(bean, new HomeWorkBean(), "hid");
	}

	/**
	 * The key name sId is matched case-sensitively, so the key lands only on a field spelled
	 * exactly sId. The sid field is copied separately by name.
	 */
	public ScoreBean getScoreBean(NotifyActivityBean bean) {
		return copyTo(bean, new ScoreBean(), "sId");
	}

	public HonorInfo getHonorInfo(NotifyActivityBean bean) {
		return copyTo(bean, new HonorInfo(), "hid");
	}

	/**
	 * 把动态的同名字段 (除本地 id) 复制到对应的详情对象 (详情为文本的取其文本), 详情的主键字段取 naId (没有时取 _id).
	 */
	private static <T> T copyTo(NotifyActivityBean from, T to, String keyField) {
		try {
			// Reads only fields declared in NotifyActivityBean, not those of LitePalSupport.
			// Static fields such as serialVersionUID are skipped, and id is skipped so the target
			// keeps its own id.
			for (Field src : NotifyActivityBean.class.getDeclaredFields()) {
				if (Modifier.isStatic(src.getModifiers()) || src.getName().equals("id")) {
					continue;
				}
				// The target field is looked up by exact name through the target's class chain. A
				// source field with no match, or whose match is static, is not copied.
				Field dst = findField(to.getClass(), src.getName());
				if (dst != null && !Modifier.isStatic(dst.getModifiers())) {
					src.setAccessible(true);
					dst.setAccessible(true);
					Object value = src.get(from);
					// Equal types are copied as they are, null included. For example, int oid 12
					// onto an int oid gives 12.
					if (dst.getType() == src.getType()) {
						dst.set(to, value);
					} else if (dst.getType() == String.class && value != null) {
						dst.set(to, String.valueOf(value));
					}
				}
			}
			// Runs after the loop, so the key overwrites any same-named field just copied. For
			// example, naId "" with _id "a7" gives key "a7", and naId "n3" gives "n3". A key field
			// that is missing or not a String is left alone.
			Field key = findField(to.getClass(), keyField);
			if (key != null && key.getType() == String.class) {
				key.setAccessible(true);
				key.set(to, from.naId != null && from.naId.length() > 0 ? from.naId : from._id);
			}
		} catch (IllegalAccessException e) {
			// Rethrown unchecked, so the get...Bean methods need no throws clause.
			throw new IllegalStateException(e);
		}
		return to;
	}

	/**
	 * Searches c, then each superclass up to but not including Object, and returns the first field
	 * with that name. A subclass field therefore shadows an inherited one. Returns null when
	 * nothing matches or c is null.
	 */
	private static Field findField(Class<?> c, String name) {
		for (; c != null && c != Object.class; c = c.getSuperclass()) {
			try {
				return c.getDeclaredField(name);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		return null;
	}

}

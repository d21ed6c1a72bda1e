/*
 * Describes one device for a response: identity and naming, start and end addresses, counts of
 * total, occupied and opened addresses, parent and grid links, PON binding, nested lists of board
 * objects and pairing info, a box record, a room list and printer companies, plus flag and error
 * for the outcome. Most strings default to empty, while the lists and nested objects start null.
 * The getters and setters hand over references without copying or checking.
 */
package cn.com.solvidex.frame.entity.response;

import java.io.Serializable;
import java.util.List;

public class IResDeviceInfoResponseObject implements Serializable {
	/**
	 * Fixed at 1, so changes Java serialization deems compatible, such as added fields, still read
	 * older streams.
	 */
	public static final long serialVersionUID = 1L;
	/**
	 * 设备id
	 */
	public String devid = "";

	/**
	 * 设备编码
	 */
	public String devbm = "";

	/**
	 * 登录名
	 */
	public String loginname = "";
	/**
	 * 列号
	 */
	public String lh = "";
	/**
	 * 起始地址
	 */
	public String qsdz = "";
	/**
	 * 终止地址
	 */
	public String zzdz = "";
	/**
	 * 地段标志
	 */
	public int dgflag = 1;
	/**
	 * 设备类型
	 */
	public String devtype = "";
	/**
	 * 设备编码
	 */
	public String code = "";
	/**
	 * 设备名称
	 */
	public String name = "";
	/**
	 * 详细地址
	 */
	public String address_desc = "";

	/**
	 * 设备地址总数
	 */
	public String devdzcount = "";

	/**
	 * 设备地址占用数
	 */
	public String devoccupycount = "";
	/**
	 * 设备地址开通数
	 */
	public String devopencount = "";

	/**
	 * 上级设备编码
	 */
	public String parentCode;

	/**
	 * 上级网格
	 */
	public String up_grbm = "";

	/**
	 * 网格类型
	 */
	public String grtype = "";
	/**
	 * 政企营业部编码
	 */
	public String zqybm = "";

	/**
	 * 是否ftth
	 */
	public String is_FTTH = "";

	/**
	 * 绑定PON口
	 */
	public String pon = "";

	// (MDF)stp
	public String assertCode = "";

	// 父设备下的光路板对象列表
	/**
	 * 光路板
	 */
	public List<IResGLOBDObject> globd = null;

	/**
	 * 是否扫码
	 */
	public String isScan = "";

	/**
	 * 衰减盒配纤信息
	 */
	public List<IResPairInfoObject> pair_info =null;

	/**
	 * 衰减盒信息
	 */
	public IResZGPXresObject zgpx;

	/**
	 * glanList stays null until setGlanList is called, unlike most strings here, which start
	 * empty; check for null before iterating.
	 */
	public List<GResGlanObject> glanList;

	/**
	 * upCd has no initializer, so it reads as null, not empty, when unset.
	 */
	public String upCd; // 0向上倒缆
	/**
	 * 返回码
	 */
	public int flag = 0;

	/**
	 * 返回信息
	 */
	public String error = "";

	/**
	 * printerCompany is null until assigned and, like siteName and room_name, has no getter or
	 * setter, so it is read and written directly.
	 */
	public List<String> printerCompany;

	public String siteName="";

	public String room_name="";


	public String getAddress_desc() {
		return address_desc;
	}

	public String getAssertCode() {
		return assertCode;
	}

	public String getCode() {
		return code;
	}

	public String getDevbm() {
		return devbm;
	}

	public String getDevdzcount() {
		return devdzcount;
	}

	public String getDevid() {
		return devid;
	}

	public String getDevoccupycount() {
		return devoccupycount;
	}

	public String getDevopencount() {
		return devopencount;
	}

	public String getDevtype() {
		return devtype;
	}

	/**
	 * dgflag defaults to 1, not 0, so an object built without a value already carries 1.
	 */
	public int getDgflag() {
		return dgflag;
	}

	public String getError() {
		return error;
	}

	/**
	 * flag and error start as 0 and empty, so a fresh object reports code 0 with no message until
	 * they are set.
	 */
	public int getFlag() {
		return flag;
	}

	public List<GResGlanObject> getGlanList() {
		return glanList;
	}

	/**
	 * getGlobd and getPair_info return the stored list or null, since both fields start null;
	 * adding to a returned list changes this object.
	 */
	public List<IResGLOBDObject> getGlobd() {
		return globd;
	}


	public String getGrtype() {
		return grtype;
	}

	public String getIsScan() {
		return isScan;
	}

	public String getIs_FTTH() {
		return is_FTTH;
	}

	public String getLh() {
		return lh;
	}

	public String getLoginname() {
		return loginname;
	}

	public String getName() {
		return name;
	}

	public List<IResPairInfoObject> getPair_info() {
		return pair_info;
	}

	/**
	 * parentCode, like upCd, has no initializer, so getParentCode returns null rather than empty
	 * when unset.
	 */
	public String getParentCode() {
		return parentCode;

	}

	public String getPon() {
		return pon;
	}

	public String getQsdz() {
		return qsdz;
	}

	public String getUp_grbm() {
		return up_grbm;
	}

	/**
	 * zgpx has no initializer, so getZgpx returns null until setZgpx supplies an object.
	 */
	public IResZGPXresObject getZgpx() {
		return zgpx;
	}

	public String getZqybm() {
		return zqybm;
	}

	public String getZzdz() {
		return zzdz;
	}

	public void setAddress_desc(String address_desc) {
		this.address_desc = address_desc;
	}

	public void setAssertCode(String assertCode) {
		this.assertCode = assertCode;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setDevbm(String devbm) {
		this.devbm = devbm;
	}

	public void setDevdzcount(String devdzcount) {
		this.devdzcount = devdzcount;
	}

	public void setDevid(String devid) {
		this.devid = devid;
	}

	public void setDevoccupycount(String devoccupycount) {
		this.devoccupycount = devoccupycount;
	}

	public void setDevopencount(String devopencount) {
		this.devopencount = devopencount;
	}

	public void setDevtype(String devtype) {
		this.devtype = devtype;
	}

	public void setDgflag(int dgflag) {
		this.dgflag = dgflag;
	}

	public void setError(String error) {
		this.error = error;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setGlanList(List<GResGlanObject> glanList) {
		this.glanList = glanList;
	}

	public void setGlobd(List<IResGLOBDObject> globd) {
		this.globd = globd;
	}

	public void setGrtype(String grtype) {
		this.grtype = grtype;
	}

	public void setIsScan(String isScan) {
		this.isScan = isScan;
	}

	public void setIs_FTTH(String is_FTTH) {
		this.is_FTTH = is_FTTH;
	}

	public void setLh(String lh) {
		this.lh = lh;
	}

	public void setLoginname(String loginname) {
		this.loginname = loginname;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPair_info(List<IResPairInfoObject> pair_info) {
		this.pair_info = pair_info;
	}

	public void setParentCode(String parentCode) {
		this.parentCode = parentCode;
	}

	public void setPon(String pon) {
		this.pon = pon;
	}

	public void setQsdz(String qsdz) {
		this.qsdz = qsdz;
	}

	public void setUp_grbm(String up_grbm) {
		this.up_grbm = up_grbm;
	}

	public void setZgpx(IResZGPXresObject zgpx) {
		this.zgpx = zgpx;
	}

	public void setZqybm(String zqybm) {
		this.zqybm = zqybm;
	}

	public void setZzdz(String zzdz) {
		this.zzdz = zzdz;
	}
}

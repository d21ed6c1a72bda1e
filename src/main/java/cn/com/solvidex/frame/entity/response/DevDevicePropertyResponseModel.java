/*
 * Holds the attributes of one device as public fields that callers read and write directly. Nearly
 * every String starts as an empty string, so an unfilled field reads as "" rather than null.
 * mainGlCode and printerCompany are the exceptions and stay null until assigned. The getters and
 * setters cover only a subset of the fields and use the same storage as direct field access, so
 * both routes share one state.
 */
package cn.com.solvidex.frame.entity.response;

import java.util.List;

/**
 * 设备属性响应参数
 * 
 *
 */
public class DevDevicePropertyResponseModel {

	public String id = "";	// 设备id
	public String code = "";// 编码
	public String name = "";// 名称
	public String net = "";// 所属网络
	public String devType = "";// 设备类型
	public String vendor = "";// 生产厂商
	public String spec_id = "";// 规格型号id
	public String professional = "";// 所属专业
	public String devSpec = "";// 规格型号
	public String owner = "";// 所属产权
	public String sjDev = "";// 上级设备
	public String wareid = "";//所属局站id
	public String ware = "";//所属局站
	public String warehlh = "";//所属站编号
	public String room = "";// 所属机房
	/**
	 * room_id, room_code and facility_id have no accessors and can be reached only as public
	 * fields.
	 */
	public String room_id = "";
	public String room_code = "";
	public String facility_id = "";
	public String orgId = "";//所属责任单位id
	public String org = "";// 所属责任单位
	public String maintainMan = "";// 维护人员
	public String auditPerson = "";// 稽核人员
	public String maintainTelephone = "";// 维护人电话
	public String ip = "";// IP地址
	public String dev_type_flag = "";//设备类型标志,为volte  则是v网设备
	public String codeIneMs = "";
	public String notes = "";// 备注
	public String ponZiGl = "";// PON口所在子框管理编码（GEPON用）
	public String assertCode = "";// 资产编号
	/**
	 * isYth and isPower are primitive booleans, so they can never be null and read false until
	 * set.
	 */
	public boolean isYth = false;
	public String isScaned = "";// 是否已扫描
	/**
	 * picCount holds a number as a String and starts at "0" rather than empty, so a consumer must
	 * parse it before counting; for example, "3" becomes 3.
	 */
	public String picCount = "0";// 照片数量
	public String inspectionDetail = "";// 整治内容
	public String inspectionResult = "";// 巡检结果
	public String maintainPerson = ""; //维护人
	public String maintainPhone = ""; // 维护手机
	public String maintainDept = ""; // 维护部门
	public String maintainSpeciality = ""; // 维护专业
	public boolean isPower = false;	//是否有电源告警权限
	/**
	 * Unlike the fields around it, mainGlCode has no initialiser, so it is null until something
	 * assigns it.
	 */
	public String mainGlCode;	//主关联设备编码
	public String upHeight = "";	//天线挂高
	public String belongSystem = ""; 	//所属系统
	/**
	 * printerCompany is also left null rather than an empty list, so check it before iterating.
	 */
	public List<String> printerCompany;
	/**
	 * The getters from here to getWareid return the live field values; code, id, spec_id and the
	 * maintainPerson group have no accessors.
	 */
	public String getAuditPerson() {
		return auditPerson;
	}
	public String getDevSpec() {
		return devSpec;
	}
	public String getDevType() {
		return devType;
	}
	public String getIp() {
		return ip;
	}
	public String getMaintainMan() {
		return maintainMan;
	}
	public String getMaintainTelephone() {
		return maintainTelephone;
	}

	public String getName() {
		return name;
	}
	public String getNet() {
		return net;
	}
	public String getNotes() {
		return notes;
	}
	public String getOrg() {
		return org;
	}
	public String getOwner() {
		return owner;
	}
	public String getProfessional() {
		return professional;
	}
	public String getRoom() {
		return room;
	}
	public String getSjDev() {
		return sjDev;
	}
	public String getVendor() {
		return vendor;
	}

	public String getWare() {
		return ware;
	}

	public String getWarehlh() {
		return warehlh;
	}
	public String getWareid() {
		return wareid;
	}
	/**
	 * Each setter assigns its argument unchanged, with no trimming or null check, so null replaces
	 * the "" default.
	 */
	public void setAuditPerson(String auditPerson) {
		this.auditPerson = auditPerson;
	}
	public void setDevSpec(String devSpec) {
		this.devSpec = devSpec;
	}
	public void setDevType(String devType) {
		this.devType = devType;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public void setMaintainMan(String maintainMan) {
		this.maintainMan = maintainMan;
	}
	public void setMaintainTelephone(String maintainTelephone) {
		this.maintainTelephone = maintainTelephone;
	}

	public void setName(String name) {
		this.name = name;
	}
	public void setNet(String net) {
		this.net = net;
	}
	public void setNotes(String notes) {
		this.notes = notes;
	}
	public void setOrg(String org) {
		this.org = org;
	}
	public void setOwner(String owner) {
		this.owner = owner;
	}
	public void setProfessional(String professional) {
		this.professional = professional;
	}
	public void setRoom(String room) {
		this.room = room;
	}
	public void setSjDev(String sjDev) {
		this.sjDev = sjDev;
	}
	public void setVendor(String vendor) {
		this.vendor = vendor;
	}

	public void setWare(String ware) {
		this.ware = ware;
	}

	public void setWarehlh(String warehlh) {
		this.warehlh = warehlh;
	}
	public void setWareid(String wareid) {
		this.wareid = wareid;
	}
}

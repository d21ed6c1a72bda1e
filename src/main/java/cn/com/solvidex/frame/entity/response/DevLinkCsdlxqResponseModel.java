/*
 * Describes the two ends of a link as mirrored A-end and Z-end field groups, each with a facility
 * name, device name, code, model, vendor and standard code. These String fields start empty and
 * have get/set pairs that keep the lowercase a or z right after get/set, so the accessor names
 * match the field names. aFacilityId and zFacilityId have no accessors and stay null until
 * assigned. toString prints only the twelve mirrored descriptive fields.
 */
package cn.com.solvidex.frame.entity.response;

public class DevLinkCsdlxqResponseModel {
	
	/**
	 * The six A-end fields from here down to aStandardCode are matched one for one by the Z-end
	 * fields below.
	 */
	public String aFacilityName = "";//' A端局站名称
	public String aDevName = "";//' A端设备名称
	public String aCodeinems = "" ;//' A端设备编码
	public String aDevModel= "";//' A端设备型号
	public String aDevCs= "";//' A端设备厂商
	public String aStandardCode = "";//' A端规格编码（FY1 00,LZY 05 等）
	/**
	 * aId and zId hold per-end identifiers and, unlike the facility ids, have accessor pairs.
	 */
	public String aId = "";
	public String zFacilityName = "" ;//' Z端局站名称
	public String zDevName = ""; //' Z端设备名称
	public String zCodeinems = ""; //' Z端设备编码
	public String zDevModel = "";//' Z端设备型号
	public String zDevCs = ""; //' Z端设备厂商
	public String zStandardCode = "";//' Z端规格编码（FY1 00,LZY 05 等）
	public String zId = "";
	/**
	 * These two facility ids have no initialiser and no accessors, so they are null until a caller
	 * sets the public field.
	 */
	public String aFacilityId;
	public String zFacilityId;
	/**
	 * Getters return the stored values as they are; with defaults, each returns "".
	 */
	public String getaCodeinems() {
		return aCodeinems;
	}
	public String getaDevCs() {
		return aDevCs;
	}
	public String getaDevModel() {
		return aDevModel;
	}
	public String getaDevName() {
		return aDevName;
	}
	public String getaFacilityName() {
		return aFacilityName;
	}
	
	public String getaStandardCode() {
		return aStandardCode;
	}
	public String getzCodeinems() {
		return zCodeinems;
	}
	public String getzDevCs() {
		return zDevCs;
	}
	public String getzDevModel() {
		return zDevModel;
	}
	public String getzDevName() {
		return zDevName;
	}
	public String getzFacilityName() {
		return zFacilityName;
	}
	
	public String getzStandardCode() {
		return zStandardCode;
	}
	
	/**
	 * Setters store the argument directly; passing null replaces the "" default with null.
	 */
	public void setaCodeinems(String aCodeinems) {
		this.aCodeinems = aCodeinems;
	}
	public void setaDevCs(String aDevCs) {
		this.aDevCs = aDevCs;
	}
	public void setaDevModel(String aDevModel) {
		this.aDevModel = aDevModel;
	}
	public void setaDevName(String aDevName) {
		this.aDevName = aDevName;
	}
	public void setaFacilityName(String aFacilityName) {
		this.aFacilityName = aFacilityName;
	}
	
	public void setaStandardCode(String aStandardCode) {
		this.aStandardCode = aStandardCode;
	}
	public void setzCodeinems(String zCodeinems) {
		this.zCodeinems = zCodeinems;
	}
	public void setzDevCs(String zDevCs) {
		this.zDevCs = zDevCs;
	}
	public void setzDevModel(String zDevModel) {
		this.zDevModel = zDevModel;
	}
	public void setzDevName(String zDevName) {
		this.zDevName = zDevName;
	}
	public void setzFacilityName(String zFacilityName) {
		this.zFacilityName = zFacilityName;
	}
	
	public void setzStandardCode(String zStandardCode) {
		this.zStandardCode = zStandardCode;
	}
	public String getaId() {
		return aId;
	}
	public void setaId(String aId) {
		this.aId = aId;
	}
	public String getzId() {
		return zId;
	}
	public void setzId(String zId) {
		this.zId = zId;
	}
	/**
	 * The ids are not printed. With all defaults the output begins "DevLinkCsdlxqResponseModel
	 * [aFacilityName=, aDevName=, ..." and a field set to null prints as "null".
	 */
	@Override
	public String toString() {
		return "DevLinkCsdlxqResponseModel [aFacilityName=" + aFacilityName
			+ ", aDevName=" + aDevName + ", aCodeinems=" + aCodeinems
			+ ", aDevModel=" + aDevModel + ", aDevCs=" + aDevCs
			+ ", aStandardCode=" + aStandardCode + ", zFacilityName="
			+ zFacilityName + ", zDevName=" + zDevName + ", zCodeinems="
			+ zCodeinems + ", zDevModel=" + zDevModel + ", zDevCs="
			+ zDevCs + ", zStandardCode=" + zStandardCode
			+ "]";
	}
	
}

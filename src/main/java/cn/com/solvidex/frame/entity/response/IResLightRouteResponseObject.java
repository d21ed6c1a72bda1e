/*
 * Gathers a record's describing strings, a list of IResGLLYObject entries, an error string with a
 * flag, and a set of operation details into one Serializable object. Most strings have no default
 * and stay null, but error, areacode and linkid start empty, flag starts 0, hasYw starts true and
 * listglly starts as an empty list. The six operation fields and hasYw have no accessors and are
 * reached only as public fields.
 */
package cn.com.solvidex.frame.entity.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape and adding or removing
 * any field changes it, leaving instances serialised before the change unreadable afterwards.
 */
public class IResLightRouteResponseObject implements Serializable {
	
    public String grbm;
    public String grmc;
    public String grzddk;
    public String graddk;
    public String grzdglodf;
    public String gradglodf;
    public String address;
    public String sncode;
    public String zxbm;
    public String oldbm;
    public String grtype;
    public String prodInCode;
    public String bgrcksh;
    public String qcgrcksh;
    public String grywmc;
    public String grcd;
    public String qxType;//情形判断
    /**
     * Starts empty rather than null, so a caller can test for an error with isEmpty without a null
     * check, as long as nothing sets it to null.
     */
    public String error="";

    /**
     * Left null until setPrinterCompany runs; the setter keeps the caller's list, not a copy.
     */
    public List<String> printerCompany;
    
    /**
     * ywType and flag both read 0 on a fresh instance, flag through its explicit initialiser and
     * ywType through the int default.
     */
    public int ywType;

    public int flag=0;
    public String glId;
    public String sjGluId;
    /**
     * These six operation fields have no getters or setters, unlike the fields around them, so
     * they are read and written only as public fields.
     */
    public String operationTime;
    public String operationUsername;
    public String operationPhone;
    public String operationType;
    public String operationName;
    public String operationReason;
    
    /**
     * Starts as an empty ArrayList so callers can add to or iterate it without a null check;
     * setListglly replaces the reference, and passing null to it brings the null check back.
     */
    public List<IResGLLYObject> listglly = new ArrayList<IResGLLYObject>();
    public String areacode = "";
    public String linkid="";
	/**
	 * Starts true and has no accessor, so it is read and set only as a public field.
	 */
	public boolean hasYw = true;

	public String getAreacode() {
		return areacode;
	}

	public void setAreacode(String areacode) {
		this.areacode = areacode;
	}

	public List<IResGLLYObject> getListglly() {
		return listglly;
	}

	public void setListglly(List<IResGLLYObject> listglly) {
		this.listglly = listglly;
	}

    public String getSjGluId() {
        return sjGluId;
    }
    public void setSjGluId(String sjGluId) {
        this.sjGluId = sjGluId;
    }
    public String getGlId() {
        return glId;
    }
    public void setGlId(String glId) {
        this.glId = glId;
    }
    public String getZxbm() {
        return zxbm;
    }
    public void setZxbm(String zxbm) {
        this.zxbm = zxbm;
    }
    public String getOldbm() {
        return oldbm;
    }
    public void setOldbm(String oldbm) {
        this.oldbm = oldbm;
    }
    public int getFlag() {
        return flag;
    }
    public void setFlag(int flag) {
        this.flag = flag;
    }
    public String getGrcd() {
        return grcd;
    }
    public void setGrcd(String grcd) {
        this.grcd = grcd;
    }
    public List<String> getPrinterCompany() {
        return printerCompany;
    }
    public void setPrinterCompany(List<String> printerCompany) {
        this.printerCompany = printerCompany;
    }
    public String getQcgrcksh() {
        return qcgrcksh;
    }
    public void setQcgrcksh(String qcgrcksh) {
        this.qcgrcksh = qcgrcksh;
    }
    public String getGrywmc() {
        return grywmc;
    }
    public void setGrywmc(String grywmc) {
        this.grywmc = grywmc;
    }
    public String getGrmc() {
        return grmc;
    }
    public void setGrmc(String grmc) {
        this.grmc = grmc;
    }
    public String getGrzddk() {
        return grzddk;
    }
    public void setGrzddk(String grzddk) {
        this.grzddk = grzddk;
    }
    public String getBgrcksh() {
        return bgrcksh;
    }
    public void setBgrcksh(String bgrcksh) {
        this.bgrcksh = bgrcksh;
    }
    public String getProdInCode() {
        return prodInCode;
    }
    public void setProdInCode(String prodInCode) {
        this.prodInCode = prodInCode;
    }
    public String getQxType() {
        return qxType;
    }
    public void setQxType(String qxType) {
        this.qxType = qxType;
    }
    public String getGrbm() {
        return grbm;
    }
    public void setGrbm(String grbm) {
        this.grbm = grbm;
    }
    public String getGraddk() {
        return graddk;
    }
    public void setGraddk(String graddk) {
        this.graddk = graddk;
    }
    public String getGrzdglodf() {
        return grzdglodf;
    }
    public void setGrzdglodf(String grzdglodf) {
        this.grzdglodf = grzdglodf;
    }
    public String getGradglodf() {
        return gradglodf;
    }
    public void setGradglodf(String gradglodf) {
        this.gradglodf = gradglodf;
    }
    public String getAddress() {
        return address;
    }
    public void setAddress(String address) {
        this.address = address;
    }
    public String getSncode() {
        return sncode;
    }
    public void setSncode(String sncode) {
        this.sncode = sncode;
    }
    public String getGrtype() {
        return grtype;
    }
    public void setGrtype(String grtype) {
        this.grtype = grtype;
    }
    public String getError() {
        return error;
    }
    public void setError(String error) {
        this.error = error;
    }
    public int getYwType() {
        return ywType;
    }
    public void setYwType(int ywType) {
        this.ywType = ywType;
    }

    public String getLinkid() {
        return linkid;
    }

    public void setLinkid(String linkid) {
        this.linkid = linkid;
    }
}

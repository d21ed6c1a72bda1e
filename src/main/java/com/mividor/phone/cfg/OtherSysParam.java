/*
 * Serializable carrier for a change flag and change code from another system; changeFlag is meant
 * to hold CHANGEFLAG_GENG ("1") or CHANGEFLAG_GAI ("2"), but both fields start null and the
 * setters accept any string.
 */
package com.mividor.phone.cfg;

import java.io.Serializable;

/**
 * 保存其它系统传过来的参数信息
 */
public class OtherSysParam implements Serializable {
	
	public static final long serialVersionUID = -6500051327922711815L;
	public static final String OTHERSYSPARAM_KEY = "otherSysParam";
	public static final String CHANGEFLAG_GAI = "2";//CHANGEFLAG变更标志（1，表示是铁通的更改业务，2表示是铁通的改名业务）
	public static final String CHANGEFLAG_GENG = "1";//CHANGEFLAG变更标志（1，表示是铁通的更改业务，2表示是铁通的改名业务）
	//变更标志
	public String changeFlag;
	//变更编码
	public String changeCode;
	public String getChangeCode() {
		return changeCode;
	}
	public String getChangeFlag() {
		return changeFlag;
	}
	public void setChangeCode(String changeCode) {
		this.changeCode = changeCode;
	}
	public void setChangeFlag(String changeFlag) {
		this.changeFlag = changeFlag;
	}
}

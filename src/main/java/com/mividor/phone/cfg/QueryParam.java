/*
 * Serializable holder for one drbm string, named by the key "drbm"; the field starts null and
 * setDrbm stores any value.
 */
package com.mividor.phone.cfg;

import java.io.Serializable;

/**
 * 线路查询入口配置类
 */
public class QueryParam implements Serializable {

	public static final long serialVersionUID = -8786625910233229933L;
	public final static String QUERYPARAM_KEY = "drbm";
	
	public String drbm;

	public String getDrbm() {
		return drbm;
	}

	public void setDrbm(String drbm) {
		this.drbm = drbm;
	}
	
}

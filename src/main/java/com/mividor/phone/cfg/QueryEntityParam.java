/*
 * Serializable holder for one dev string, named by the key "dev"; dev starts null and its setter
 * does no checking.
 */
package com.mividor.phone.cfg;

import java.io.Serializable;

/**
 * 线路查询中设备信息详情入口配置类
 */
public class QueryEntityParam implements Serializable {
	public static final long serialVersionUID = 1L;
	public final static String QUERYPARAM_KEY = "dev";
	public String dev;
	public String getDev() {
		return dev;
	}
	public void setDev(String dev) {
		this.dev = dev;
	}
	
}

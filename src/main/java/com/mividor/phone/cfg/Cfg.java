/*
 * Holds app-wide settings as a Serializable object: a set of constants plus three mutable settings
 * (area, from, mainActivity), each read and written through plain getters and setters. The
 * constants give area code strings, package names, a source marker and fully qualified activity
 * class names; the instance fields default to one of these. No method checks its input, so callers
 * must pass a value from the constants themselves.
 */
package com.mividor.phone.cfg;

import java.io.Serializable;

/**
 * 保存系统特殊配置信息
 */
public class Cfg implements Serializable {

	/**
	 * Serialized Cfg objects can only be read back while this value stays the same, so changing it
	 * makes previously written instances unreadable.
	 */
	public static final long serialVersionUID = -4511444382282190579L;
	public static final String CFG_KEY = "cfg";
	//地市areacode配置
	public static final String AREA_QZ = "570";
	public static final String AREA_HZ = "571";
	public static final String AREA_NB = "574";
	public static final String AREA_WZ = "577";
	public static final String AREA_JX = "573";
	public static final String AREA_SX = "575";
	public static final String AREA_JH = "579";
	public static final String AREA_HUZ = "572";
	public static final String AREA_ZS = "580";
	public static final String AREA_TZ = "576";
	public static final String AREA_LS = "578";
	public static final String AREA_JX_NC = "791";

	public static final String AREA_JX_JJ = "792";
	public static final String AREA_JX_XY = "790";
	public static final String AREA_JX_PX = "799";
	public static final String AREA_JX_GZ = "797";
	public static final String AREA_JX_JDZ = "798";
	public static final String AREA_JX_FZ = "794";
	public static final String AREA_JX_SR = "793";
	public static final String AREA_JX_JA = "796";
	public static final String AREA_JX_YC = "795";
	public static final String AREA_JX_YT = "701";
	
	/**
	 * The _GZY activity constants below use the PKG_MAIN_HZ_GZY prefix "com.mividor.phonee" in
	 * place of "com.mividor.phone".
	 */
	public static final String PKG_MAIN = "com.mividor.phoneires";
	public static final String PKG_MAIN_HZ_GZY = "com.mividor.phonee";
	//是否来自CCS接口
	public static final String FROM_CCS = "CCS";
	
	//用户登录 
	public static final String LOGINACTIVITY = "com.mividor.phone.activity.LoginActivity";
	/**
	 * Same class path as LOGINACTIVITY with the extra "e" in the package, so the two name
	 * different classes.
	 */
	public static final String LOGINACTIVITY_GZY = "com.mividor.phonee.activity.LoginActivity";
	
	//其他应用传入参数  数据维护 添加是否是接修接预
	public static final String MAINACTIVITY_CHANGEFIBER_MAIN = "com.mividor.phone.activity.changefiber.MainActivity";
	//主界面
	public static final String MAINACTIVITY_MAIN = "com.mividor.phone.activity.MainActivity";
	public static final String MAINACTIVITY_MAIN_GZY = "com.mividor.phonee.activity.MainActivity";
	//通知中心
	public static final String MAINACTIVITY_BBS_MAIN = "com.mividor.phone.activity.log.bbs.BbsMainActivity";
	//地址
	public static final String MAINACTIVITY_ADDR_MAIN = "com.mividor.phone.activity.addrquery.AddrActivity";
	//地图
	public static final String MAINACTIVITY_MAP_MAIN = "com.mividor.phone.activity.map.MapActivity";
	//地址-正常查询
	public static final String MAINACTIVITY_ADDRQUERY_ADDR = "com.mividor.phone.activity.addrquery.AddrActivity";
	//线路查询
	public static final String MAINACTIVITY_LINEQUERY_MAIN = "com.mividor.phone.activity.linequery.MainActivity";
	public static final String MAINACTIVITY_LINEQUERY_MAIN_GZY = "com.mividor.phonee.activity.linequery.MainActivity";
	//跟带查询
	public static final String CSS_QUERY_GR_DETAIL = "com.mividor.phone.activity.linequery.GrActivity";
	//CCS 端盒转换
	public static final String CSS_QUERY_ENTITY = "com.mividor.phone.activity.cssqueryresource.QueryAzdzByDpInfoActivity";
	//CCS 端盒详情
	public static final String CSS_QUERY_DEVINFO = "com.mividor.phone.activity.cssqueryresource.DevInfoByBmQueryActivity";
	//CCS 周边查询
	public static final String CSS_QUERY_CIRCUM = "com.mividor.phone.activity.cssqueryresource.CircumQueryActivity";
	/**
	 * A new Cfg reports AREA_HZ ("571") until setArea is called.
	 */
	public String area = AREA_HZ;
	/**
	 * Starts null; FROM_CCS is the only marker value defined here.
	 */
	public String from;
	/**
	 * Defaults to the phone package main activity, not the _GZY one.
	 */
	public String mainActivity = MAINACTIVITY_MAIN;
	public String getArea() {
		return area;
	}
	public String getFrom() {
		return from;
	}
	public String getMainActivity() {
		return mainActivity;
	}
	/**
	 * The setters store null or any other string unchanged.
	 */
	public void setArea(String area) {
		this.area = area;
	}
	public void setFrom(String from) {
		this.from = from;
	}
	public void setMainActivity(String mainActivity) {
		this.mainActivity = mainActivity;
	}
	
}

/*
 * Serializable address entry held in public fields, readable directly or through five getters.
 */
package cn.com.solvidex.frame.ires.impl.module.resconfirm;

import java.io.Serializable;

public class ResAddressObject implements Serializable {
	public String id;
	public String parentId;
	public String xh;
	public String dpId;
	/**
	 * A primitive long defaults to 0, while leafCount, being an Integer, can be null.
	 */
	public long count;
	public String grade;
	public Integer leafCount;
	public String addr ;//地址
	/**
	 * 详细地址
	 */
	public String addrStr;
	public String isfront;//是否前台展示
	public String site;//局向
	//接入端口数
	public String opticalPortCount;
	//接入模式
	public String accessModel;
	//接入厂家
	public String accessCode;

	public String getAccessModel() {
		return accessModel;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public String getId() {
		return id;
	}

	public String getIsfront() {
		return isfront;
	}

	public String getSite() {
		return site;
	}
}

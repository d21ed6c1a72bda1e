/*
 * Holds one device address entry: the address, its id, an occupancy state, and a flag whose
 * default comes from Constant.JX_GQ_FLAG_DEFAULT.
 */
package cn.com.solvidex.frame.entity.response;

import cn.com.solvidex.frame.constant.Constant;

/**
 * 设备地址信息返回
 */
public class IResDzInfoByDevResponseObject {

	/**
	 * 主副标志
	 */
	public int jxGqFlag= Constant.JX_GQ_FLAG_DEFAULT;
	/**
	 * 地址
	 */
	public String dz = "";
	/**
	 * 地址id
	 */
	public String dzId = "";
	/**
	 * 地址占用状态
	 */
	public String dzState = "1";

	public String getDz() {
		return dz;
	}

	public String getDzId() {
		return dzId;
	}

	/**
	 * dzState starts as "1", not empty, so an entry never set explicitly already carries state 1.
	 */
	public String getDzState() {
		return dzState;
	}

	public int getJxGqFlag() {
		return jxGqFlag;
	}

	public void setDz(String dz) {
		this.dz = dz;
	}

	public void setDzId(String dzId) {
		this.dzId = dzId;
	}

	public void setDzState(String dzState) {
		this.dzState = dzState;
	}

	public void setJxGqFlag(int jxGqFlag) {
		this.jxGqFlag = jxGqFlag;
	}

}

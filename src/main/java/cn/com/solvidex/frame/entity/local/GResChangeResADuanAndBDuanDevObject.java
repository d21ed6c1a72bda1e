/*
 * Serializable pair of a-side and z-side device ids and Bm strings, with two dz info objects, the
 * second named for the twin fiber.
 */
package cn.com.solvidex.frame.entity.local;

import cn.com.solvidex.frame.entity.response.GResChangeResDzInfoObject;

import java.io.Serializable;

/**
 * Description: 资源变更对应的 <p/>
 *  a 端设备 / b 端设备
 */
public class GResChangeResADuanAndBDuanDevObject implements Serializable{

	public static final long serialVersionUID = 1L;

	public String aDevId = "";
	public String aDevBm = "";
	
	public String zDevId  = "";
	public String zDevBm = "";
	
	public GResChangeResDzInfoObject dzInfo = null;
	public GResChangeResDzInfoObject dzInfoTwinFiber = null;

	/**
	 * Lists every field in declaration order; the dz info objects appear through their own
	 * toString, or as null when unset.
	 */
	@Override
	public String toString() {
		return "GResChangeResADuanAndBDuanDevObject [aDevId=" + aDevId
				+ ", aDevBm=" + aDevBm + ", zDevId=" + zDevId + ", zDevBm="
				+ zDevBm + ", dzInfo=" + dzInfo
				+ ", dzInfoTwinFiber=" + dzInfoTwinFiber + "]";
	}
}

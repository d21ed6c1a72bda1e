/*
 * Holds one device's check result as serializable public strings plus an is_change flag. toString
 * joins the main fields into one line.
 */
package cn.com.solvidex.frame.entity.response;

import java.io.Serializable;

public class OptNetCheckMulitEqiupResponseObject implements Serializable {
	public static final long serialVersionUID = 8211626587288544897L;
	public String Id;
	public String result;
	public String ponloss;
	public String onu_no;
	public String adminstate;
	public String operstate;
	public String authinfo;
	public String lastofftime;
	public String lastonlinetime;
	public String labelInfo;
	public String subPathMessage;
	/**
	 * 是否被改过的标志
	 * */
	public boolean is_change = false;

	@Override
	public String toString() {
		// labelInfo, subPathMessage and is_change are left out of this text, and a null field
		// prints as null.
		return  " Id:" + Id +
				", result:" + result +
				", ponloss:" + ponloss +
				", onu_no:" + onu_no +
				", adminstate:" + adminstate  +
				", operstate:" + operstate   +
				", authinfo:" + authinfo  +
				", lastofftime:" + lastofftime +
				", lastonlinetime:" + lastonlinetime;
	}
}

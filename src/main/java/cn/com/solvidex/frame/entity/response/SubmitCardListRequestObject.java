/*
 * Holds one slot entry: slot code, card model id and slot type, all null until set.
 */
package cn.com.solvidex.frame.entity.response;

public class SubmitCardListRequestObject {
	/**
	 * 槽位的编码
	 * */
	public String SLOT_CODE;
	/**
	 * 板件的型号ID
	 * */
	public String CARD_MODEL_ID;
	/**
	 * 槽位的主备备用状态
	 * */
	public String SLOT_TYPE;
}

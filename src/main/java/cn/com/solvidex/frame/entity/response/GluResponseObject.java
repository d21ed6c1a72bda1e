/*
 * Three public string fields, code, id and status, all null until assigned.
 */
package cn.com.solvidex.frame.entity.response;

public class GluResponseObject {

	public String code;

	public String id;

	public String status;

}

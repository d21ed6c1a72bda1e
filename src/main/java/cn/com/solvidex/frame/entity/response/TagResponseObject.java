/*
 * Holds one tag record with its coordinates as strings, user details and grid codes, all null
 * until set.
 */
package cn.com.solvidex.frame.entity.response;

/**
 * 标识信息列表查询返回的对象
 * */
public class TagResponseObject {
	public String id;
	public String tag;
	public String x;
	public String y;
	public String shardingId;
	public String userName;
	public String account;
	public String grbm;//网格编码
	public String grid ;//网格分支
}

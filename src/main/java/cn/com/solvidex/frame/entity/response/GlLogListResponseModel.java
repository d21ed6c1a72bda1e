package cn.com.solvidex.frame.entity.response;

/**
 * No field has a default, so unset values are null.
 */
public class GlLogListResponseModel {
	public String id;
	public String day; // 天
	public String type;// 业务类型
	public String glbm; // 光缆编码
	public String time; // 操作时间
	public String username; // 操作人

}

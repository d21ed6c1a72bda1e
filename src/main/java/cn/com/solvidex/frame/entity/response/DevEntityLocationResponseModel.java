package cn.com.solvidex.frame.entity.response;

/**
 * 设备经纬度
 * 
 */
public class DevEntityLocationResponseModel {

	/**
	 * An unset coordinate reads as 0, which is also a real value, so 0 alone cannot mean "no
	 * location".
	 */
	public double x = 0;	//经度
	public double y = 0;	//纬度
	public String id;	//id
	public String distance;// 所查站址距离当前位置的距离
}

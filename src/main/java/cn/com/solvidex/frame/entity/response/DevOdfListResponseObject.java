package cn.com.solvidex.frame.entity.response;

import java.util.List;

/**
 * 获取odf列表
 * 
 *
 */
public class DevOdfListResponseObject {

	/**
	 * Strings without an initializer, printerCompany included, start as null. The scan and
	 * inspection fields below start as "" or "0".
	 */
	public String id;// 设备id（10000045）
	public String code;// 设备编码（000-DP-LZ-ODF01）
	public String name;// 设备名称（#01ODF）
	public String spec_id;//规格id
	public String spec_name;//规格名称
	/**
	 * Counts are ints defaulting to 0, so an unset count cannot be told from a real zero.
	 */
	public int dzzs;// 最大端子数（16）
	public int kuangshu;// 框数（2）
	/**
	 * rowNo and colNo are text, unlike the int counts.
	 */
	public String rowNo; //行序号
    public String colNo; //列序号
	public int zydz;// 占用端子数（16）
	public String ofRoom;//所属机房（-）
	public String ofSite; //所属站点（）
	public String room_name; //机房名称
	public String address; //详细地址
	public int kxdz;//可用端子数 
	public List<String> printerCompany; //打印机厂商

	public String isScaned = "";// 是否已扫描
	public String picCount = "0";// 照片数量
	public String inspectionResult = "";// 巡检结果
	public String inspectionDetail = "";// 整治内容
	public String assertCode = "";
	public String facility_id;
}

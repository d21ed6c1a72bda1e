package cn.com.solvidex.frame.entity.response;

import java.util.List;

/**
 * 获取odf列表
 * 
 *
 */
public class DevOdmPortResponseObject {
	public   String seq ; // 内部序号（单元2等）
  // 端子信息
  public   String id;// 端子id
  public   String ywzt ; //业务状态
  public   String wlzt ; //物理状态
  public   String jxgq;// 接入光缆（003-1-H13-1候机槽-01-46-46C-03）
  /**
   * An int, not a boolean; it reads 0 when unset.
   */
  public   int flag ;  //是否主干端子
  public   String grbm;// 光熔点管理编码
  public   String by1 ;  //备用字段
  public   String by2 ; // 拓展字段
  /**
   * Both lists start as null, so check for null before iterating.
   */
  public   List<String> ywInfo ; //上联信息
  public   List<String> glPreLabel ; // 关联上游设备信息
  public   String glName ; //  逻辑名称
  public   String loginName ; //  光熔点登陆名
  public   String code;
  public   String yzLabel = "";// 关联设备的标签内容

  public String ddInfo; // 对端模块信息
  public String cdInfo; // 残端模块信息
  public String tjInfo; // 跳接模块信息

  /**
   * Starts as null like most fields here; only yzLabel and distance start as "".
   */
  public String error;

  public double latitude = 0;	//纬度
  public double longitude = 0;	//经度
  public boolean chekDistance = false;//是否验证距离
  public String distance = "";// 所查站址距离当前位置的距离

}

package cn.com.solvidex.frame.entity.response;

import java.io.Serializable;

/**
 * 端口巡检自动 修改光路的 必备属性
 * */
public class PortInspectionDkxAutoModifyResponseModel  implements Serializable {
	/**
	 * 光路详情
	 * */
	public IResLightRouteResponseObject gllyResponseModel = null;
	/**
	 * 第一个要修改的 端口连接信息
	 * */
	public PortInspectionLydInfoModel needModifyFirstOldLyd = null;
	/**
	 * 新的第一条光路信息
	 * */
	public IResGLLYObject newGllyFirstFiber;
	/**
	 * 新的第二条光路信息
	 * */
	public IResGLLYObject newGllySecondFiber;
	/**
	 * 是否是单纤录入标志
	 * */
	public String qxType = "单纤";
	/**
	 * 是否需要修改第一根光纤标志
	 * */
	public boolean modifySingleFiberFlag = true;

}

package cn.com.solvidex.frame.entity.response;

/**
 * 设备详情B侧板卡列表
 */

public class DevBCardListResponseModel {

    public String xh = ""; // 序号
    public String code = "";    // 板卡编码
    public String type = "";    // 型号
    /**
     * count and userPortCount are numbers held as strings that default to empty, so parse them and
     * handle the empty case.
     */
    public String count = "";   // 端口数
    public String id = "";      // 板卡id
    public String kh = "";      // 框号
    public String sscd = "";    // 所属插道
    public String userPortCount = "";   /* 可用端口数量 */
}

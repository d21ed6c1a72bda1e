package cn.com.solvidex.frame.entity.response;

import java.util.List;

/**
 * There are no accessors, so fields are used directly. gluList, printerCompany and labelPrintInfo
 * are null until set, and the int fields read 0 when unset.
 */
public class GResGluListResp {
    public String id;// 数据表id
    public String code;// 电路编码
    public int sn;// 段顺序
    public String ur;// 方向
    public int cc;// 已拆除纤芯数量
    public int oc;// 已占用纤芯数量
    public String sdevmc;// 起始端设备名称
    public String sdevbm;// 起始端设备编码
    public String sdevlx;// 起始端设备类型
    public String edevmc;// 结束端设备名称
    public String edevbm;// 结束端设备编码
    public String edevlx;// 结束端设备类型
    public String leng;// 路由长度
    public List<GResGluObject> gluList;// 路由list
    public List<String> printerCompany;//打印机厂家
    public GldLabelPrintInfoResp labelPrintInfo;//标签打印信息
}

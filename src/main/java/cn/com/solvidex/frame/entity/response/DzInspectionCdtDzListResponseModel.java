package cn.com.solvidex.frame.entity.response;

import java.io.Serializable;

/**
 * serialVersionUID is fixed at 1L. flag defaults to 0, so a row never marked reads as unrelated to
 * this collection.
 */
public class DzInspectionCdtDzListResponseModel implements Serializable {
    public static final long serialVersionUID = 1L;
    public String id;// 尾巴的id 主键码
    public String log_id;// A端登录日志id
    public String fiberoperlog_id;// A端登录任务id
    public String code;// 尾巴编码
    public String seq;// 端子序号
    public String end_dz_id;// 对端端子id
    public String end_dz_xh;// 对端端子序号
    public String end_dev_id;// 对端设备id
    public String end_dev_code;// 对端设备编码
    public String gl_id;// A端光路id
    public String gl_name;// A端光路名称
    public String is_cd;// 是否成对
    public String cdqx_code;// 成对尾巴编码
    public String cdqx_id;// 成对尾巴id
    public String gq_code;// 光箱（架）编码
    public String gq_id;
    public String gld_code;// 光交箱编码
    public String gld_id;
    public String cr_cable_node_id;//关联的余线id
    public int flag = 0; // 0表示与本次采集结果没有关系过，1表示关联局部熔纤 2表示关联成端 分光分纤
}

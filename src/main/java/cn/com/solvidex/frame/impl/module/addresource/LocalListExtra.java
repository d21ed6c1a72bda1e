/*
 * Serializable holder of string fields that default to empty, plus a cover-address operation type
 * defaulting to add, so an instance can be put into an Intent or Bundle.
 */
package cn.com.solvidex.frame.impl.module.addresource;

import cn.com.solvidex.frame.entity.cover_address.CoverAddressOperationEnum;

import java.io.Serializable;

public class LocalListExtra implements Serializable {
    public String xh = "";// 序号

    public String code = "";
    public String name = "";
    public String devId = "";
    public String dev_code = "";
    public String devName = "";
    public String devSpecId = "";
    public String AddFgdz = "";
    public String rr_id = "";
    public CoverAddressOperationEnum Operation_type = CoverAddressOperationEnum.add;//覆盖地址操作类型
    public String access_type = "";//地址的接入方式
    public String insert_type = "";//地址的入库方式
    public String fgdzAddress = "";//覆盖地址
}

/*
 * Describes one device row in an inspection list on top of BaseResp. All values are strings,
 * including the inspection result and the QR-label flag, so nothing here checks them against
 * normal/exception or true/false.
 */
package cn.com.solvidex.frame.entity.dev_insp;

import cn.com.solvidex.frame.entity.common.BaseResp;

public class DevInspListResp extends BaseResp {
    public String id;
    public String name;

    public String code;
    public String specId;
    public String specName;

    public String resultId;// 巡检结果: 正常-normal, 异常-exception
    public String isQrcode;// 是否用二维码标签:true/false

    /**
     * Each value is wrapped in single quotes, so a field that was never set prints as 'null'.
     */
    @Override
    public String toString() {
        return "DevInspListResp{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", code='" + code + '\'' +
                ", specId='" + specId + '\'' +
                ", specName='" + specName + '\'' +
                ", resultId='" + resultId + '\'' +
                ", isQrcode='" + isQrcode + '\'' +
                '}';
    }
}

/*
 * Plain public fields filled by the caller; no field has a default, so each one starts null.
 */
package unnamed;

import cn.com.solvidex.frame.entity.bandwidth_service.WiredPortModifyEnum;

/**
 * 有线端口变更：变更方式及新选的设备、端口
 */
public class WiredPortModifyModel {
    public WiredPortModifyEnum modifyEnum;
    public String devId;
    public String devName;
    public String dz;
    public String portId;
    public String portSpecId;
}

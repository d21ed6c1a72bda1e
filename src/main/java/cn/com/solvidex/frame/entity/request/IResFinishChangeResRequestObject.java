/*
 * Groups string fields that start empty and a list of IResFinishChangeResLyObject rows. The list
 * starts empty rather than null, so callers can add rows straight away.
 */
package cn.com.solvidex.frame.entity.request;

import java.util.ArrayList;
import java.util.List;

/**
 * 电路调整提交资源调整请求实体
 */
public class IResFinishChangeResRequestObject {
    public String phone = "";
    public String areacode = "";
    public String prodinscode = "";
    public String accesscode = "";
    public String changereason = "";
    public String userversion = "";
    public String oldgrbm = "";
    /**
     * archiveflag starts at "0" rather than "", so it carries a value even when never set.
     */
    public String archiveflag = "0";
    public String loginname = "";

    public String logincode = "";
    public String glcode = "";

    // 逻辑业务链接
    public List<IResFinishChangeResLyObject> lyList = new ArrayList<>();
}

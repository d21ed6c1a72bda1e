/*
 * Serializable record of a project-establishing department: ID, name, code, team and region
 * strings, all empty by default, with no mode field.
 */
package cn.com.solvidex.frame.entity.extra;

import java.io.Serializable;

/**
 * 项目管理-立项单位信息
 */
public class ProjectplatDeptExtraModel implements Serializable {

    public static String TAG = "ProjectplatDeptExtraModel";
    public static final long serialVersionUID = 1L;
    public String id="";
    public String deptName="";//立项单位
    public String deptCode="";
    public String deptTeam="";
    public String deptRegion="";//所属区域


}

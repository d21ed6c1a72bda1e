/*
 * One field change: the field name with its old and new value and old and new id, all defaulting
 * to "", and Serializable.
 */
package cn.com.solvidex.frame.entity.request;

import java.io.Serializable;

public class DevFieldEditSubmitRequestModel implements Serializable {
    //字段名
    public String field_name = "";
    //属性旧值
    public String oldInfo = "";
    //属性新值
    public String newInfo = "";
    //属性旧id
    public String oldInfoId = "";
    //属性新id
    public String newInfoId = "";
}

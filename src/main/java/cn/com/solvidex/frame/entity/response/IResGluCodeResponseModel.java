/*
 * Wraps one public string, gluCode, that starts empty and has no accessors.
 */
package cn.com.solvidex.frame.entity.response;

public class IResGluCodeResponseModel {
    public String gluCode="";
}

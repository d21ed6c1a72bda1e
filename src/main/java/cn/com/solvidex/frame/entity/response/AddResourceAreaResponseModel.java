/*
 * Carries the code, id and name of an area, each null until assigned.
 */
package cn.com.solvidex.frame.entity.response;

public class AddResourceAreaResponseModel {
    public String code;
    public String id;
    public String name;
}

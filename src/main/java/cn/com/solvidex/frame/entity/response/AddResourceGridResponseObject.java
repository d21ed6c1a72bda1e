/*
 * Names a grid with its code and id and its x and y coordinates, all kept as strings.
 */
package cn.com.solvidex.frame.entity.response;

/**
 * 添加资源-网格
 */
public class AddResourceGridResponseObject {
    public String name;
    public String code;
    public String id;
    public String x;
    public String y;
}

/*
 * One list entry with id, code, zj and fj strings, each null until set.
 */
package cn.com.solvidex.frame.entity.response;

public class GridListResponseObject {

    public String id;

    public String code;

    public String zj;

    public String fj;
}

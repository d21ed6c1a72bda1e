/*
 * Pairs an id with a name as public strings, both null until assigned.
 */
package cn.com.solvidex.frame.entity.response;

public class YwOderListObject {
    public String id;
    public String name;

}

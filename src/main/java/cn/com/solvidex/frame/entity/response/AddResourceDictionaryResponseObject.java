/*
 * One dictionary entry: a value with its description and its class and attribute ids.
 */
package cn.com.solvidex.frame.entity.response;

public class AddResourceDictionaryResponseObject {
    public String value;
    public String description;
    public String classId;
    public String attributeId;
}

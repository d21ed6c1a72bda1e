/*
 * Two list kinds, query_list and my_list, with no attached data.
 */
package cn.com.solvidex.frame.entity.quality_control;

public enum QualityControlTaskListTypeEnum {
    query_list,
    my_list
}

/*
 * Three rack operation constants for special devices, with no attached data.
 */
package cn.com.solvidex.frame.entity.rack;

public enum RackOperationEnum {
    special_dev_up_rack,
    special_dev_change_rack,
    special_dev_add_rack
}

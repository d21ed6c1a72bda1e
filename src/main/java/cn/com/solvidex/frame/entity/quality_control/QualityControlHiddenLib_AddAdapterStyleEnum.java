/*
 * Three style constants, edit, search and drop_down, with no attached data.
 */
package cn.com.solvidex.frame.entity.quality_control;

public enum QualityControlHiddenLib_AddAdapterStyleEnum {
    edit,
    search,
    drop_down
}

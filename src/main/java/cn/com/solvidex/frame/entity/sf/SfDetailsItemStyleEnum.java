package cn.com.solvidex.frame.entity.sf;

/**
 * valueOf() lookups by string depend on these exact lowercase spellings.
 */
public enum SfDetailsItemStyleEnum {
    read,//只读
    edit,//编辑
}

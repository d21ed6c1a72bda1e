/*
 * Empty base type; SpecialDevListResp extends it with its row fields.
 */
package cn.com.solvidex.frame.entity.common;

public class BaseResp {
}

/*
 * A two-value marker enum carrying no data.
 */
package cn.com.solvidex.frame.constant;

/**
 * 传输资源调配
 * 来自哪个activity
 */

public enum ChangResourceFromType {
    DEFAULT,
    PORT_INSPECTION,
}

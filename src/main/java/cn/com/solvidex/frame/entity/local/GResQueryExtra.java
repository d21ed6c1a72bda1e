/*
 * Serializable holder of a single actionType that starts at 1.
 */
package cn.com.solvidex.frame.entity.local;

import java.io.Serializable;

public class GResQueryExtra implements Serializable {

    /**
     * 查询类型
     */
    public int actionType = 1;
}

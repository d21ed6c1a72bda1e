/*
 * Serializable bundle of a GResChangeResAddOrChangeJumpDevExtra and an
 * IResChangeEndFiberLocalDevExtra, both null until set.
 */
package cn.com.solvidex.frame.entity.local;

import cn.com.solvidex.frame.ires.impl.module.linequery.IResChangeEndFiberLocalDevExtra;

import java.io.Serializable;

public class GResChangeResEponObd_EndFiberExtra implements Serializable {
    /**
     * A fixed literal rather than the class's simple name.
     */
    public static String TAG = "GResChangeResEponLongClickQueryExtra";

    public static final long serialVersionUID = 1L;

    public GResChangeResAddOrChangeJumpDevExtra queryObdExtra = null;

    public IResChangeEndFiberLocalDevExtra localDevExtra = null;

}

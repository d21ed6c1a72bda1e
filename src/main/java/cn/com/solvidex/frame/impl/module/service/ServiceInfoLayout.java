/*
 * A plain DisplayInfoLayout subclass, used as ServiceInfoActivity's detail view; it adds no
 * behaviour.
 */
package cn.com.solvidex.frame.impl.module.service;

import android.content.Context;

import cn.com.solvidex.frame.impl.module.DisplayInfoLayout;

public class ServiceInfoLayout extends DisplayInfoLayout {
    public ServiceInfoLayout(Context context) {
        super(context);
    }
}

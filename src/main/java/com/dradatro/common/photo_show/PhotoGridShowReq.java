/*
 * Paged request carrying the resource id whose photos PhotoGridShowActivity queries.
 */
package com.dradatro.common.photo_show;

import cn.com.solvidex.frame.entity.common.BasePageReq;

public class PhotoGridShowReq extends BasePageReq {
    public String resId;

    public PhotoGridShowReq(String resId) {
        super();
        this.resId = resId;
    }
}

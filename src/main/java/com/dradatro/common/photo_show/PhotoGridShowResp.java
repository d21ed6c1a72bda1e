/*
 * One photo row from the grid query: id, file path, uploader name and uploader id.
 */
package com.dradatro.common.photo_show;

import cn.com.solvidex.frame.entity.common.BaseResp;

public class PhotoGridShowResp extends BaseResp {
    public String id;
    public String filePath;
    public String owner;
    public String ownerId;
}

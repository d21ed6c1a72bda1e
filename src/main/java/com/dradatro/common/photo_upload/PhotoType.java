package com.dradatro.common.photo_upload;

/**
 * 上传图片的类型
 */
public enum PhotoType {
    /**
     * 拍照及相册选择
     */
    camera_photos,
    /**
     * 拍照
     */
    camera,
    /**
     * 相册选择
     */
    photos;
}

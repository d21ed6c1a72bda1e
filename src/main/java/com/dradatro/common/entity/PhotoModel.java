/*
 * Serializable photo record holding a local path, remote identifiers, a name and a checked flag
 * for selection. Equality and hashing use originalPath alone, so two models for the same path
 * match in lists and hash sets whatever their other fields hold.
 */
package com.dradatro.common.entity;

import java.io.Serializable;

public class PhotoModel implements Serializable {
    public static final long serialVersionUID = 1L;

    //用于区分选中与未选择的状态
    public boolean isChecked;

    //本地原图路径
    public String originalPath;

    //网络图片关联ID
    public String entityId;

    //网络图片分片Id
    public String shardingId;

    //网络图片名称
    public String name;

    public PhotoModel(String originalPath,boolean isChecked) {
        this.originalPath = originalPath;
        this.isChecked = isChecked;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof PhotoModel)) {
            return false;
        }
        PhotoModel other = (PhotoModel) obj;
        // Two null paths count as equal, which agrees with hashCode giving 0 for a null path part.
        if (originalPath == null) {
            if (other.originalPath != null) {
                return false;
            }
        } else if (!originalPath.equals(other.originalPath)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // For a null path this yields 31 * 1 + 0 = 31; otherwise 31 plus the path's hash.
        result = prime * result + ((originalPath == null) ? 0 : originalPath.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "PhotoModel [originalPath=" + originalPath+", entityId="+ entityId + ", shardingId="
                + shardingId + ", name=" + name+", isChecked="+isChecked+"]";
    }

    public PhotoModel() {
        super();
    }
}

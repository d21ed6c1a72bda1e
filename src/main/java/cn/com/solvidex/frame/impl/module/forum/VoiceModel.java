/*
 * Serializable record of one voice item, holding its name, original file path, entity and sharding
 * ids, and upload status. All fields are public, and only name, originalPath and entityId have
 * accessors.
 */
package cn.com.solvidex.frame.impl.module.forum;

import cn.com.solvidex.frame.constant.Constant;

import java.io.Serializable;

public class VoiceModel implements Serializable {
    public String name;

    public String originalPath;

    public String entityId;

    /**
     * Each new instance starts with an upload status of IMAGE_UPLOAD_STATUS_FREE.
     */
    public int uploadStatus = Constant.IMAGE_UPLOAD_STATUS_FREE;

    public String shardingId;

    public VoiceModel() {
    }

    public String getEntityId() {
        return entityId;
    }


    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

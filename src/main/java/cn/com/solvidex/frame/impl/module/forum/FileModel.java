/*
 * Serializable holder for an attachment's path and name, sent in the "files" extra to
 * PostTopicService, which reads only the original path.
 */
package cn.com.solvidex.frame.impl.module.forum;

import java.io.Serializable;

public class FileModel implements Serializable {
    public String entityId;
    public String name;
    public String originalPath;

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public void setName(String name) {
        this.name = name;
    }
}

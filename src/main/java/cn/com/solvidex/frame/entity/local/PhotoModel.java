/*
 * Describes one image by name, file path, checked flag, owning entity and sharding ids, and upload
 * status. Identity rests on originalPath alone: equals and hashCode read only that field. Two
 * instances with the same path are therefore the same photo to a HashSet or to List.contains,
 * whatever their other fields hold.
 */
package cn.com.solvidex.frame.entity.local;

import cn.com.solvidex.frame.constant.Constant;

import java.io.Serializable;

public class PhotoModel implements Serializable {
	public static final long serialVersionUID = 1L;
	public String name;
	public String originalPath;
	public boolean isChecked;
	public String entityId;
	public String shardingId;
	/**
	 * Field initializers run before any constructor body, so each of the three constructors starts
	 * with this status.
	 */
	public int uploadStatus = Constant.IMAGE_UPLOAD_STATUS_FREE;  // 上传状态
	
	public String getEntityId() {
		return entityId;
	}

	public String getName() {
		return name;
	}

	public String getOriginalPath() {
		return originalPath;
	}

	public void setShardingId(String shardingId) {
		this.shardingId = shardingId;
	}
	
	@Override
	public boolean equals(Object o) {		
		if (this == o) { 
            return true; 
        }       
        if (o == null)  {
            return false; 
        }        
        // instanceof also admits subclasses, which are then compared by path like any PhotoModel.
        if (!(o instanceof PhotoModel))  
        {
            return false; 
        }         
        PhotoModel vo = (PhotoModel) o;  
        // Two null paths count as equal, and a null path never equals a non-null one, so no
        // NullPointerException is raised here.
        if (originalPath == null) {  
            if (vo.originalPath != null){
                return false;  
            }
        } else if (!originalPath.equals(vo.originalPath)){  
            return false;  
        }        
        return true;  
		
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;  
        // Hashes only originalPath so it stays consistent with equals; for example, a null path
        // gives 31 * 1 + 0 = 31.
        result = prime * result + ((originalPath == null) ? 0 : originalPath  
                .hashCode());
        return result;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("PhotoModel [originalPath=");
		sb.append(originalPath);
		sb.append(", entityId=");
		sb.append(entityId);
		sb.append(", shardingId=");
		sb.append(shardingId);
		sb.append(", name=");
		sb.append(name);
		sb.append(", isChecked=");
		sb.append(isChecked);
		sb.append(", uploadStatus=");
		sb.append(uploadStatus);
		sb.append("]");
		return sb.toString();
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOriginalPath(String originalPath) {
		this.originalPath = originalPath;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public void setUploadStatus(int uploadStatus) {
		this.uploadStatus = uploadStatus;
	}
	
	/**
	 * Leaves name and both ids null, isChecked false and uploadStatus at its default of
	 * IMAGE_UPLOAD_STATUS_FREE.
	 */
	public PhotoModel(String originalPath) {
		this.originalPath = originalPath;
	}
	

	/**
	 * entityId and shardingId stay null here, and uploadStatus keeps its default.
	 */
	public PhotoModel(String name, String originalPath, boolean isChecked) {
		this.name = name;
		this.originalPath = originalPath;
		this.isChecked = isChecked;
	}
	
	public PhotoModel() {
		
	}
	

}

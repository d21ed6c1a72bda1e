/*
 * Serializable model holding a single id, null by default.
 */
package cn.com.solvidex.frame.entity.local;

import java.io.Serializable;

/**
 * 相机显示模型
 */
public class CameraDisplayModel implements Serializable {

	public static final long serialVersionUID = 1L;

	public String id = null;
	
}

/*
 * Describes one query entry by code, name, method, level and request type, plus a fuzzy flag,
 * through public fields and getters and setters. Fuzzy matching is off and mLevel is null until
 * set. request_type has a getter but no setter, so it is written through the field directly.
 */
package cn.com.solvidex.frame.entity.local;

import java.io.Serializable;

public class QueryMetaObject implements Serializable{
	/**
	 * 资源查询元对象实体类
	 */
	public static final long serialVersionUID = 1L;
	
	public String mCode;
	public String mName;
	public String mMethod; // 网元查询方法
	public String mLevel = null; // 查询等级
	public String request_type ; // 查询请求方式
	public boolean fuzzy = false; // 是否启用模糊查询
	
	
	
	
	public void setFuzzy(boolean fuzzy) {
		this.fuzzy = fuzzy;
	}
	
	public String getMLevel() {
		return mLevel;
	}
	public String getMMethod() {
		return mMethod;
	}
	public String getMName() {
		return mName;
	}

	public String getRequest_type() {
		return request_type;
	}
	public boolean isFuzzy() {
		return fuzzy;
	}
	
	public String getMCode() {
		return mCode;
	}
	public void setMLevel(String mLevel) {
		this.mLevel = mLevel;
	}
	public void setMMethod(String mMethod) {
		this.mMethod = mMethod;
	}
	public void setMName(String mName) {
		this.mName = mName;
	}


	
	public void setMCode(String mCode) {
		this.mCode = mCode;
	}
	
}

/*
 * Describes one service query by line code, link name, method, level and query type, with a fuzzy
 * flag, through public fields plus a getter and setter for each. mLevel and the four other strings
 * start null and fuzzy starts false, so callers set the fields they need before reading them.
 */
package cn.com.solvidex.frame.entity.local;

import java.io.Serializable;

public class ZBServiceMetaObject implements Serializable {

	public static final long serialVersionUID = 1L;
	public String mLineCode; // 拨测线路编码
	public String mLinkName; // 链路提供商
	public String mMethod;  // 请求协议
	public String mLevel = null; // 查询等级，默认为空
	public boolean fuzzy = false; // 是否启用模糊查询
	public String query_type; // 查询类型
	
	
	
	
	public String getMLevel() {
		return mLevel;
	}
	public String getMLineCode() {
		return mLineCode;
	}
	public String getMLinkName() {
		return mLinkName;
	}
	public String getMMethod() {
		return mMethod;
	}
	public String getQuery_type() {
		return query_type;
	}
	public boolean isFuzzy() {
		return fuzzy;
	}
	
	public void setMLevel(String mLevel) {
		this.mLevel = mLevel;
	}
	public void setMLineCode(String mLineCode) {
		this.mLineCode = mLineCode;
	}
	public void setMLinkName(String mLinkName) {
		this.mLinkName = mLinkName;
	}
	public void setMMethod(String mMethod) {
		this.mMethod = mMethod;
	}
	public void setQuery_type(String query_type) {
		this.query_type = query_type;
	}
	public void setFuzzy(boolean fuzzy) {
		this.fuzzy = fuzzy;
	}
	
	
}

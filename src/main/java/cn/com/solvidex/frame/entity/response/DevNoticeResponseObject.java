/*
 * A Serializable holder for one notice. Its String fields have no initialisers and so are null
 * until set, while readed starts false.
 */
package cn.com.solvidex.frame.entity.response;

import java.io.Serializable;

/**
 * 通知通报
 *
 *
 */
public class DevNoticeResponseObject implements Serializable {

	public String id;//序号
	public String title;//标题
	public String content;//内容
	public String creator_name;//创建者名称
	public String creator_account;
	public String create_date;//创建时间
	public boolean readed = false;
}

/*
 * Holds rack_name, rack_id and rack_code alongside a second id, name and code, plus coordinates,
 * address and spec id. All are strings starting as "", so none reads null; even longitude and
 * latitude are text.
 */
package cn.com.solvidex.frame.entity.local;

import java.io.Serializable;

public class RackZDFXExtraModel implements Serializable{
	public static String TAG = RackZDFXExtraModel.class.getSimpleName();
	public static final long serialVersionUID = 1L;
	
	public  String rack_name ="";
	public  String rack_id ="";
	public  String rack_code ="";
	public  String  id ="";
	public  String  name ="";
	public  String  code ="";
	public  String  longitude ="";
	public  String  latitude ="";
	public  String  address_id ="";
	public  String  address_desc ="";
	public  String  spec_id ="";

}

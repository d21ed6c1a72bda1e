/*
 * Serializable bundle of log-query criteria passed between activities under extraKey: the date
 * range as strings and as year, month and day numbers, plus user, account, number and record id.
 */
package cn.com.solvidex.frame.ires.impl.module.logquery;

import java.io.Serializable;

public class IResLogQueryExtra implements Serializable {
	public static final long serialVersionUID = 2L;
	public static String extraKey = IResLogQueryExtra.class.getSimpleName();

	public String startdate;
    public String enddate;
    public int startyear;
    public int startmonth;
    public int startday;
    public int endyear;
    public int endmonth;
    public int endday;

    public String username;
    public String account = null;
    public String number;
    public String id;
}

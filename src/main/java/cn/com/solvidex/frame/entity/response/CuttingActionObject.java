/*
 * One cutting action record: name, time, group, operator and message. The static extra holds the
 * class name as a string.
 */
package cn.com.solvidex.frame.entity.response;

import java.io.Serializable;

public class CuttingActionObject implements Serializable {

    public static String extra = "CuttingActionObject";

    public String ACTIONNAME;
    public String ACTIONTIME;
    public String ACTIONGROUP;
    public String ACTIONOPERATOR;
    public String ACTIONOPRATEMSG;
}

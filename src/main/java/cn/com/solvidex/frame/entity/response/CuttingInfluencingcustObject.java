/*
 * One affected customer row with twelve string columns, PARAMTER1 to PARAMTER12, whose meaning is
 * not fixed here. It is Serializable, with a static extra holding the class name.
 */
package cn.com.solvidex.frame.entity.response;

import java.io.Serializable;

public class CuttingInfluencingcustObject implements Serializable {

    public static String extra = "CuttingInfluencingcustObject";

    public String PARAMTER1;
    public String PARAMTER2;
    public String PARAMTER3;
    public String PARAMTER4;
    public String PARAMTER5;

    public String PARAMTER6;
    public String PARAMTER7;
    public String PARAMTER8;
    public String PARAMTER9;
    public String PARAMTER10;

    public String PARAMTER11;
    public String PARAMTER12;
}

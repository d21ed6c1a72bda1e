/*
 * Serializable options whose type starts at TYPE_HOME (1), with TYPE_MODULE and TYPE_OTHER as the
 * other defined codes, plus a module string that starts empty.
 */
package cn.com.solvidex.frame.entity.local;

import java.io.Serializable;

public class HomeExtraModel implements Serializable {

    public static int TYPE_HOME = 1;

    public static int TYPE_MODULE = 2;

    public static int TYPE_OTHER = 3;

    public static final long serialVersionUID = 4977302363640838045L;

    public int type = TYPE_HOME;

    public String module = "";

}

/*
 * Holds update details: path, message, version code and name, and output file.
 */
package cn.com.solvidex.frame.entity.response;

public class UpdateResp {
    public String path;
    public  String msg;
    public int versionCode;
    public String versionName;
    public String outputFile;

}

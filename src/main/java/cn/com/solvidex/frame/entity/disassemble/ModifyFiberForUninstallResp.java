/*
 * Holds OpticalPathCode and OpticalPathName as capitalised public fields. The setters take
 * lower-camel parameters and assign without this., which works because the names differ in case.
 */
package cn.com.solvidex.frame.entity.disassemble;

public class ModifyFiberForUninstallResp {
    public String OpticalPathCode;//光路名称
    public String OpticalPathName;

    public String getOpticalPathCode() {
        return OpticalPathCode;
    }

    public String getOpticalPathName() {
        return OpticalPathName;
    }

    public void setOpticalPathCode(String opticalPathCode) {
        OpticalPathCode = opticalPathCode;
    }

    public void setOpticalPathName(String opticalPathName) {
        OpticalPathName = opticalPathName;
    }
}

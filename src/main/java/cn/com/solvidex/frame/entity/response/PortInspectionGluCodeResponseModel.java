/*
 * Holds one flag string that starts empty, so an unset reply is never read as 1.
 */
package cn.com.solvidex.frame.entity.response;

public class PortInspectionGluCodeResponseModel {
    /**
     * 饱和光路生成标志码
     * 可以生成饱和光路则是 1
     * */
    public String gluCode = "";
}

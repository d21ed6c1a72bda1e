/*
 * Holds one code string per list row, empty by default.
 */
package cn.com.solvidex.frame.entity.response;

/**
 * 查询光路列表
 * */
public class QrGLResponseModel {
    public String gl_code = "";// 光路地址编码
}

/*
 * Holds one service code string per row, empty by default.
 */
package cn.com.solvidex.frame.entity.response;

//业务的
public class QrYwResponseModel {
    public String service_code = "";//  业务的描述

}

/*
 * One inspection item: num and the string fields start at 0 and "", while inceptionList and
 * context stay null until a caller fills them.
 */
package cn.com.solvidex.frame.entity.response;

import java.util.List;

public class DwInspectionContextResponseObject {
    public int num = 0;//编号
    public String ID = "";//巡检项ID
    public String name = "";//巡检项名称
    public String inceptionContext = "";//原始巡检数据
    public String RESULT = "";//巡检结果
    public List<String> inceptionList = null;//巡检数据
    public String[] context = null; //巡检数据按;分割
}

/*
 * One row from an around search for split points. Every string starts empty, DISTANCE starts at
 * 0.0 and RN at 0, so an unfilled row reads as distance zero and sequence number zero.
 */
package cn.com.solvidex.frame.entity.response;

public class AroundSearchFgdzListM {
    public String FGID = "";                // 分光点ID
    public String FULL_NAME = "";            // 分光点名称
    public String PRE_SITEDIRECTION = "";    // 分光点地址
    public String DEVID = "";                // 设备ID
    public String CODE = "";                 // 标识码
    public String NAME = "";                   // 名称
    public String SPEC_ID = "";              // 分光点型号
    public String SFQTXS = "";               // 是否前台显示
    public String JRFS = "";                 // 接入方式
    public float DISTANCE = 0.0F;                // 距离
    public int RN = 0;                // 序号

}

/*
 * Base type for label content blocks, holding position, kind, rotation and a preview-only flag;
 * each new block starts unrotated and printable, and subclasses such as LineBlock set the type.
 */
package cn.com.ixvodor.extapi.model;

import cn.com.ixvodor.extapi.universal.WwCommon;

/**
 * 功能: 内容块基类
 */
public class Block {
    public WwCommon.BlockType type; //内容块类型
    public float x; //横坐标
    public float y; //纵坐标
    public WwCommon.Oritention oritention; //旋转方向
    public boolean ifOnlyPreview; //是否只在预览时绘制

    public Block() {
        this.oritention = WwCommon.Oritention.Oritention0;
        this.ifOnlyPreview = false;
    }
}

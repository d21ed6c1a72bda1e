/*
 * Block subclass for lines, which tags itself with the Line type and adds a width and a height.
 */
package cn.com.ixvodor.extapi.model;

import cn.com.ixvodor.extapi.universal.WwCommon;

/**
 * 功能: 线条块
 */
public class LineBlock extends Block {
    public float width;
    public float height;

    public LineBlock() {
        super();
        this.type = WwCommon.BlockType.Line;
    }
}

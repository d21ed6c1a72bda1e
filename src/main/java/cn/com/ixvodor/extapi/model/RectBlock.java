/*
 * Describes a rectangle drawn on a label by its width, height and line thickness. The constructor
 * marks the inherited type as Rect and sets thinkness to 1.0f, while width and height start at 0
 * until set.
 */
package cn.com.ixvodor.extapi.model;

import cn.com.ixvodor.extapi.universal.WwCommon;

/**
 * 功能: 矩形块
 */
public class RectBlock extends Block{
    public float width;
    public float height;
    public float thinkness;
    public RectBlock(){
        super();
        this.type = WwCommon.BlockType.Rect;
        this.thinkness = 1.0f;
    }

    public float getHeight() {
        return height;
    }

    public float getThinkness() {
        return thinkness;
    }

    public float getWidth() {
        return width;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setThinkness(float thinkness) {
        this.thinkness = thinkness;
    }

    public void setWidth(float width) {
        this.width = width;
    }

}

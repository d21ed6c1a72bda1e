/*
 * Carries one image for a label template. The constructor stores the given Android Context and
 * marks the inherited type as Graphic, while the image itself and its size are set later through
 * the setters.
 */
package cn.com.ixvodor.extapi.model;

import android.content.Context;

import cn.com.ixvodor.extapi.universal.WwCommon;

/**
 * 功能: 模板显示的图像块
 */
public class GraphicBlock extends Block{
    public Context context;
    /**
     * Typed as Object, so any kind of image reference can be stored; setGraphic names its
     * parameter iconName but stores whatever it receives unchanged.
     */
    public Object graphic;
    public float width;
    public float height;
    public GraphicBlock(Context context){
        super();
        this.type = WwCommon.BlockType.Graphic;
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public Object getGraphic() {
        return graphic;
    }

    public float getHeight() {
        return height;
    }

    public float getWidth() {
        return width;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setGraphic(Object iconName) {
        this.graphic = iconName;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setWidth(float width) {
        this.width = width;
    }
}

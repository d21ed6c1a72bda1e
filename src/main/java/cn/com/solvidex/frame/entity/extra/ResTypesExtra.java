/*
 * Serializable holder built around a menu type that the only constructor requires, plus
 * coordinates and an order code and ID assigned afterwards.
 */
package cn.com.solvidex.frame.entity.extra;

import cn.com.solvidex.frame.impl.module.menu.MenuTypeEnum;

import java.io.Serializable;

public class ResTypesExtra implements Serializable {
    public static final long serialVersionUID = 1L;
    public static String TAG = "ResTypesExtra";

    public MenuTypeEnum type;

    /**
     * Coordinates stay 0.0 until a caller assigns them.
     */
    public double lat;
    public double lon;
    public String orderCode;
    public String orderId;

    public ResTypesExtra(MenuTypeEnum type){
        this.type = type;
    }

    public MenuTypeEnum getType() {
        return type;
    }

}

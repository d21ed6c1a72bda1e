/*
 * Plain holder for a tree node's name, id and code. The color field starts black until a caller
 * changes it.
 */
package unnamed;

import android.graphics.Color;

/**
 * 网格树上一个节点的数据。color 为名称文字颜色，选中的节点置为红色。
 */
public class NodeData {
    public String name;
    public String id;
    public String code;
    public int color = Color.BLACK;

    public NodeData(String name, String id, String code) {
        this.name = name;
        this.id = id;
        this.code = code;
    }
}

/*
 * Builds printer Label objects for resource tags in two fixed layouts measured in millimetres.
 * Each public printTag method turns its fields into text, usually merging them into one multi-line
 * string with join, then passes text and QR content to label100 or label70. label100 makes a 100
 * by 45 label with a centred title row, the given text blocks and a QR code on the right, rotated
 * 90 degrees. label70 makes a 70 by 35 label with one text box to the left of a QR code. label,
 * text and qrcode fill the library model objects and turn null content into an empty string.
 */
package Jack.IxvodorPrinterHelper;

import cn.com.ixvodor.extapi.model.Block;
import cn.com.ixvodor.extapi.model.Label;
import cn.com.ixvodor.extapi.model.QrcodeBlock;
import cn.com.ixvodor.extapi.model.TextBlock;
import cn.com.ixvodor.extapi.universal.WwCommon;

/**
 * 各类资源标签的版式（单位：毫米）。
 * 45 x 100标签：左侧文字，右侧二维码；35 x 70标签：左侧文字，右侧二维码。
 */
public class MyBarcode {

    //类型1、2：名称，机房-行-列（45 x 100）
    public static Label printTag1(String qrContent, String name, String roomName, String rowNo, String colNo) {
        // The name box spans y 10 to 28 and the location box y 30 to 44, both below the title row
        // (y 1 to 9) and inside the 45 mm height; an explicit newline splits the location over two
        // lines.
        return label100(qrContent, "资源管理", new TextBlock[]{
                text(name, 5, 10, 60, 18, 5),
                text(roomName + "-\n" + rowNo + "(行)-" + colNo + "(列)", 5, 30, 60, 14, 3.5f)});
    }

    //类型1、2：名称，机房-行-列（35 x 70）
    public static Label printTag1_35_70(String qrContent, String name, String roomName, String rowNo, String colNo) {
        // The location part always contains the literal row and column suffixes, so join never
        // drops it even when those fields are empty.
        return label70(qrContent, join(name, roomName + "-" + rowNo + "(行)-" + colNo + "(列)"));
    }

    //类型3：IP设备
    public static Label printTag3(String qrContent, String name, String specName, String ipInfo) {
        // The IP prefix keeps this line non-empty, so join prints it even when ipInfo is empty.
        return label70(qrContent, join(name, specName, "IP:" + ipInfo));
    }

    //类型3：非IP设备
    public static Label printTag3_2(String qrContent, String name, String specName, String netCode) {
        return label70(qrContent, join(name, specName, netCode));
    }

    //类型4：光交箱（45 x 100）
    public static Label printTag4(String qrContent, String name, String code, String note1) {
        // One text block 34 mm high holds all three joined lines, so starting at y 10 it ends at
        // the 44 mm mark.
        return label100(qrContent, "资源管理", new TextBlock[]{text(join(name, code, note1), 5, 10, 60, 34, 4)});
    }

    //类型5、8、9（35 x 70）
    public static Label printTag5(String qrContent, String name, String code, String note1) {
        return label70(qrContent, join(name, code, note1));
    }

    //类型5、8、9（45 x 100）
    public static Label printTag5_45_100(String qrContent, String name, String code, String note1) {
        return label100(qrContent, "资源管理", new TextBlock[]{text(join(name, code, note1), 5, 10, 60, 34, 4)});
    }

    //类型6：运维扫码报障，note2为二维码内容
    public static Label printTag6(String name, String code, String note2) {
        // Here the QR code encodes note2 and the title text differs; the two boxes start at x 3
        // and are 43.5 mm wide, ending at 46.5, and stack from y 10 to 26 and from 26 to 42.
        return label100(note2, "扫码报障", new TextBlock[]{
                text("客户名称：" + name, 3, 10, 43.5f, 16, 4.3f),
                text("业务号码：" + code, 3, 26, 43.5f, 16, 4.3f)});
    }

    //类型7（45 x 100）
    public static Label printTag7(String qrContent, String name, String code, String note1, String note2) {
        return label100(qrContent, "资源管理", new TextBlock[]{text(join(name, code, note1, note2), 5, 10, 60, 34, 4)});
    }

    //类型10：机房（45 x 100）
    public static Label printTag10(String qrContent, String name, String note1, String note2, String note3) {
        return label100(qrContent, "资源管理", new TextBlock[]{
                text(name, 5, 10, 60, 10, 4),
                text(join(note1, note2, note3), 5, 21, 60, 23, 3.5f)});
    }

    //类型10：机房（35 x 70）
    public static Label printTag10_35_70(String qrContent, String name, String note1, String note2, String note3) {
        return label70(qrContent, join(name, note1, note2, note3));
    }

    //类型12：电路设备（45 x 100）
    public static Label printTag12(String qrContent, String name, String note1, String note2) {
        return label100(qrContent, "资源管理", new TextBlock[]{
                text(name, 5, 10, 60, 10, 4.5f),
                text(join(note1, note2), 5, 21, 60, 23, 3)});
    }

    //类型12：电路设备（35 x 70）
    public static Label printTag12_35_70(String qrContent, String name, String note1, String note2) {
        return label70(qrContent, join(name, note1, note2));
    }

    //类型13：特殊设备（35 x 70）
    public static Label printTag13_35_70(String qrContent, String code, String note1, String note2) {
        return label70(qrContent, join(code, note1, note2));
    }

    /**
     * Block order is fixed: title first, then the caller's text blocks in order, then the QR code
     * last; with two texts the array holds four blocks.
     */
    private static Label label100(String qrContent, String title, TextBlock[] texts) {
        Block[] blocks = new Block[texts.length + 2];
        TextBlock titleBlock = text(title, 5, 1, 60, 8, 5);
        titleBlock.setHorizontalAlignment(WwCommon.HorizontalAlignment.Center);
        blocks[0] = titleBlock;
        System.arraycopy(texts, 0, blocks, 1, texts.length);
        // The QR square covers x 68 to 96 and y 12 to 40, to the right of the text column, which
        // ends at x 65.
        blocks[blocks.length - 1] = qrcode(qrContent, 68, 12, 28);
        Label label = label(100, 45, blocks);
        // 100毫米一边宽过打印头，沿走纸方向：整张标签转90度打印
        label.oritention = WwCommon.Oritention.Oritention90;
        return label;
    }

    private static Label label70(String qrContent, String content) {
        // The text box covers x 3 to 37 and y 3 to 32, and the QR square covers x 39 to 66 and y 4
        // to 31, leaving a 2 mm gap; unlike label100, no orientation is set.
        return label(70, 35, new Block[]{text(content, 3, 3, 34, 29, 3.5f), qrcode(qrContent, 39, 4, 27)});
    }

    private static Label label(float width, float height, Block[] blocks) {
        Label label = new Label();
        label.labelWidth = width;
        label.labelHeight = height;
        label.labelType = WwCommon.LabelType.spaceLabel;
        label.blocks = blocks;
        return label;
    }

    private static TextBlock text(String content, float x, float y, float maxW, float maxH, float fontSize) {
        TextBlock block = new TextBlock();
        block.x = x;
        block.y = y;
        block.setContent(content == null ? "" : content);
        block.setMaxW(maxW);
        block.setMaxH(maxH);
        block.setFontSize(fontSize);
        return block;
    }

    private static QrcodeBlock qrcode(String content, float x, float y, float size) {
        QrcodeBlock block = new QrcodeBlock();
        block.x = x;
        block.y = y;
        block.setContent(content == null ? "" : content);
        block.setWidth(size);
        return block;
    }

    /**
     * 空内容不占行
     */
    private static String join(String... texts) {
        StringBuilder builder = new StringBuilder();
        for (String text : texts) {
            // Null and empty parts are skipped before the separator check, so no blank lines
            // appear: join("A", null, "", "B") gives "A\nB", and input that is all empty gives an
            // empty string.
            if (text == null || text.isEmpty()) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append("\n");
            }
            builder.append(text);
        }
        return builder.toString();
    }
}

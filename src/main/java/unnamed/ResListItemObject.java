/*
 * Describes one row of a resource list adapter: texts, colors, click listeners, a group code,
 * span, column count and an adapter style. Most constructors set head, group, span, column and
 * contents and then derive style through resolveStyle. That method reads the head field, so head
 * must be assigned first. Null content arguments keep the "" defaults, so content set through a
 * constructor is never null. The two style-and-index constructors skip resolveStyle and store the
 * given style; setStyle can replace a derived style later.
 */
package unnamed;

import android.view.View;

import cn.com.solvidex.frame.constant.IResListAdapterStyleEnum;

public class ResListItemObject {
    /**
     * When true, resolveStyle returns HEAD whatever the column and group.
     */
    public boolean head = false;

    public int group;

    /**
     * Constructors without a span argument leave this at 0.
     */
    public int span = 0;

    /**
     * Column counts 1, 2, 3 and 5 select a style family. Any other value leaves TYPE_COL1.
     */
    public int column = 1;

    public CharSequence content1 = "";

    public CharSequence content2 = "";

    public CharSequence content3 = "";

    public CharSequence content4 = "";

    public CharSequence content5 = "";

    public CharSequence content6 = "";

    /**
     * Colors are ARGB ints; 0xff000000 is opaque black.
     */
    public int color1 = 0xff000000;

    public int color2 = 0xff000000;

    public int color3 = 0xff000000;

    public int color4 = 0xff000000;

    public String note = "";

    public String extra = "";

    public View.OnClickListener click1;

    public View.OnClickListener click2;

    /**
     * Stays HEAD when a constructor neither calls resolveStyle nor receives a style.
     */
    public IResListAdapterStyleEnum style = IResListAdapterStyleEnum.HEAD;

    public int index = 0;

    /**
     * Starts as an empty array, so length can be read without a null check. The style-and-texts
     * constructor stores whatever array it receives, including null.
     */
    public String[] texts = new String[0];

    public EditItemModel accessory = null;

    public int[] textIds = new int[0];

    /**
     * Set only by the dropdown constructor; null otherwise.
     */
    public DropdownItemModel detail = null;

    public ResListItemObject(final boolean head, final int group, final int column,
                             final CharSequence content1, final CharSequence content2) {
        super();
        // Delegates with span 0 and no third content.
        this.initialize(head, group, 0, column, content1, content2, null);
    }

    public ResListItemObject(final boolean head, final int group, final int span, final int column,
                             final CharSequence content1, final CharSequence content2) {
        this.initialize(head, group, span, column, content1, content2, null);
    }

    public ResListItemObject(final boolean head, final int group, final int column,
                             final CharSequence content1, final CharSequence content2, final View.OnClickListener click1, final View.OnClickListener click2) {
        // Assigns fields directly instead of calling initialize, so span stays 0 and content3
        // keeps its default.
        this.head = head;
        this.group = group;
        this.column = column;
        if (content1 != null) {
            this.content1 = content1;
        }
        if (content2 != null) {
            this.content2 = content2;
        }
        this.click1 = click1;
        this.click2 = click2;
        style = resolveStyle(column, group);
    }

    public ResListItemObject(final boolean head, final int group, final int column,
                             final CharSequence content1, final CharSequence content2,
                             final CharSequence content3, final CharSequence content4, final View.OnClickListener click1, final View.OnClickListener click2, final View.OnClickListener click3) {
        this.head = head;
        this.group = group;
        this.column = column;
        if (content1 != null) {
            this.content1 = content1;
        }
        if (content2 != null) {
            this.content2 = content2;
        }
        if (content3 != null) {
            this.content3 = content3;
        }
        if (content4 != null) {
            this.content4 = content4;
        }
        this.click1 = click1;
        this.click2 = click2;
        // Style is resolved after head is assigned, because resolveStyle reads this.head.
        style = resolveStyle(column, group);
    }

    public ResListItemObject(final boolean head, final int group, final int span, final int column,
                             final CharSequence content1, final CharSequence content2, final CharSequence content3) {
        // Delegates to initialize with an explicit span and a third content.
        this.initialize(head, group, span, column, content1, content2, content3);
    }

    public ResListItemObject(final boolean head, final int group, final int span, final int column,
                             final CharSequence content1, final CharSequence content2, final CharSequence content3,
                             final CharSequence content4, final CharSequence content5) {
        // Five-content form: no click listeners are set, and content6 keeps its default.
        this.head = head;
        this.group = group;
        this.span = span;
        this.column = column;
        if (content1 != null) {
            this.content1 = content1;
        }
        if (content2 != null) {
            this.content2 = content2;
        }
        if (content3 != null) {
            this.content3 = content3;
        }
        if (content4 != null) {
            this.content4 = content4;
        }
        if (content5 != null) {
            this.content5 = content5;
        }

        style = resolveStyle(column, group);
    }

    public ResListItemObject(final boolean head, final int group, final int span, final int column,
                             final CharSequence content1, final CharSequence content2, final CharSequence content3,
                             final CharSequence content4, final CharSequence content5, final CharSequence content6) {
        // The only constructor that fills content6.
        this.head = head;
        this.group = group;
        this.span = span;
        this.column = column;
        if (content1 != null) {
            this.content1 = content1;
        }
        if (content2 != null) {
            this.content2 = content2;
        }
        if (content3 != null) {
            this.content3 = content3;
        }
        if (content4 != null) {
            this.content4 = content4;
        }
        if (content5 != null) {
            this.content5 = content5;
        }
        if (content6 != null) {
            this.content6 = content6;
        }

        style = resolveStyle(column, group);
    }

    /**
     * Stores only a DropdownItemModel as detail. The content fields keep their "" defaults and no click
     * listeners are set.
     */
    public ResListItemObject(final boolean head, final int group, final int span, final int column, final String title,
                             final String message, final String[] list, final int textGravity,
                             final boolean multiSelectable, final DropdownItemModel.ActionCallback dismissCallback) {

        // Packs the dropdown settings into a new DropdownItemModel; multiSelectable becomes its
        // checkable flag.
        final DropdownItemModel config = new DropdownItemModel();
        config.title = title;
        config.message = message;
        config.items = list;
        config.textGravity = textGravity;
        config.checkable = multiSelectable;
        config.dismissCallback = dismissCallback;

        this.head = head;
        this.group = group;
        this.span = span;
        this.column = column;
        this.detail = config;
        style = resolveStyle(column, group);
    }

    public ResListItemObject(final IResListAdapterStyleEnum style, final String[] texts, final int[] textIds,
                             final int index) {
        // Takes the style as given. Head stays false, group 0 and column 1, and both arrays are
        // stored by reference.
        this.style = style;
        this.texts = texts;
        this.textIds = textIds;
        this.index = index;
    }

    public ResListItemObject(final IResListAdapterStyleEnum style, final int index) {
        // Only style and index change; texts and textIds remain empty arrays.
        this.style = style;
        this.index = index;
    }

    public void setStyle(final IResListAdapterStyleEnum style) {
        this.style = style;
    }

    public View.OnClickListener getClick2() {
        return this.click2;
    }

    public void setExtra(final String extra) {
        this.extra = extra;
    }

    public void setGroup(final int group) {
        this.group = group;
    }

    public void setSpan(final int span) {
        this.span = span;
    }

    public void setIndex(final int index) {
        this.index = index;
    }

    public CharSequence getContent1() {
        return this.content1;
    }

    public CharSequence getContent2() {
        return this.content2;
    }

    public CharSequence getContent3() {
        return this.content3;
    }

    public CharSequence getContent4() {
        return this.content4;
    }

    public CharSequence getContent5() {
        return this.content5;
    }

    public CharSequence getContent6() {
        return this.content6;
    }

    public int getGroup() {
        return this.group;
    }

    public int getSpan() {
        return this.span;
    }

    public String getNote() {
        return this.note;
    }

    public String getExtra() {
        return this.extra;
    }

    public int getIndex() {
        return this.index;
    }

    public boolean isHead() {
        return this.head;
    }

    public void setClick1(final View.OnClickListener click1) {
        this.click1 = click1;
    }

    public void setClick2(final View.OnClickListener click2) {
        this.click2 = click2;
    }

    public void setClick3(final View.OnClickListener click3) {

    }

    @Override
    public String toString() {
        // Shows only head, group, column and the first two contents.
        return "IResListItemObject [head=" + this.head + ", group=" + this.group + ", column=" + this.column
                + ", content1=" + this.content1 + ", content2=" + this.content2 + "]";
    }

    /**
     * Shared by the constructors that take up to three contents. Being final, it cannot be
     * overridden, so a subclass cannot change what those constructors do.
     */
    public final void initialize(final boolean head, final int group, final int span, final int column,
                                 final CharSequence content1, final CharSequence content2, final CharSequence content3) {
        this.head = head;
        this.group = group;
        this.span = span;
        this.column = column;
        if (content1 != null) {
            this.content1 = content1;
        }
        if (content2 != null) {
            this.content2 = content2;
        }
        if (content3 != null) {
            this.content3 = content3;
        }
        // Runs last so that it sees the head value assigned just above.
        style = resolveStyle(column, group);
    }

    public void setNote(final String note) {
        this.note = note;
    }

    public int getColor1() {
        return this.color1;
    }

    public int getColor2() {
        return this.color2;
    }

    public int getColor3() {
        return this.color3;
    }

    public int getColor4() {
        return this.color4;
    }

    public void setColor2(final int color2) {
        this.color2 = color2;
    }

    public void setColor3(final int color3) {
        this.color3 = color3;
    }

    public void setContent2(final String content2) {
        // Accepts null, unlike the constructors, which keep "" for a null argument.
        this.content2 = content2;
    }

    public View.OnClickListener getClick1() {
        return this.click1;
    }

    public void setColor1(final int color1) {
        this.color1 = color1;
    }

    /**
     * Group codes read by resolveStyle. Field initializers run before any constructor body, so
     * these already hold their values when a constructor calls resolveStyle.
     */
    public int col2CodeA = 401;

    public int col3Code = 402;

    public int col2CodeB = 403;

    public int col2CodeC = 404;

    public int col2CodeD = 405;

    public int col2CodeE = 406;

    public int col3TdbCode = 410;

    // Picks the adapter style from the column count and the group code
    public final IResListAdapterStyleEnum resolveStyle(final int column, final int group) {
        // Examples: head true gives HEAD. Column 2 with group 405 gives TYPE_COL2_2, with 406
        // TYPE_COL2_3, and with 0 TYPE_COL2. Column 3 with 410 gives TYPE_COL3_TDB. Column 4 falls
        // through and keeps TYPE_COL1.
        IResListAdapterStyleEnum style = IResListAdapterStyleEnum.TYPE_COL1;
        if (this.head) {
            style = IResListAdapterStyleEnum.HEAD;
        } else if (column == 1) {
            style = IResListAdapterStyleEnum.TYPE_COL1;
        } else if (column == 2) {
            // Codes 401, 403, 404 and 405 all map to the same style.
            if (group == this.col2CodeB || group == this.col2CodeC || group == this.col2CodeD
                    || group == this.col2CodeA) {
                style = IResListAdapterStyleEnum.TYPE_COL2_2;
            } else if (group == this.col2CodeE) {
                style = IResListAdapterStyleEnum.TYPE_COL2_3;
            } else {
                style = IResListAdapterStyleEnum.TYPE_COL2;
            }
        } else if (column == 3) {
            // 402 and 410 are the only column-3 groups with their own styles.
            if (group == this.col3Code) {
                style = IResListAdapterStyleEnum.TYPE_COL3_2;
            } else if (group == this.col3TdbCode) {
                style = IResListAdapterStyleEnum.TYPE_COL3_TDB;
            } else {
                style = IResListAdapterStyleEnum.TYPE_COL3;
            }
        } else if (column == 5) {
            // Column 5 has one style whatever the group.
            style = IResListAdapterStyleEnum.TYPE_COL5;
        }
        return style;
    }
}

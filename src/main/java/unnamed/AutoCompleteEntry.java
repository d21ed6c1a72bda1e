/*
 * Plain holder of a search-history entry with three string fields. Several accessors are aliases:
 * getKey reads id; getCategory, setCategory and setFlag use type; getText and setText use content.
 * Writing through one name changes what all its aliases read. isSameAs compares type and content
 * but not id.
 */
package unnamed;

import android.text.TextUtils;

/**
 * 一条搜索历史：type 为查询类别，content 为搜索内容，id 为库中主键
 */
public class AutoCompleteEntry {
    public String id;
    public String type;
    public String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKey() {
        return id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCategory() {
        return type;
    }

    public void setCategory(String category) {
        this.type = category;
    }

    public void setFlag(String flag) {
        this.type = flag;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getText() {
        return content;
    }

    public void setText(String text) {
        this.content = text;
    }

    /**
     * Same category and same content.
     */
    public boolean isSameAs(AutoCompleteEntry other) {
        // TextUtils.equals treats two nulls as equal. For example, entries with ids "1" and "2"
        // but the same type and content count as the same, and so do two entries whose fields are
        // all null.
        return other != null && TextUtils.equals(type, other.type) && TextUtils.equals(content, other.content);
    }
}

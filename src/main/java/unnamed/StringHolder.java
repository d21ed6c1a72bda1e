/*
 * Mutable holder for one String, readable through the field or accessors.
 */
package unnamed;

/**
 * 引用的字符
 */

public class StringHolder {

    public String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

/*
 * Enum of label printer makers, each carrying a display name in Chinese.
 */
package com.dradatro.common.label_print;

public enum PrintCompanyEnum {
    SP("舜普"),
    PS("品胜"),
    LN("理念")
    ;


    PrintCompanyEnum(String name) {
        this.name = name;
    }

    public String name;

    public String getName() {
        return name;
    }
}

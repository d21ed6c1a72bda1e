/*
 * Maps twelve numbered tags, 1 to 12, to dictionary id strings; findByDictId scans values() in
 * declaration order and returns the first match.
 */
package cn.com.solvidex.frame.entity.cover_address;

 public enum CoverAddressTagEnum  {

    first( 1,"80203374"),
    second(2,"80203375"),
    third(3,"80203376"),
    fourth(4,"80203377"),
    fifth(5,"80203378"),
    sixth(6,"80203379"),
    seventh(7,"80203380"),
    eighth(8,"80203381"),
    nine(9,"80203382"),
    ten(10,"80208955"),
    eleven(11,"80208956"),
    twelve(12,"80208957")
    ;

    public int tag;
    public String dictId;

     CoverAddressTagEnum(int tag,String dictId) {
        this.tag = tag;
        this.dictId = dictId;
    }

    public String getDictId() {
        return dictId;
    }
    public int getTag() {
        return tag;
    }

    // 未匹配到时返回 first
    public static CoverAddressTagEnum findByDictId(String dictId) {
        // Linear search over all twelve constants; a null or unknown dictId never matches, because
        // equals is called on the constant's own id.
        for(CoverAddressTagEnum cate: CoverAddressTagEnum.values()) {
            if(cate.getDictId().equals(dictId)) {
                return cate;
            }
        }
        return first;
    }
}

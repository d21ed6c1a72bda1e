/*
 * Request that carries rack and device identity, user details and a list of cards. The user, note
 * and region strings default to "", while the rack and device fields and cardList start as null.
 */
package cn.com.solvidex.frame.entity.request;

import cn.com.solvidex.frame.entity.response.CardListResponseObject;

import java.util.List;

public class CardListRequestObject {
    public String rack_id;
    public String rack_code;
    public String rack_name;
    public String dev_id;
    public String dev_spec_id;
    public String user_id = "";
    public String userCName = "";
    public String loginName = "";
    public String ems_id = "";
    public String notes = "";
    public String sharding_id = "";
    public String creator = "";
    /**
     * Null until set, so toString prints "null" for it.
     */
    public List<CardListResponseObject> cardList;

    /**
     * Concatenates most fields in the order they are declared; the card list is rendered through
     * each element's own toString.
     */
    @Override
    public String toString() {
        return "CardListRequestObject [rack_id=" + rack_id + ", rack_code=" + rack_code + ", rack_name=" + rack_name
                + ", dev_id=" + dev_id + ", dev_spec_id=" + dev_spec_id + ", user_id=" + user_id + ", userCName="
                + userCName + ", loginName=" + loginName + ", notes=" + notes + ", sharding_id=" + sharding_id
                + ", creator=" + creator + ", cardList=" + cardList + "]";
    }

}

/*
 * One card slot entry: card model id, slot code and slot type, all as strings.
 */
package cn.com.solvidex.frame.entity.response;

public class CardListResponseObject {

    public String CARD_MODEL_ID;
    public String SLOT_CODE;
    public String SLOT_TYPE;
}

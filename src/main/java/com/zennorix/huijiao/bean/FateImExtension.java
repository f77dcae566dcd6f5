/*
 * Plain mutable holder for six values: a title, a fate value, a card name and card info, a self
 * flag and a message text, with no logic beyond getters and setters.
 */
package com.zennorix.huijiao.bean;

public class FateImExtension {
    private String title;

    private int fateValue;

    private String cardName;

    /**
     * Its accessors are isSelf and setSelf, so JavaBean-based mappers see the property as self,
     * not isSelf.
     */
    private boolean isSelf;

    private String realMessage;

    private String cardInfo;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getFateValue() {
        return fateValue;
    }

    public void setFateValue(int fateValue) {
        this.fateValue = fateValue;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }

    public String getRealMessage() {
        return realMessage;
    }

    public void setRealMessage(String realMessage) {
        this.realMessage = realMessage;
    }

    public String getCardInfo() {
        return cardInfo;
    }

    public void setCardInfo(String cardInfo) {
        this.cardInfo = cardInfo;
    }

}

/*
 * Plain data holder for an extension payload with button text, a page address, tag names, an
 * invite id and two flags, read and written only through its getters and setters.
 */
package com.zennorix.huijiao.bean;

public class MasterImExtension
{
    private String btnText;

    private String h5Url;
    private boolean isNew;
    private long inviteId;
    private String[] tagNames;
    private boolean isSelf;
    public String getBtnText()
    {
        return btnText;
    }

    public void setBtnText(String btnText)
    {
        this.btnText = btnText;
    }

    public String getH5Url()
    {
        return h5Url;
    }

    public void setH5Url(String h5Url)
    {
        this.h5Url = h5Url;
    }

    public boolean isNew()
    {
        return isNew;
    }

    /**
     * Widens an int id into the same long field that the long overload below writes, so either
     * call leaves a single stored value.
     */
    public void setInviteId(int inviteId) {
        this.inviteId = inviteId;
    }

    public void setNew(boolean aNew)
    {
        isNew = aNew;
    }


    public String[] getTagNames() {
        return tagNames;
    }


    public void setTagNames(String[] tagNames) {
        this.tagNames = tagNames;
    }

    public long getInviteId() {
        return inviteId;
    }

    public void setInviteId(long inviteId) {
        this.inviteId = inviteId;
    }

    public boolean isSelf() {
        return isSelf;
    }
    public void setSelf(boolean self) { isSelf = self; }
}

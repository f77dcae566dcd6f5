/*
 * Plain data holder for one flag and three page addresses; each is a private field with a getter
 * and setter and no other logic.
 */
package com.zennorix.huijiao.bean;

public class MentorConfigBean
{
    /**
     * Defaults to false until set, as any Java boolean field does.
     */
    private boolean openOldUser;

    public boolean isOpenOldUser()
    {
        return openOldUser;
    }

    public void setOpenOldUser(boolean openOldUser)
    {
        this.openOldUser = openOldUser;
    }

    /**
     * All three addresses stay null until a setter supplies them, and the getters pass null
     * through unchanged.
     */
    private String mentorInfoH5Url;
    private String mentorTaskViewH5Url;
    private String mentorIntroduceH5Url;

    public String getMentorInfoH5Url()
    {
        return this.mentorInfoH5Url;
    }

    public void setMentorInfoH5Url(String mentorInfoH5Url)
    {
        this.mentorInfoH5Url = mentorInfoH5Url;
    }

    public String getMentorTaskViewH5Url()
    {
        return this.mentorTaskViewH5Url;
    }

    public void setMentorTaskViewH5Url(String mentorTaskViewH5Url)
    {
        this.mentorTaskViewH5Url = mentorTaskViewH5Url;
    }

    public String getMentorIntroduceH5Url()
    {
        return this.mentorIntroduceH5Url;
    }

    public void setMentorIntroduceH5Url(String mentorIntroduceH5Url)
    {
        this.mentorIntroduceH5Url = mentorIntroduceH5Url;
    }
}

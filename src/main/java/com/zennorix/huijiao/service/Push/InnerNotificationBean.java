/*
 * Carries the data for one in-app notification as optional sections: common fields, voice card,
 * live, mentor, chat and a WellatoPushBean. Instances are assembled through the nested Builder,
 * because the constructor is private. Each setter stores one section and returns the builder for
 * chaining. build copies the six references, so the bean and its builder share the same section
 * objects, and any section never set stays null.
 */
package com.zennorix.huijiao.service.Push;

import java.io.Serializable;

public class InnerNotificationBean implements Serializable {

    public Common common;

    public VoiceCard voiceCard;

    public Live live;

    public Mentor mMentor;

    public Chat chat;

    public WellatoPushBean wellatoPushBean;

    /**
     * Only Builder.build calls this, so each instance holds exactly the sections set on its
     * builder at that moment.
     */
    private InnerNotificationBean(Builder builder) {
        common = builder.common;
        voiceCard = builder.voiceCard;
        live = builder.live;
        chat = builder.chat;
        wellatoPushBean = builder.wellatoPushBean;
        mMentor = builder.mMentor;
    }

    public static class Builder {

        public Common common;

        public VoiceCard voiceCard;

        public Live live;

        public Mentor mMentor;

        public Chat chat;

        public WellatoPushBean wellatoPushBean;


        public Builder setCommon(Common common) {
            this.common = common;
            return this;
        }

        public Builder setVoiceCard(VoiceCard voiceCard) {
            this.voiceCard = voiceCard;
            return this;
        }

        public Builder setLive(Live live) {
            this.live = live;
            return this;
        }

        public Builder setMentor(Mentor mentor) {
            mMentor = mentor;
            return this;
        }

        public Builder setChat(Chat chat){
            this.chat = chat;
            return this;
        }

        public Builder setWellatoPushBean(WellatoPushBean wellatoPushBean){
            this.wellatoPushBean = wellatoPushBean;
            return this;
        }



        public InnerNotificationBean build() {
            return new InnerNotificationBean(this);
        }
    }


    public static class Common implements Serializable {
        public int type;

        public String title;

        public String content;

        public String avatarUrl;

        public int fromUid;

        public int notificationId;

    }

    public static class Live implements Serializable {
        public int liveId;
    }

    public static class Mentor implements Serializable {
        public String icon;

        public String text;

        public String skipUrl;

        public int showTime;

        public String btnText;

    }



    /**
     * Every field except fromUid is a String, including the sub-type codes and the showNotice
     * flag, so readers compare text rather than numbers.
     */
    public static class Chat implements Serializable {
        public String msgId;
        //1，文字，2，图片，3，声音，4，区域，5，表情包
        public String msgSubType;
        public String noticeContent;
        //是否查看详情
        public String showNotice;

        public int fromUid; // 消息发送者uid
    }

    public static class VoiceCard implements Serializable {
        public String url;
    }
}

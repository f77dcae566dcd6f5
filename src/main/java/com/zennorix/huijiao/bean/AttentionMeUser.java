/*
 * Serializable user entry holding avatar, from value, from message and user id.
 */
package com.zennorix.huijiao.bean;

import java.io.Serializable;

public class AttentionMeUser implements Serializable {

    public String avatar;
    public int from;
    public String fromMessage;
    public int userId;
}

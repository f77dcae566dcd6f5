/*
 * Serializable record of a total count and the list of users behind it.
 */
package com.zennorix.huijiao.bean;

import java.io.Serializable;
import java.util.List;

public class AttentionMeCountRecord implements Serializable {

    public int totalCount;
    public List<AttentionMeUser> users;
}

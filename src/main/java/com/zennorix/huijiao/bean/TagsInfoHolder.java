/*
 * Plain holder pairing a tag's id and name, both kept as strings.
 */
package com.zennorix.huijiao.bean;

public class TagsInfoHolder {
    public String tagId;  //tag标签ID
    public String tagName;  //tag标签名称
}

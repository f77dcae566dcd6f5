/*
 * Carries the settings for a title bar's right-hand button; the title views read only img, title
 * and color, with img taking precedence. The other fields are plain data with no behaviour in this
 * class. toString prints identifier, icon, title, badge, selection flags, img and style for
 * logging.
 */
package com.dorvarex.velsanor.webview.title;

import com.dorvarex.velsanor.framework.util.DontProguardClass;

/**
 * 右菜单属性实体类
 */
@DontProguardClass
public class RightBtnInfo {

    public int icon;//原生item资源id
    public String title;//标题
    public String badge;//小红点
    public boolean enable = true;//是否可用
    public boolean hidden = false;//是否隐藏
    public boolean changeColor = false;//title和badge是否变色
    public int identifier;//唯一标识
    public boolean selected;//是否被选中
    public boolean selectable;//是否可以被选择
    /**
     * Passed straight to setTextColor, so it is a packed ARGB color, not a resource id.
     */
    public int color; //title颜色
    public String textColor;//文字颜色
    public String img; //item显示自定义图片的url
    public static String STYLE_TASK = "task"; //任务样式
    public static String STYLE_TASK_DEFAULT = "task_default";
    public String style;
    public int width;//图片宽度
    public int rightBarItemImgStyle; //右上角自定义图标样式

    @Override
    public String toString() {
        return "[ identifier = " + identifier + ", icon = " + icon +
                ", title = " + title + ", badge = " + badge +
                ", selected =" + selected + ", selectable =" + selectable
                + ", img =" + img + ", stype" + style + "]";
    }

    public RightBtnInfo() {
    }
}

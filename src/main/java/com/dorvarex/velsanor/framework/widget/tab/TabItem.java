/*
 * Data holder describing one tab: icon sources and drawables for the default and selected states,
 * label text and styling, message settings, weight, type, layout parameters and a badge drawable.
 */
package com.dorvarex.velsanor.framework.widget.tab;

import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

import com.dorvarex.velsanor.framework.util.DontProguardClass;

@DontProguardClass
public class TabItem {

  public interface Type {
  }

  public interface MessageType {
  }
  /**
   * string icon地址
   */
  public String defaultSrc;
  public String selectedSrc;

  public String shortVideoTabShowSrc;

  public int shortVideoTabShowTextColor;

  /**
   * Drawable icon, 默认状态与选中状态
   */
  public Drawable defaultDrawable;
  public Drawable selectedDrawable;

  public Drawable shortVideoTabShowDrawable;
  /**
   * 背景Drawable
   */
  public Drawable bgDrawable;

  /**
   * int 权重
   */
  public int weight = 0;
  /**
   * int 具体类型
   */
  public int type;

  /**
   * Drawable大小
   */
  public int drawableSize;

  /**
   * Applied by the tab views only together with a non-zero drawableSize.
   */
  public int drawableBottomMargin;

  /**
   * String 文本
   */
  public String text;

  /**
   * 文本大小
   */
  public int textSize;

  /**
   * 默认文本颜色
   */
  public int defaultTextColor;

  /**
   * 选中文本颜色
   */
  public int selectedTextColor;

  /**
   * Read by showMessageView: 2 shows msgText, while 0 and 1 hide the message view.
   */
  public int messageType = 0;

  public String msgText;


  public String tabName;

  public LinearLayout.LayoutParams params;




  /**
   * The badge tab view shows this only while selected.
   */
  public Drawable rightTopBadgeDrawable;

}

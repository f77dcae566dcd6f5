/*
 * Describes one measured view by its id, class name, width, height and bounds, with small holder
 * types for the id and for pixel sizes. Pixel values are turned into dp or sp by dividing by the
 * system display metrics, so the results follow the device's density and font scale.
 */
package com.yy.simpleui.measure.bean;

import android.content.res.Resources;
import android.graphics.Rect;

import com.yy.simpleui.measure.MeasureView;

public class BaseViewInfo {
     public MeasureView measureView;
     public CharSequence className;
     public IdBean id;
     public LengthBean width;
     public LengthBean height;
     public Rect rect;

     @Override
     public String toString() {
          return "BaseViewInfo{" +
                  "id=" + id +
                  ", className=" + className +
                  ", width=" + width +
                  ", height=" + height +
                  ", rect=" + rect +
                  '}';
     }

     public static class IdBean{
          public int id;
          public String idName;

          @Override
          public String toString() {
               return "IdBean{" +
                       "id=" + id +
                       ", idName='" + idName + '\'' +
                       '}';
          }
     }


     public static class SizeBean {
          public int px;
          public float sp;

          public SizeBean() {
               sp = px2Sp(px);
          }

          @Override
          public String toString() {
               // The sp printed here is worked out again from the current px, so a px set after
               // construction still shows the matching sp.
               return "SizeBean{" +
                       "px=" + px +
                       ", sp=" + px2Sp(px) +
                       '}';
          }
     }

     public static class LengthBean {
          public int px;
          public float dp;

          public LengthBean() {
               dp = px2Dp(px);
          }

          @Override
          public String toString() {
               // As in SizeBean, dp is worked out again from px each time, not read from the
               // field.
               return "LengthBean{" +
                       "px=" + px +
                       ", dp=" + px2Dp(px) +
                       '}';
          }
     }

     /**
      * Density comes from the system resources, not from any one Context; for example, at density
      * 3.0, 90 px gives 30.0 dp.
      */
     public static float px2Dp(int px) {
          final float scale = Resources.getSystem().getDisplayMetrics().density;
          return px  / scale;
     }

     /**
      * scaledDensity also takes in the user's font size setting, so the same px can give a
      * different sp once that setting changes.
      */
     public static float px2Sp(int px) {
          final float scale = Resources.getSystem().getDisplayMetrics().scaledDensity;
          return px  / scale;
     }
}

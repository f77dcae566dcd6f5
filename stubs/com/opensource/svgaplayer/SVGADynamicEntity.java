// Stand-in for the SVGA animation player (JitPack only, not on Maven Central): images and texts that replace the animation's named layers.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Pair;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.functions.Function1;

/**
 * Keeps the replacements by layer key; the stand-in drawable draws no layers, so they are not
 * shown.
 */
public class SVGADynamicEntity {
    private final Map<String, Bitmap> dynamicImage = new HashMap<>();
    private final Map<String, String> dynamicImageUrl = new HashMap<>();
    private final Map<String, String> dynamicText = new HashMap<>();
    private final Map<String, TextPaint> dynamicTextPaint = new HashMap<>();
    private final Map<String, Function1<SVGATextBox, Pair<String, Float>>> dynamicTextLayout = new HashMap<>();

    public void setDynamicImage(Bitmap bitmap, String forKey) {
        dynamicImage.put(forKey, bitmap);
    }

    public void setDynamicImage(String url, String forKey) {
        dynamicImageUrl.put(forKey, url);
    }

    public void setDynamicText(String text, TextPaint textPaint, String forKey) {
        dynamicText.put(forKey, text);
        dynamicTextPaint.put(forKey, textPaint);
    }

    /** A text already laid out (its text and paint are kept). */
    public void setDynamicText(StaticLayout layoutText, String forKey) {
        dynamicText.put(forKey, layoutText.getText().toString());
        dynamicTextPaint.put(forKey, new TextPaint(layoutText.getPaint()));
    }

    /** Per layer key, the block that fits the layer's text to its box (text shown, text size). */
    public void setDynamicTextLayout(Map<String, ? extends Function1<SVGATextBox, Pair<String, Float>>> layouts) {
        dynamicTextLayout.putAll(layouts);
    }
}

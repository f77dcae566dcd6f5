/*
 * A checkbox that makes sure a click is heard: if the parent's performClick reports that no
 * listener handled the click, it plays the standard click sound itself.
 */
package com.yy.imagepicker.image.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SoundEffectConstants;

import androidx.appcompat.widget.AppCompatCheckBox;

public class SuperCheckBox extends AppCompatCheckBox{


    public SuperCheckBox(Context context){
        super(context);
    }

    public SuperCheckBox(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public SuperCheckBox(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean performClick(){
        final boolean handled = super.performClick();
        // View.performClick plays the sound itself when it runs a listener, so testing for false
        // avoids a second sound.
        if (!handled) {
            // Play the click sound when no listener handled the click.
            playSoundEffect(SoundEffectConstants.CLICK);
        }
        return handled;
    }
}

/*
 * Clickable chat text span for a user id: a tap opens that user's card through ZeusRoom unless the
 * tapped view carries a click tag, and the text draws in a set color resource with no underline.
 */
package com.duowan.voice.room.chat.view.viewholder;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.duowan.voice.videochat.R;
import com.duowan.voice.zeus.ZeusRoom;

import app.log3.Logger2;
import tv.athena.util.AppContextUtil;

class ClickableUidSpan extends ClickableSpan {

    public static String tag = "ExpendClickableSpan";
    public long uid;
    public int colorRes;

    @Override
    public void onClick(View view) {
        // Ids of zero or below are ignored, so an unset span does nothing when tapped.
        if (uid > 0) {
            try {
                Logger2.info(tag, "onClick span uid = " + uid);
                // A non-null id_click_uid tag on the view skips the card for this one tap; the tag
                // is then cleared so the next tap opens it.
                if (view.getTag(R.id.id_click_uid) == null) {
                    ZeusRoom.INSTANCE.showUserCard(uid, 2);
                }
                view.setTag(R.id.id_click_uid, null);
            } catch (Throwable e) {
                Logger2.info(tag, "error e= " + e.toString());
            }

        }
    }

    public ClickableUidSpan() {}

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setColorRes(int colorRes) {
        this.colorRes = colorRes;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ContextCompat.getColor(AppContextUtil.appContext, colorRes));
        ds.setUnderlineText(false);
    }
}

/*
 * Fills the voice card from the response's voice_card_show field, a JSON string parsed as a nested
 * object. Each of the title, content and image URL is applied and saved to preferences only when
 * non-empty, so missing fields keep the card's current values. A title, or a failed request, also
 * starts fetchVoiceCount, whose positive result replaces the content text.
 */
package com.zennorix.huijiao.ui.maintabs.bilin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennelia.baseall.imageloader.ImageLoader2;
import com.zennorix.huijiao.httpapi.HttpCallback;
import com.zennorix.huijiao.utils.PreferenceUtil;
import com.zennorix.huijiao.utils.StringUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class VoiceCardCallback extends HttpCallback {
    BLFragment fragment;
    @Override
    protected void onSuccess(@NotNull Object data) {
        parseVoiceCard((JSONObject)data);
    }

    @Override
    protected void onFail(int errCode, @Nullable String error) {
        fragment.fetchVoiceCount();
    }

    /**
     * A missing voice_card_show leaves dataCard null and nothing changes; malformed JSON and other
     * errors are caught and printed.
     */
    protected void parseVoiceCard(@NotNull JSONObject response) {
        try {
            JSONObject dataCard = JSON.parseObject(response.getString("voice_card_show"));
            if (dataCard != null) {
                String voiceCardTitle = dataCard.getString("voice_card_title");
                if (!StringUtil.isEmpty(voiceCardTitle)) {
                    PreferenceUtil.getInstance().putString("voice_card_title", voiceCardTitle);
                    fragment.homeLoveTitle.setText(voiceCardTitle);
                    fragment.fetchVoiceCount();
                }
                String voiceCardContent = dataCard.getString("voice_card_content");
                if (!StringUtil.isEmpty(voiceCardContent)) {
                    PreferenceUtil.getInstance().putString("voice_card_content", voiceCardContent);
                    fragment.homeLoveContent.setText(voiceCardContent);
                }
                String voiceCardUrl = dataCard.getString("voice_card_url");
                if (!StringUtil.isEmpty(voiceCardUrl)) {
                    PreferenceUtil.getInstance().putString("voice_card_url", voiceCardUrl);
                    ImageLoader2.getInstance().load(voiceCardUrl).into(fragment.homeLoveImage);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected VoiceCardCallback() {
        super(null);
    }
}

/*
 * Declares four callbacks: sending an image message and clicks on the input box, the more button
 * and the gif button.
 */
package com.me.emojilibrary;

public interface OnChatEmotionLayoutListener {
    //发送图片
    void onSendImageMessage(int MsgType,String filePath,String title);

    //点击输入框
    void onEditTextClick();

    //点击更多按钮
    void onBtnMoreClick();

    //点击gif表情按钮
    void onGifBtnClick();

    /**
     * Implements every callback as a no-op, so a subclass overrides only the ones it needs.
     */
    abstract class OnChatEmotionLayoutListenerAdapter implements OnChatEmotionLayoutListener {
        @Override
        public void onSendImageMessage(int MsgType,String filePath,String title) {
        }

        @Override
        public void onEditTextClick() {

        }

        @Override
        public void onBtnMoreClick() {

        }

        @Override
        public void onGifBtnClick() {

        }
    }
}

/*
 * Builds a post from text plus either picked photos or one recorded voice clip, then hands it to
 * the image or voice publish manager. A TextWatcher caps the text at 300 characters and keeps
 * contentText as the text with any chosen tag taken out. The tag, emoji, album and voice toolbar
 * buttons toggle their selected state and then call switchFunction, which shows one panel and
 * hides or disables the others; the enabled states of the album and voice buttons keep photos and
 * voice apart. The current input surface is held in inputType, which button clicks, delayed emoji
 * display and a keyboard-visibility listener all update. Picked photos and picked tags come back
 * through onActivityResult.
 */
package com.zennorix.huijiao.dynamic.publish;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.dynamic.bean.Photo;
import com.zennorix.huijiao.dynamic.module.DynamicEmojiModule;
import com.zennorix.huijiao.dynamic.module.DynamicRecordModule;
import com.zennorix.huijiao.dynamic.module.DynamicTagModule;
import com.zennorix.huijiao.dynamic.voice.view.CountDownTextView;
import com.zennorix.huijiao.networkold.DisplayUtil;
import com.zennorix.huijiao.record.AudioRecordManager;
import com.zennorix.huijiao.service.DynamicWithImagesPublishManager;
import com.zennorix.huijiao.service.DynamicWithVoicePublishManager;
import com.zennorix.huijiao.support.NoFastClickListener;
import com.zennorix.huijiao.support.decoration.GridDecoration;
import com.zennorix.huijiao.support.widget.BackListenedEditText;
import com.zennorix.huijiao.support.widget.DialogToast;
import com.zennorix.huijiao.utils.ConditionSimpleTimer;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.RemovableKeyboardMonitor;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.PreferenceUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.zennorix.support.emojikeyboard.EmojiKeyboardFragment;
import com.zennorix.support.emojikeyboard.EmojiKeyboardGridFragment;
import com.me.emojilibrary.emoji.EmojiInputUtil;
import com.me.emojilibrary.emoji.Emojicon;
import com.lorranex.renlera.R;

import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PublishActivity extends BaseActivity implements View.OnClickListener,
        GalleryAdapter.GalleryAdapterInterface, IDynamicCallback, PublishAdapter.PublishAdapterInterface {
    private BackListenedEditText editText;
    /**
     * Holds the per-cell size returned by calcPhotoWidth. It is passed to PublishAdapter and is
     * also used as the row height in updateGridHeight.
     */
    private int itemSpacing;

    private TextView tagButton;
    /**
     * Tag currently placed in the text, empty when none. The text watcher searches for it in the
     * text to derive contentText, and the analytics events send it as the last field.
     */
    private String tagText = "";

    private RecyclerView recyclerView;
    private PublishAdapter photoAdapter;
    /**
     * Cell count that updateGridHeight applied last: photos plus one extra cell while there are
     * fewer than nine. It starts at 0 and lets repeated calls with the same count skip the resize.
     */
    private int lastPhotoCount;
    /**
     * getPublishPhotoes and getGalleryData return this same list, so the adapter and the preview
     * read additions and removals directly.
     */
    private ArrayList<Photo> photos;

    private ImageView emojiButton;
    private View emojiContainer;
    private EmojiKeyboardFragment emojiFragment;

    private ImageView voiceButton;
    private View voiceContainer;
    private boolean voicePlaying;
    /**
     * Set by publishVoice once a recording is accepted and cleared on close or cancel. It keeps
     * enableAlbum from turning the album back on, and publish uses it to take the voice path.
     */
    private boolean hasVoice;
    private View publishVoiceView;
    private CountDownTextView voiceDurationView;
    private ImageView voiceWaveView;
    private AnimationDrawable waveAnimation;

    /**
     * Input surface below the text that the screen believes is active; switchEmojiInput moves
     * between these states.
     */
    protected enum INPUT_TYPE {
        NONE,
        EMOJI,
        KEYBOARD
    }

    /**
     * Actions that switchFunction understands. OTHER collapses the keyboard, emoji and voice
     * panels.
     */
    protected enum DYNAMIC_FUNCTION_TYPE {
        TAG,
        EMOJI,
        ALBUM,
        VOICE,
        OTHER
    }
    private ImageView albumButton;
    /**
     * Turns true 500 ms after showKeyboard and false in hideKeyboard. Only while it is true does a
     * keyboard-hidden report collapse the panels, so hide reports that arrive in that first half
     * second are ignored.
     */
    private boolean keyboardReady = false;

    /**
     * Body text without the tag. The text watcher keeps it up to date, and selectTag and closeTag
     * rebuild the field from it.
     */
    private String contentText = "";

    private RemovableKeyboardMonitor keyboardMonitor;
    private String topicTitle;

    private DynamicTagModule tagModule;
    private DynamicRecordModule recordModule;
    private DynamicEmojiModule emojiModule;

    private String sourceFrom;

    private TextWatcher textWatcher;

    protected INPUT_TYPE inputType = INPUT_TYPE.NONE;
    /**
     * Keyboard height read in applyKeyboardHeight. hasSoftInputHeight is set only when that value
     * is positive; showEmojiFragment then sizes the emoji panel to it instead of using the
     * fallback.
     */
    private int softInputHeight;
    private boolean hasSoftInputHeight;
    private boolean keyboardHeightApplied;
    private ProgressDialog progressDialog;
    /**
     * True from showPreview until the next onBackPressed. While it is true the window is
     * fullscreen, and back only pops the preview.
     */
    private boolean previewing;
    /**
     * Message codes for WeakActivityHandler. The voice save callback sends DYNAMIC_PUBLISHED so
     * that onDynamicSaved2 runs through the handler created in onCreate.
     */
    private static final int DYNAMIC_PUBLISHED = 1;
    private static final int IMAGE_NOT_EXISTED = 2;
    private Handler handler;
    /**
     * Held by each instance of this screen. Entries are only ever added, never
     * removed. showFragment uses membership to choose between add and show for a fragment.
     */
    private final Set<Fragment> addedFragments = new HashSet<Fragment>();

    /**
     * photos and handler must exist before initViews, because initViews sizes the grid from
     * photos.size(). initModules comes after initViews because its onClickPicture call uses the
     * buttons that initViews found.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_publish);
        topicTitle = getIntent().getStringExtra("KEY_TOPIC_TITLE");
        photos = new ArrayList<>();
        handler = new WeakActivityHandler(this);
        initViews();
        initModules();
        readSourceIntent();
    }

    /**
     * The three modules share the base layout. onClickPicture runs last because
     * switchFunction(ALBUM) calls tagModule.hideTag, so the screen opens with the album button
     * selected and the photo grid shown.
     */
    private void initModules() {
        View baseView = findViewById(R.id.dynamic_base_layout);
        tagModule = new DynamicTagModule(baseView, this, this);
        recordModule = new DynamicRecordModule(baseView, this, this);
        emojiModule = new DynamicEmojiModule(baseView, this, this);
        onClickPicture();
    }

    /**
     * sourceFrom is the entry code sent first in the publish analytics events. When it is empty,
     * neither publish path reports an event.
     */
    private void readSourceIntent() {
        if (getIntent() != null) {
            sourceFrom = getIntent().getStringExtra(NewWellatoSDKUtil.dynamicPostEntryCode);
        }
    }

    private void initViews() {
        setNoTitleBar();
        findViewById(R.id.imgBack).setOnClickListener(new NoFastClickListener() {
            @Override
            public void onNotFastClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.btnPublic).setOnClickListener(new NoFastClickListener() {
            @Override
            public void onNotFastClick(View v) {
                publish();
            }
        });

        // 文本
        editText = (BackListenedEditText) findViewById(R.id.edit_text);
        // Back pressed while the field has focus closes the keyboard and moves focus to the photo
        // grid instead of leaving the screen.
        editText.setOnBackPressedListener(new BackListenedEditText.OnBackPressedListener() {

            @Override
            public void onBackPressed() {
                hideKeyboard();
                editText.clearFocus();
                recyclerView.requestFocus();
            }
        });
        textWatcher = new TextWatcher() {
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // start is 300 only when an edit begins at position 300, so the limit toast
                // appears when someone types at the end of a full 300-character text.
                if (start == 300) {
                    ToastUtil.showToast("字数已达上限");
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher removes itself before changing s so that its own deletions and the
                // tag rebuild do not call it again, and it adds itself back as the last step.
                selectionStart = editText.getSelectionStart();
                selectionEnd = editText.getSelectionEnd();
                editText.removeTextChangedListener(textWatcher);
                // Cuts the overflow one character at a time, just before the cursor, stepping the
                // cursor back each time. For example, pasting 5 characters at the end of 298 gives
                // length 303 and cursor 303; three passes delete positions 302, 301 and 300,
                // leaving 300 characters with the cursor at 300.
                while (s.length() > 300) {
                    s.delete(selectionStart - 1, selectionEnd);
                    selectionStart--;
                    selectionEnd--;
                }
                editText.setSelection(selectionStart);
                // A non-empty tagText means the text holds the tag. contentText is the text with
                // the first occurrence of the tag taken out. For example, tag "Foo" and
                // text "Foo hi" give " hi"; the leading space is trimmed again wherever
                // contentText is reused. If the tag no longer appears in full, the tag is dropped
                // and only contentText is kept, with the cursor at 0.
                if (!StringUtil.isEmpty(tagText)) {
                    if (s.toString().contains(tagText)) {
                        String text = s.toString();
                        int tagIndex = text.indexOf(tagText);
                        contentText = text.substring(0, tagIndex) + text.substring(tagIndex + tagText.length());
                    } else {
                        // resetTag receives the old tag before tagText is cleared, so the module
                        // knows which tag was dropped.
                        tagModule.resetTag(tagText);
                        tagText = "";
                        s.clear();
                        s.append(contentText.trim());
                        editText.setSelection(0);
                    }
                } else {
                    contentText = s.toString();
                }
                editText.addTextChangedListener(textWatcher);
            }
        };
        editText.addTextChangedListener(textWatcher);
        // A topic title passed in the intent becomes the initial text, drawn in color by
        // highlightTopic.
        if (!StringUtil.isEmpty(topicTitle)) {
            highlightTopic();
        }

        // 图片list
        recyclerView = (RecyclerView) findViewById(R.id.dynamic_publish_recycler);
        int columnCount = 3;
        // calcPhotoWidth divides by 3, which matches columnCount here.
        itemSpacing = calcPhotoWidth(columnCount, R.dimen.dynamic_publish_divide);
        photoAdapter = new PublishAdapter(this, itemSpacing);
        photoAdapter.setAdapterInterface(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, columnCount));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new GridDecoration(this, R.dimen.dynamic_publish_divide, columnCount));
        recyclerView.setAdapter(photoAdapter);
        // With no photos this applies one cell, so the grid starts one row high.
        updateGridHeight(photos.size());

        tagButton = (TextView) findViewById(R.id.tv_dynamic_tag);
        tagButton.setOnClickListener(this);

        emojiButton = (ImageView) findViewById(R.id.iv_dynamic_emoji);
        emojiButton.setOnClickListener(this);
        albumButton = (ImageView) findViewById(R.id.iv_dynamic_album);
        albumButton.setOnClickListener(this);
        voiceButton = (ImageView) findViewById(R.id.iv_dynamic_voice);
        voiceButton.setOnClickListener(this);

        emojiContainer = findViewById(R.id.dynamic_emoji_root);
        // Has to run after emojiContainer is found, because it sets that view's height.
        applyKeyboardHeight();

        findViewById(R.id.dynamic_base_layout).setOnClickListener(this);
        listenKeyboard();

        voiceContainer = findViewById(R.id.dynamic_voice_root);
        publishVoiceView = findViewById(R.id.ll_dynamic_publish_voice);
        publishVoiceView.setOnClickListener(this);
        voiceCloseButton = (ImageView) findViewById(R.id.iv_dynamic_publish_voice_close);
        voiceCloseButton.setOnClickListener(this);
        voiceDurationView = (CountDownTextView) findViewById(R.id.tv_dynamic_voice_duration);
        voiceWaveView = (ImageView) findViewById(R.id.iv_dynamic_voice_play_wave);
        // The wave image's background must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        waveAnimation = (AnimationDrawable) voiceWaveView.getBackground();
    }

    /**
     * Photos are checked first and hasVoice second; with neither, only a toast is shown and
     * nothing is sent.
     */
    private void publish() {
        LogUtil.i("PublishActivity", "publish dynamic");
        if (photos.size() > 0) {
            ArrayList<String> images = new ArrayList<>();
            for (Photo photo : photos) {
                images.add(photo.getPath());
            }
            String content = editText.getText().toString();
            // Only the image path replaces empty text with a default caption; the voice path sends
            // the text as it is, even when empty.
            if (StringUtil.isEmpty(content)) {
                content = "分享图片";
            }
            // Only the image path shows the progress dialog. A save failure dismisses it, and a
            // save success dismisses it through onDynamicSaved2, which also finishes the screen.
            showProgress();
            DynamicWithImagesPublishManager.getInstance().saveAndPublishDynamicWithImages(this,
                    images, content, this,
                    new DynamicWithImagesPublishManager.SaveAndPublishCallback() {
                        @Override
                        public void onSaveSuccess() {
                            LogUtil.i("发送动态#onSaveSuccess()");
                            onDynamicSaved2();

                            if (StringUtil.isNotEmpty(sourceFrom)) {
                                // Event fields, in order: the entry code, "1" for an image post,
                                // "1" when a tag is set or "2" otherwise, "1" for a VIP user or
                                // "2" otherwise, and the tag text.
                                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10060002,
                                        new String[]{sourceFrom, "1", StringUtil.isEmpty(tagText) ? "2" : "1",
                                                UserUtil.isVipUser() ? "1" : "2", tagText});
                            }
                        }

                        @Override
                        public void onSaveFail(int errorCode) {
                            dismissProgress();
                            // errorCode 1 is the only code that shows a toast; any other failure
                            // just closes the dialog.
                            if (errorCode == 1) {
                                ToastUtil.showToast("图片文件已损坏");
                            }
                        }
                    });
        } else if (hasVoice) {
            String content = editText.getText().toString();
            // Stops playback before the mix file is handed over, with the same steps as the stop
            // branch of toggleVoicePlayback.
            if (voicePlaying) {
                waveAnimation.selectDrawable(0);
                waveAnimation.stop();
                AudioRecordManager.getInstance().stopPlayRecorder();
                voicePlaying = false;
                voiceDurationView.stopTiming();
            }
            DynamicWithVoicePublishManager.getInstance().saveAndPublishDynamicWithVoice(
                    content, AudioRecordManager.getInstance().getMixSavePath(),
                    recordModule.getRecordFileDuration(),
                    new DynamicWithVoicePublishManager.SaveAndPublishCallback() {
                        @Override
                        public void onSaveSuccess() {
                            // Success is routed through handler to onDynamicSaved2.
                            // dismissProgress does nothing when no dialog exists, which is always
                            // the case on this path.
                            if (handler != null) {
                                handler.sendEmptyMessage(DYNAMIC_PUBLISHED);
                                if (StringUtil.isNotEmpty(sourceFrom)) {
                                    boolean accompany = PreferenceUtil.getInstance().getBoolean("DYNAMIC_VOICE_WITH_ACCOMPANY");
                                    // Second field is "2" when the accompaniment preference is
                                    // true and "3" otherwise. The other fields follow the image
                                    // event's layout.
                                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10060002,
                                            new String[]{sourceFrom,
                                                    accompany ? "2" : "3",
                                                    StringUtil.isEmpty(tagText) ? "2" : "1",
                                                    UserUtil.isVipUser() ? "1" : "2", tagText});
                                }
                            }
                        }

                        @Override
                        public void onSaveFail(int errorCode) {
                            // A voice save failure only shows a network toast; the screen stays
                            // open.
                            ToastUtil.showToast("当前网络不可用，请检查你的网络设置");
                        }
                    });
        } else {
            ToastUtil.showToast("请至少上传一张图或一段语音哦！");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Removes the keyboard listener and releases all three modules after the base class has
        // been destroyed.
        super.onDestroy();
        unlistenKeyboard();
        releaseModules();
        ContextUtil.fixInputMethodManagerLeak(this);
    }

    private void releaseModules() {
        tagModule.release();
        emojiModule.release();
        recordModule.release();
    }

    /**
     * Every back press first collapses panels through OTHER. Only text and photos are checked
     * here, so with both empty the screen closes at once; otherwise the confirm dialog decides.
     */
    @SuppressLint("NewApi")
    @Override
    public void onBackPressed() {
        LogUtil.i("PublishActivity", "onBackPressed, isPreviewing:" + previewing);
        switchFunction(DYNAMIC_FUNCTION_TYPE.OTHER);
        // In preview mode, super pops the preview fragment from the back stack. Fullscreen is
        // cleared at once; the no-limits flag and the top margin set in showPreview are reset 200
        // ms later.
        if (previewing) {
            previewing = false;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            super.onBackPressed();
            getWindowView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getWindowView().getLayoutParams();
                    lp.setMargins(0, 0, 0, 0);
                }
            }, 200);
            return;
        }

        if (StringUtil.isEmpty(editText.getText().toString()) && photos.size() == 0) {
            super.onBackPressed();
        } else {
            showConfirmDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4094 returns picked photos, which are appended to the photos already chosen. Request 0
        // returns a tag string that goes through selectTag.
        if (requestCode == 4094 && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<Photo> dataCollection = data.getParcelableArrayListExtra("SELECTED_PHOTOES");
            photos.addAll(dataCollection);
            updateGridHeight(photos.size());
            photoAdapter.notifyDataSetChanged();
        } else if (requestCode == 0 && resultCode == Activity.RESULT_OK && data != null) {
            final String tag = data.getStringExtra("tag");
            selectTag(tag);
        }
    }

    @Override
    public ArrayList<Photo> getPublishPhotoes() {
        return photos;
    }

    @Override
    public void onClickPhoto(int i) {
        showPreview(i);
    }

    @Override
    public void onClickPhotoClose(int i) {
        // An index out of range is ignored, but the grid is still resized and refreshed.
        if (photos != null && i >= 0 && i < photos.size()) {
            photos.remove(i);
        }
        updateGridHeight(photos.size());
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    public List<Photo> getGalleryData() {
        return photos;
    }

    /**
     * Adds a PreviewFragment on top of the base root and puts it on the back stack, then makes the
     * window fullscreen with no layout limits. The window view is pushed down by statusBarHeight;
     * onBackPressed undoes all of this. commitAllowingStateLoss lets the commit go through even
     * after state has been saved.
     */
    private void showPreview( int i) {
        hideKeyboard();
        PreviewFragment previewFragment = new PreviewFragment();
        previewFragment.setAdapterInterface(this);
        previewFragment.setItemIndex(i);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(
                R.anim.activity_for_big_pic_enter, R.anim.activity_for_big_pic_finish,
                R.anim.activity_for_big_pic_enter, R.anim.activity_for_big_pic_finish);
        ft.add(R.id.activity_base_root_layout, previewFragment);
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
        previewing = true;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        int statusBarHeight = DisplayUtil.getS(this);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getWindowView().getLayoutParams();
        lp.setMargins(0, statusBarHeight, 0, 0);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * Puts the topic title in the field with a color span over its full length and places the
     * cursor after it. The key and click listeners below then treat the title as one block.
     */
    private void highlightTopic() {
        SpannableString s = new SpannableString(topicTitle);
        s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dynamic_item_apply_call_text_color)), 0, topicTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setText(s);
        editText.setSelection(s.length());
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // On a delete key-down with the cursor inside an occurrence of the title or at its
                // end, and not at 0, the whole occurrence is selected and the text turns black.
                // Returning false lets the default delete act on that selection. For example,
                // title length 5 at index 0 with the cursor at 3 selects 0 to 5.
                if (keyCode == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    LogUtil.i("PublishActivity", "setOnKeyListener:selection--------1");
                    int selection = editText.getSelectionStart();
                    int keyWordsIndex = 0;
                    for (int index = 0; index < editText.length(); index++) {
                        // indexOf searches from keyWordsIndex. On a miss (-1), the start moves to
                        // topicTitle.length() - 1 for the next pass.
                        keyWordsIndex = editText.getText().toString().indexOf(topicTitle, keyWordsIndex);

                        if (keyWordsIndex != -1) {
                            if (selection != 0 && (selection >= keyWordsIndex && selection <= (topicTitle.length() + keyWordsIndex))) {
                                editText.setSelection(keyWordsIndex, topicTitle.length() + keyWordsIndex);
                                editText.setTextColor(getResources().getColor(R.color.black));
                            }
                        } else {
                            keyWordsIndex += topicTitle.length();
                            LogUtil.i("PublishActivity", "setOnKeyListener:selection--------3");
                        }
                    }
                    return false;
                }

                return false;
            }
        });
        // Clicking with the cursor inside a title occurrence moves the cursor to the end of that
        // occurrence. For example, cursor 2 in a title of length 5 at index 0 jumps to 5.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selection = editText.getSelectionStart();
                int keyWordsIndex = 0;
                for (int index = 0; index < editText.length(); index++) {
                    keyWordsIndex = editText.getText().toString().indexOf(topicTitle, keyWordsIndex);

                    if (keyWordsIndex != -1) {
                        if (selection != 0 && (selection >= keyWordsIndex && selection <= (topicTitle.length() + keyWordsIndex))) {
                            editText.setSelection(topicTitle.length() + keyWordsIndex);
                        }
                    } else {
                        keyWordsIndex += topicTitle.length();
                    }
                }
            }
        });
    }

    /**
     * When the last photo is removed while previewing, onBackPressed runs so that the empty
     * preview is closed.
     */
    public void onPhotoDelete(int position) {
        if (photos != null) {
            if (photos.size() > 0 && position >= 0 && position < photos.size()) {
                photos.remove(position);
            }
            updateGridHeight(photos.size());
            photoAdapter.notifyDataSetChanged();
            if (photos.size() == 0 && previewing) {
                onBackPressed();
            }
        }
    }

    /**
     * The positive button finishes without saving; the other button gets a null listener, so it
     * only closes the dialog.
     */
    public void showConfirmDialog() {
        new DialogToast(this, "提示", "你确定放弃发布吗?", "放弃", "继续发布",
                null, new DialogToast.OnClickDialogToastListener() {
            @Override
            public void onPositiveClick() {
                finish();
            }
        });
    }

    /**
     * Cell size is the display width minus both side borders and the gaps between columns, divided
     * by 3 whatever columnCout is. For example, width 1080, border 30 and gap 10 give (1080 - 60 -
     * 20) / 3 = 333.
     */
    private int calcPhotoWidth(int columnCout, int itemSpacingId) {
        int itemWidth = (DisplayUtil.getDisWidth()
                - getResources().getDimensionPixelSize(R.dimen.standard_border_left) * 2
                - getResources().getDimensionPixelSize(itemSpacingId) * (columnCout - 1)) / 3;
        return itemWidth;
    }

    /**
     * Adds one cell while there are fewer than 9 photos, rounds up to rows of three, and sets
     * height = rows * itemSpacing + 2 * top padding. For example, 4 photos give 5 cells and 2
     * rows; 9 photos give 9 cells and 3 rows.
     */
    private void updateGridHeight(int photoCount) {
        if (photoCount < 9) {
            photoCount++;
        }
        // Because lastPhotoCount starts at 0 and photoCount is at least 1, the first call always
        // applies a height.
        if (photoCount == lastPhotoCount) {
            return;
        }
        lastPhotoCount = photoCount;
        int rowCount = lastPhotoCount / 3;
        if (lastPhotoCount % 3 > 0) {
            rowCount++;
        }
        // Changes the existing LayoutParams height in place rather than setting new params.
        recyclerView.getLayoutParams().height = rowCount * itemSpacing + recyclerView.getPaddingTop() * 2;
        recyclerView.postInvalidate();
    }

    //动态保存成功后回调。
    private void onDynamicSaved2() {
        LogUtil.i("发送动态#onDynamicSaved()");

        dismissProgress();
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void showProgress() {
        // Created lazily. dismissProgress sets it back to null, so a later publish builds a fresh
        // dialog.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("正在发布...");
        }
        progressDialog.show();
    }

    private void dismissProgress(){
        // Any exception from dismiss is caught and printed, so the publish callback carries on.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Each toolbar case flips its own button and clears the other buttons before
        // switchFunction reads those selected states, so the setSelected calls must come first.
        switch (v.getId()) {
            case R.id.iv_dynamic_album:
                onClickPicture();
                break;
            case R.id.iv_dynamic_emoji:
                emojiButton.setSelected(!emojiButton.isSelected());
                albumButton.setSelected(false);
                voiceButton.setSelected(false);
                tagButton.setSelected(false);
                // switchEmojiInput runs before switchFunction(EMOJI), which only hides the other
                // panels.
                switchEmojiInput();
                switchFunction(DYNAMIC_FUNCTION_TYPE.EMOJI);
                break;
            case R.id.iv_dynamic_voice:
                voiceButton.setSelected(!voiceButton.isSelected());
                emojiButton.setSelected(false);
                albumButton.setSelected(false);
                tagButton.setSelected(false);
                switchFunction(DYNAMIC_FUNCTION_TYPE.VOICE);
                break;
            case R.id.tv_dynamic_tag:
                tagButton.setSelected(!tagButton.isSelected());
                emojiButton.setSelected(false);
                voiceButton.setSelected(false);
                switchFunction(DYNAMIC_FUNCTION_TYPE.TAG);
                break;
            case R.id.dynamic_base_layout:
                switchFunction(DYNAMIC_FUNCTION_TYPE.OTHER);
                break;
            case R.id.edit_text:
                onClickEditText();
                break;
            case R.id.iv_dynamic_publish_voice_close:
                // Discards the recording. hasVoice must be false before enableAlbum, which checks
                // it, and the record UI is shown again for a new take.
                recordModule.cancelRecording();
                publishVoiceView.setVisibility(View.GONE);
                hasVoice = false;
                enableAlbum();
                recordModule.showRecordUI();
                break;
            case R.id.ll_dynamic_publish_voice:
                toggleVoicePlayback();
                break;
        }
    }

    /**
     * Public because initModules also calls it, to open the screen with the album panel selected.
     */
    public void onClickPicture() {
        albumButton.setSelected(!albumButton.isSelected());
        emojiButton.setSelected(false);
        voiceButton.setSelected(false);
        tagButton.setSelected(false);
        switchFunction(DYNAMIC_FUNCTION_TYPE.ALBUM);
    }

    /**
     * Stopping resets the wave to its first frame and restores the full duration text. Starting
     * pauses any recording first, then plays and counts down from the file duration.
     */
    private void toggleVoicePlayback() {
        if (voicePlaying) {
            waveAnimation.selectDrawable(0);
            waveAnimation.stop();
            AudioRecordManager.getInstance().stopPlayRecorder();
            voicePlaying = false;
            voiceDurationView.stopTiming();
            voiceDurationView.setText(recordModule.getRecordFileDuration() + "s");
        } else {
            recordModule.pauseRecord();
            waveAnimation.start();
            AudioRecordManager.getInstance().playRecorder();
            voicePlaying = true;
            voiceDurationView.setTime(recordModule.getRecordFileDuration());
            voiceDurationView.startTiming();
        }
    }

    /**
     * Only acts when not already in KEYBOARD mode: it hides the emoji panel and then opens the
     * keyboard.
     */
    public void onClickEditText() {
        LogUtil.i("PublishActivity", "onClickEditText " + inputType);
        if (inputType != INPUT_TYPE.KEYBOARD) {
            inputType = INPUT_TYPE.KEYBOARD;
            hideEmojiFragment();
            showKeyboard();
        }
    }

    /**
     * From EMOJI, the panel is hidden and KEYBOARD is set without opening the keyboard. From NONE
     * or KEYBOARD, the keyboard is hidden and the emoji panel appears after 200 ms. From NONE the
     * state becomes EMOJI at once; from KEYBOARD it stays NONE until the delayed task sets EMOJI.
     */
    private void switchEmojiInput() {
        switch (inputType) {
            case EMOJI:
                hideEmojiFragment();
                inputType = INPUT_TYPE.KEYBOARD;
                break;
            case NONE:
                if ((this != null) && isForeground()) {
                    hideKeyboard();
                    showEmojiDelayed(200);
                }
                inputType = INPUT_TYPE.EMOJI;
                break;
            default: //KEYBOARD
                hideKeyboard();
                LogUtil.d("test_click_emoji", "onClickEmojiButton none");
                inputType = INPUT_TYPE.NONE;
                showEmojiDelayed(200);
                break;
        }
    }

    /**
     * shouldRun reports isForeground when the task fires; performAction shows the emoji panel and
     * sets EMOJI.
     */
    private void showEmojiDelayed(long delay) {
        TaskExecutor.postToMainThread(new ConditionSimpleTimer.ConditionalRunnable() {

            @Override
            protected boolean shouldRun() {
                boolean foreground = (PublishActivity.this != null) && isForeground();
                LogUtil.i("PublishActivity", "canRun(), foreground = " + foreground);
                return foreground;
            }

            @Override
            protected void performAction() {
                LogUtil.i("PublishActivity", "realRun()");
                showEmojiFragment();
                inputType = INPUT_TYPE.EMOJI;
            }
        }, delay);
    }

    /**
     * Panel height is the saved keyboard height when known, otherwise two fifths of the root
     * height; for example, a root of 1600 gives 640. The fragment is built once and reused.
     */
    public void showEmojiFragment() {
        LogUtil.i("PublishActivity", "showEmojFragment " + hasSoftInputHeight + " " + keyboardHeightApplied);
        if (hasSoftInputHeight) {
            //先检测本地是否已经保存高度，如有，则直接设置本地保存高度
            emojiContainer.getLayoutParams().height = softInputHeight;
            keyboardHeightApplied = true;
            LogUtil.i("PublishActivity", "showEmojFragment 1 " + softInputHeight);
        } else {
            int h = getRootView().getHeight() * 2 / 5;
            //本地未保存高度的情况，默认显示根布局高度的五分之二
            emojiContainer.getLayoutParams().height = h;
            LogUtil.i("PublishActivity", "showEmojFragment 2 " + h);
        }
        if (emojiFragment == null) {
            emojiFragment = EmojiKeyboardFragment.newInstance(new EmojiGridFragmentGridListener());
        }
        showFragment(emojiFragment, R.id.dynamic_emoji_root);
    }

    /**
     * With no fragment yet, hideFragment does nothing, but the emoji button and inputType are
     * still reset.
     */
    public void hideEmojiFragment() {
        LogUtil.i("PublishActivity", "hideEmojiFragment");
        hideFragment(emojiFragment, R.id.dynamic_emoji_root);
        emojiButton.setSelected(false);
        inputType = INPUT_TYPE.NONE;
    }

    private class EmojiGridFragmentGridListener implements EmojiKeyboardGridFragment.OnGridListener, Serializable {
        @Override
        public void onDelete() {
            // Both emoji callbacks edit editText, so the text watcher's 300-character cap and tag
            // tracking apply to them too.
            EmojiInputUtil.backspace(editText);
        }

        @Override
        public void onClickEmoji(Emojicon emoji) {
            EmojiInputUtil.input(editText, emoji);
        }
    }

    /**
     * Reads the stored keyboard height once at start-up; a value of 0 or less leaves the panel
     * height unchanged and the flags false.
     */
    private void applyKeyboardHeight() {
        softInputHeight = UserUtil.getSoptInputHight();
        if (softInputHeight > 0) {
            emojiContainer.getLayoutParams().height = softInputHeight;
            keyboardHeightApplied = true;
            hasSoftInputHeight = true;
        }
    }

    private boolean isFragmentAdded(Fragment fragment) {
        return addedFragments.contains(fragment);
    }

    /**
     * The first call adds the fragment into containerId and records it in addedFragments; later
     * calls only show it. The container is made visible again because hideFragment sets it to
     * GONE.
     */
    protected void showFragment(Fragment fragment, int containerId) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        LogUtil.i("PublishActivity", "show fragment, name:" + fragment.toString());
        if (!isFragmentAdded(fragment)) {
            LogUtil.i("PublishActivity", "add fragment, name:" + fragment.toString());
            transaction.add(containerId, fragment);
            addedFragments.add(fragment);
        }
        findViewById(containerId).setVisibility(View.VISIBLE);
        transaction.show(fragment);
        transaction.commit();
    }

    /**
     * Only acts on a fragment that is added and visible. If the commit throws
     * IllegalStateException, the error is printed and the container stays visible.
     */
    protected void hideFragment(Fragment fragment, int containerId) {
        if ((fragment != null) && fragment.isAdded() && !fragment.isHidden()) {
            try{
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.hide(fragment);
                transaction.commit();
                findViewById(containerId).setVisibility(View.GONE);
            }catch (IllegalStateException e){
                e.printStackTrace();
            }

        }
    }

    /**
     * 切换功能的时候，确定其他输入的状态
     *
     * @param function 要切换到的功能
     */
    private void switchFunction(DYNAMIC_FUNCTION_TYPE function) {
        switch (function) {
            case TAG:
                // Selecting the tag button shows the tag list, closes the keyboard, the emoji
                // panel and the voice panel, and may re-enable voice; deselecting it only hides
                // the list.
                if (tagButton.isSelected()) {
                    showTagList();
                    hideKeyboard();
                    hideEmojiFragment();
                    hideVoiceContainer();
                    enableVoice();
                } else {
                    hideTagList();
                }
                break;
            case EMOJI:
                // Only clears the other panels. The emoji panel itself is shown or hidden by
                // switchEmojiInput, and deselecting does nothing here.
                if (emojiButton.isSelected()) {
                    hideTagList();
                    hidePhotoList();
                    hideVoiceContainer();
                    enableAlbum();
                    enableVoice();
                }
                break;
            case ALBUM:
                // The photo grid disables voice while it is shown. When it is deselected,
                // enableVoice turns voice back on only if no photos are chosen.
                if (albumButton.isSelected()) {
                    showPhotoList();
                    hideKeyboard();
                    hideTagList();
                    hideEmojiFragment();
                    hideVoiceContainer();
                    disableVoice();
                } else {
                    hidePhotoList();
                    enableVoice();
                }
                break;
            case VOICE:
                // The voice panel appears after 200 ms and the album button is disabled. When
                // voice is deselected, the album comes back unless a recording is attached.
                if (voiceButton.isSelected()) {
                    showVoiceDelayed(200);
                    hideKeyboard();
                    hideTagList();
                    hidePhotoList();
                    disableAlbum();
                    hideEmojiFragment();
                } else {
                    hideVoiceContainer();
                    enableAlbum();
                }
                break;
            case OTHER://输入状态，包括软键盘、表情
                // Collapses every input surface at once; it runs from background taps, back
                // presses and keyboard-hidden reports.
                hideKeyboard();
                hideEmojiFragment();
                hideVoiceContainer();
                enableAlbum();
                if (voiceButton.isSelected()) {
                    enableVoice();
                }
                break;
            default:
                break;
        }
    }

    private void showKeyboard() {
        ContextUtil.showSoftKeyboard(this, editText);
        // keyboardReady is set 500 ms later, so the listener does not act on hide reports before
        // then.
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                keyboardReady = true;
            }
        }, 500);
    }

    private void hideKeyboard() {
        ContextUtil.hideSoftKeyboard(this, editText);
        keyboardReady = false;
    }

    private void listenKeyboard() {
        // The monitor is created once. A hide collapses panels only while keyboardReady is true
        // and inputType is KEYBOARD; any show closes the emoji and voice panels and sets KEYBOARD.
        if (keyboardMonitor == null) {
            keyboardMonitor = new RemovableKeyboardMonitor();
        }
        keyboardMonitor.addOnGlobalLayoutListener(findViewById(R.id.dynamic_base_layout), new RemovableKeyboardMonitor.KeyboardStateListener() {
            @Override
            public void onVisibilityChanged(boolean keyboardVisible) {
                if (keyboardReady) {
                    LogUtil.d("test_hide", "inputtype:" + inputType);
                    if (inputType == INPUT_TYPE.KEYBOARD) {
                        LogUtil.d("test_hide", "visible:" + keyboardVisible);
                        if (!keyboardVisible) {
                            switchFunction(DYNAMIC_FUNCTION_TYPE.OTHER);
                        }
                    }
                }
                if (keyboardVisible) {
                    hideEmojiFragment();
                    hideVoiceContainer();
                    inputType = INPUT_TYPE.KEYBOARD;
                }
            }
        });
    }

    private void unlistenKeyboard() {
        if (keyboardMonitor != null) {
            keyboardMonitor.removeOnGlobalLayoutListener();
        }
    }

    /**
     * After the delay, and only if the screen is in the foreground, shows the record panel. When a
     * recording exists, the recorded-voice bar is hidden while the panel is open.
     */
    private void showVoiceDelayed(long delay) {
        TaskExecutor.postToMainThread(new ConditionSimpleTimer.ConditionalRunnable() {

            @Override
            protected boolean shouldRun() {
                boolean foreground = (PublishActivity.this != null) && isForeground();
                LogUtil.i("PublishActivity", "canRun(), foreground = " + foreground);
                return foreground;
            }

            @Override
            protected void performAction() {
                LogUtil.i("PublishActivity", "realRun()");
                voiceContainer.setVisibility(View.VISIBLE);
                if (hasVoice) {
                    publishVoiceView.setVisibility(View.GONE);
                }
            }
        }, delay);
    }

    /**
     * Also clears the voice button's selection and shows the recorded-voice bar again when a
     * recording exists.
     */
    private void hideVoiceContainer() {
        voiceContainer.setVisibility(View.GONE);
        voiceButton.setSelected(false);
        if (hasVoice) {
            publishVoiceView.setVisibility(View.VISIBLE);
        }
    }

    private void showPhotoList() {
        recyclerView.setVisibility(View.VISIBLE);
    }

    private void hidePhotoList() {
        recyclerView.setVisibility(View.GONE);
    }

    private void showTagList() {
        tagModule.showTag();
    }

    private void hideTagList() {
        tagModule.hideTag();
    }

    private void enableAlbum() {
        // The album stays disabled while a voice recording is attached.
        if (!hasVoice) {
            albumButton.setEnabled(true);
        }
    }

    private void disableAlbum() {
        albumButton.setEnabled(false);
    }

    private void enableVoice() {
        // Voice is enabled only when no photos are chosen and the album button is not selected,
        // which keeps voice off while photos exist.
        if (albumButton != null && getPublishPhotoes().size() == 0
                && !albumButton.isSelected()) {
            voiceButton.setEnabled(true);
        }
    }

    private void disableVoice() {
        voiceButton.setEnabled(false);
    }

    @Override
    public void selectTag(String title) {
        // Refuses the tag when text + tag + space would exceed 300. For example, 296 characters
        // plus tag "Run" is 300 and is accepted, while "Runs" would be 301 and is refused.
        if (editText.getText().length() + (title + " ").length() > 300) {
            ToastUtil.showToast("字数已达上限");
        } else {
            tagText = title;

            editText.requestFocus();
            // Rebuilds the field as the tag, a space, then contentText, with the tag highlighted.
            // The watcher then sets contentText to this text with the tag taken out.
            editText.setText(StringUtil.getHighlightText(tagText + " " + contentText, tagText));
            editText.setSelection(editText.getText().toString().length());
            // Flips the tag button, which was selected when the tag list was opened, before the
            // list is hidden.
            tagButton.setSelected(!tagButton.isSelected());
            hideTagList();
            showKeyboard();
            tagModule.updateTag(title);
        }
    }

    @Override
    public void closeTag(int position) {
        // When the text still holds the tag, replacing it with contentText makes the watcher find
        // the tag missing, unless contentText itself contains it. The watcher then resets the
        // module, clears tagText and trims the text.
        if (editText.getText().toString() != null && editText.getText().toString().indexOf(tagText) > -1) {
            editText.setText(contentText);
        }
    }

    /**
     * Called when a recording is accepted: closes the record panel, shows the voice bar with the
     * duration in seconds, and switches publish to the voice path.
     */
    @Override
    public void publishVoice() {
        hideVoiceContainer();
        publishVoiceView.setVisibility(View.VISIBLE);
        hasVoice = true;
        voiceDurationView.setText(recordModule.getRecordFileDuration() + "s");
    }

    private ImageView voiceCloseButton;

    @Override
    public void cancelPublishVoice() {
        // Resets the wave to its first frame and clears both voice flags. The album button's
        // enabled state is left as it was.
        waveAnimation.selectDrawable(0);
        waveAnimation.stop();
        publishVoiceView.setVisibility(View.GONE);
        hasVoice = false;
        voicePlaying = false;
    }

    @Override
    public void playCompleted() {
        waveAnimation.selectDrawable(0);
        waveAnimation.stop();
        voiceDurationView.stopTiming();
        voiceDurationView.setText(recordModule.getRecordFileDuration() + "s");
        voicePlaying = false;
    }

    /**
     * Reaches the activity only through a SoftReference; once the reference is cleared, incoming
     * messages are dropped.
     */
    public static class WeakActivityHandler extends Handler{
        private SoftReference<PublishActivity> activityRef;
        public WeakActivityHandler(PublishActivity activity){
            activityRef = new SoftReference<PublishActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null){
                switch (msg.what){
                    case DYNAMIC_PUBLISHED:
                        activityRef.get().onDynamicSaved2();
                        break;
                    // IMAGE_NOT_EXISTED only shows the damaged-image toast and leaves the screen
                    // open.
                    case IMAGE_NOT_EXISTED:
                        ToastUtil.showToast("图片文件已损坏");
                        break;
                }
            }
        }
    }
}

/*
 * Shows a captcha image and lets the user type its code, then hands the typed text, a session
 * cookie and a caller-supplied request map to the FragmentInterface callback. Each load builds a
 * new URL by appending the current time in milliseconds, and the image loader skips its local and
 * memory caches. After each image arrives, the value of the loader's last Set-Cookie header is
 * parsed into cookieValue, which the next submit sends. The back button asks the callback to close
 * the page, and reset() clears the input and loads a fresh image.
 */
package com.zennorix.huijiao.login;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennelia.baseall.imageloader.ImageLoader2;
import com.zennelia.baseall.imageloader.interf.DrawableCallBack;
import com.zennorix.huijiao.interf.TextWatcherAdapter;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import android.graphics.drawable.Drawable;
import com.lorranex.renlera.R;

import java.util.Map;

@SuppressLint("ValidFragment")
public class FragmentIdentifyCode extends Fragment implements 
View.OnTouchListener{
	// 验证码
	private ImageView verifyCodeImage;
	private EditText inputEditText;
	private Button submitButton;
	private FragmentInterface fragmentInterface;
	/**
	 * Holds only the value from the latest image response and stays null until a response carries
	 * a cookie.
	 */
	private String cookieValue;
	/**
	 * Passed through unchanged to checkIdentifyCode; it is null unless setRequestMap was called
	 * first.
	 */
	private Map<String, String> requestMap;
	private String captchaUrlPrefix;

	public FragmentIdentifyCode(){

	}

	/**
	 * The no-argument constructor leaves fragmentInterface null, so submit and back clicks then do
	 * nothing.
	 */
	public FragmentIdentifyCode(FragmentInterface fragmentInterface, String captchaUrlPrefix){
		if(fragmentInterface == null){
			throw new RuntimeException("fragmentInterface must be not null!");
		}
		this.fragmentInterface = fragmentInterface;
		this.captchaUrlPrefix = captchaUrlPrefix;
	}

	public void setRequestMap(Map<String, String> requestMap) {
		this.requestMap = requestMap;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.dialog_verification_code, null);
		initViews(view);
		loadVerifyCode();
		return view;
	}

	private void initViews(View view) {
		verifyCodeImage = (ImageView) view.findViewById(R.id.bt_verycode_image);
		inputEditText = (EditText) view.findViewById(R.id.et_input_vercode);
		submitButton = (Button)view.findViewById(R.id.bt_submit_vercode);
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 验证验证码
				String text = inputEditText.getText().toString();
				// Blank input shows a toast and never reaches the callback.
				if(StringUtil.isNotBlank(text)){
					if(fragmentInterface != null){
						// The keyboard is hidden before the callback runs, while the activity and
						// field are still current.
						ContextUtil.hideSoftKeyboard(getActivity(),inputEditText);
						fragmentInterface.checkIdentifyCode(text, cookieValue, requestMap);
					}
				}else{
					ToastUtil.showToast("请输入上图中的验证码", 1);
				}
			}
		});
		verifyCodeImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadVerifyCode();
			}
		});

		view.setOnTouchListener(this);
		view.findViewById(R.id.actionbar_ll_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(fragmentInterface!=null){
					fragmentInterface.closeIdentifyCode();
				}
			}
		});

		TextView tvTitle = (TextView)view.findViewById(R.id.actionbar_tv_title);
		tvTitle.setText("图形验证码");

		inputEditText.requestFocus();
		inputEditText.addTextChangedListener(new TextWatcherAdapter() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// The button is enabled only while the field holds at least one character.
				if(s != null && s.length() != 0){
					submitButton.setEnabled(true);
				}else{
					submitButton.setEnabled(false);
				}
			}
		});
		// Starts disabled because the field is empty and the watcher has not fired yet.
		submitButton.setEnabled(false);
	}

	private void loadVerifyCode() {
		String url = buildCaptchaUrl();
		ImageLoader2.getInstance()
				.load(url)
				.context(getActivity())
				.skipLocalCache(true)
				.skipMemoryCache(true)
				.drawable(
						new DrawableCallBack.EmptyDrawableCallBack(){
							@Override
							public void onDrawableLoaded(
									Drawable drawable) {
								verifyCodeImage.setImageDrawable(drawable);
								// The cookie is read from the shared loader instance, so it
								// reflects whichever request set it last.
								String currSetCookie = ImageLoader2.getInstance().getCurrSetCookie();
								if(!TextUtils.isEmpty(currSetCookie)){
									LogUtil.i("cookie received");
									// Only the first name=value pair is kept: "ID=abc; Path=/"
									// splits on "=" into "ID", "abc; Path" and "/", and the part
									// before ";" gives "abc".
									String[] split = currSetCookie.split("=");
									String cookie;
									if(split[1].indexOf(";")!=-1){
										String[] split1 = split[1].split(";");
										cookie = split1[0];
									}else{
										cookie = split[1];
									}
									cookieValue = cookie;
								}
							}
						});
	}

	private String buildCaptchaUrl() {
		// The appended timestamp makes every URL differ, so the server always returns a new image.
		StringBuffer buf = new StringBuffer();
		buf.append(captchaUrlPrefix);
		buf.append(System.currentTimeMillis());
		return buf.toString();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public interface FragmentInterface {
		/**
		 * 检查验证码
		 *
		 * @param code
		 *            验证码
		 */
		void checkIdentifyCode(String code, String cookie, Map<String, String> requestMap);
		/**
		 * 关闭验证码页面
		 */
		void closeIdentifyCode();
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true consumes every touch on the root view, so touches do not reach views
		// underneath it.
		return true;
	}

	public void reset(){
		// The views exist only after onCreateView, so an earlier call does nothing; clearing the
		// text also disables the submit button through the watcher.
		if(verifyCodeImage != null && inputEditText != null){
			inputEditText.setText("");
			loadVerifyCode();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}

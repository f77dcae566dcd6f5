/*
 * Loads the URL from the intent into a WebView that runs JavaScript, shows the page's alert()
 * calls as native dialogs and keeps link navigation inside the same view. Share data goes from the
 * SHARE_CONTENT extra through fastjson into the shareInfo field. A click on the title-bar icon
 * later copies that field into a ShareDetail for ShareDialog. The picture at the WeiXin URL is
 * also downloaded and written to a local file whose path comes from that URL. onCreate must assign
 * shareInfo before initShareButton registers the click listener, because onClick reads the field
 * without a null check.
 */
package com.zennorix.huijiao.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.zennelia.baseall.imageloader.ImageLoader2;
import com.zennelia.baseall.imageloader.interf.BitmapCallBack;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.hotline.bean.ShareDetail;
import com.zennorix.huijiao.message.chat.view.ChatActivity;
import com.zennorix.huijiao.ui.dialog.ShareDialog;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.lorranex.renlera.R;

/**
 * Shows a web page in a WebView. When the SHARE_CONTENT JSON parses with shareable == 1, it also
 * adds a title-bar share icon that opens ShareDialog with the parsed info (msgId is read but not
 * used by the share).
 */
public class BilinTeamWebviewActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Created in initWebView and destroyed in onDestroy.
	 */
	private WebView webView;
	private String shareContent;
	private long msgId;
	/**
	 * Non-null only after the share JSON parsed with shareable == 1; onClick reads it.
	 */
	private ShareInfo2 shareInfo;
	/**
	 * fastjson fills this bean through its public setters, so the JSON keys must match the
	 * property names exactly, spelling included (for example "weiXinAttchType").
	 */
	public static class ShareInfo2 {
		/**
		 * Only the value 1 turns on the share icon; any other value, or a missing key that leaves
		 * it at 0, keeps the page without sharing.
		 */
		private int shareable;
		private String sinaStatus ;
		private String sinaUrl;
		private String weiXinTitle ;
		private String weiXinUrl ;
		private String weiXinDescription ;
		private String weiXinAttchUrl ;
		private int weiXinAttchType ;

		public int getShareable() {
			return shareable;
		}

		public void setShareable(int shareable) {
			this.shareable = shareable;
		}

		public String getSinaStatus() {
			return sinaStatus;
		}

		public void setSinaStatus(String sinaStatus) {
			this.sinaStatus = sinaStatus;
		}

		public String getSinaUrl() {
			return sinaUrl;
		}

		public void setSinaUrl(String sinaUrl) {
			this.sinaUrl = sinaUrl;
		}

		public String getWeiXinTitle() {
			return weiXinTitle;
		}

		public void setWeiXinTitle(String weiXinTitle) {
			this.weiXinTitle = weiXinTitle;
		}

		public String getWeiXinDescription() {
			return weiXinDescription;
		}

		public void setWeiXinDescription(String weiXinDescription) {
			this.weiXinDescription = weiXinDescription;
		}

		public String getWeiXinUrl() {
			return weiXinUrl;
		}

		public void setWeiXinUrl(String weiXinUrl) {
			this.weiXinUrl = weiXinUrl;
		}

		public int getWeiXinAttchType() {
			return weiXinAttchType;
		}

		public void setWeiXinAttchType(int weiXinAttchType) {
			this.weiXinAttchType = weiXinAttchType;
		}

		public String getWeiXinAttchUrl() {
			return weiXinAttchUrl;
		}

		public void setWeiXinAttchUrl(String weiXinAttchUrl) {
			this.weiXinAttchUrl = weiXinAttchUrl;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_summary);
		// Must run first, because it looks up the WebView that the following lines load into.
		initWebView();
		String url = getIntent().getStringExtra("URL");
		shareContent = getIntent().getStringExtra("SHARE_CONTENT");
		// Falls back to 0 when the caller used the one-argument skipTo.
		msgId = getIntent().getLongExtra("MSG_ID",0);
		LogUtil.i("BilinTeamWebviewActivity", "地址:" + url);
		webView.loadUrl(url);

		// Sends in-page link clicks through UrlWebViewClient so they open in this WebView.
		webView.setWebViewClient(new UrlWebViewClient());
		// When the DEBUG extra is true, a fixed sample JSON replaces whatever SHARE_CONTENT held,
		// so the share icon appears even without real share data.
		boolean isdebug = getIntent().getBooleanExtra("DEBUG",false);
		//测试代码
		if (isdebug){
			shareContent = "{\"shareable\":1,\"sinaStatus\":\"微博分型\",\"sinaUrl\":\"http://img.share.example/0/14265115707306123.jpg\",\"weiXinTitle\":\"谁说的\",\"weiXinDescription\":\"这是个奇葩的结局\",\"weiXinUrl\":\"http://img.share.example/0/14265115707306123.jpg\",\"weiXinAttchType\":3,\"weiXinAttchUrl\":\"http://www.share.example\"}";
		}
		// Without share content the page opens with no share icon and no image download.
		if(shareContent!=null){
			// Keys missing from the JSON leave their fields at null or 0.
			ShareInfo2 shareInfo = JSON.parseObject(shareContent,ShareInfo2.class);
			if(shareInfo!=null && shareInfo.getShareable()==1){
				LogUtil.i("BilinTeamWebviewActivity","分享信息："+shareInfo.getShareable()+"/"+shareInfo.getSinaStatus()+"/"+shareInfo.getSinaUrl());
				LogUtil.i("BilinTeamWebviewActivity","分享信息："+shareInfo.getWeiXinAttchType()+"/"+shareInfo.getWeiXinAttchUrl()+"/"+shareInfo.getWeiXinTitle()+"/"+shareInfo.getWeiXinDescription()+"/"+shareInfo.getWeiXinUrl());

				// The local variable shadows the field, so this assignment is what makes the
				// parsed info visible to onClick.
				this.shareInfo = shareInfo;
				initShareButton();
				final String icon = shareInfo.getWeiXinUrl();
				// Loads the WeiXinUrl image asynchronously with img_default as placeholder; the
				// callback below writes a loaded bitmap to disk.
				ImageLoader2.getInstance().load(icon).context(getBaseContext()).placeholder(R.drawable.img_default).bitmap(new BitmapCallBack.EmptyBitmapCallBack() {
					@Override
					public void onBitmapLoaded(Bitmap bmp) {
						super.onBitmapLoaded(bmp);
						LogUtil.i("BilinTeamWebviewActivity","bmp null "+(bmp==null));
						// A null bitmap is only logged, and nothing is saved.
						if(bmp!=null){
							try {
								// The target path comes from ContextUtil.makeFilePath on the same
								// URL; any exception while saving is printed and otherwise
								// ignored, so the page keeps running.
								LogUtil.i("BilinTeamWebviewActivity","保存缓存图片"+ com.zennorix.huijiao.utils.ImageLoader2.saveFileForResult(bmp, ContextUtil.makeFilePath(icon))
								);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					}
				});
			}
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
		super.onDestroy();
		// Releases the page and the native resources the WebView holds once the activity goes
		// away.
		if (webView != null) {
			webView.destroy();
		}
	}

	/**
	 * Passes only the URL, so the page opens without a share icon.
	 */
	public static void skipTo(String url, Activity activity) {
		Intent intent = new Intent();
		intent.putExtra("URL", url);
		activity.startActivity(intent.setClass(activity, BilinTeamWebviewActivity.class));
	}
	/**
	 * Sends the share JSON and message id along with the URL; a null shareContent leaves sharing
	 * off.
	 */
	public static void skipTo(String url, Activity activity,String shareContent,long msgId) {
		Intent intent = new Intent();
		intent.putExtra("URL", url);
		intent.putExtra("SHARE_CONTENT", shareContent);
		intent.putExtra("MSG_ID", msgId);

		// DEBUG stays false for every caller, so onCreate uses the shareContent passed here.
		if(!(activity instanceof ChatActivity) ){
			intent.putExtra("DEBUG", false);
		}
		activity.startActivity(intent.setClass(activity, BilinTeamWebviewActivity.class));
	}
	/**
	 * 初始化webview
	 */
	private void initWebView() {
		webView = (WebView) findViewById(R.id.summary_webview);
		WebSettings webSettings = webView.getSettings();
		// JavaScript is on, and the page's alert() calls reach onJsAlert below.
		webSettings.setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
				AlertDialog.Builder localBuilder = new AlertDialog.Builder(BilinTeamWebviewActivity.this)
				.setTitle("提示")
				.setMessage(message)
				.setPositiveButton("ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								result.confirm();
							}
						});
				// The dialog cannot be cancelled, so it closes only through "ok", which always
				// calls confirm() and lets the script go on.
				localBuilder.setCancelable(false);
				localBuilder.create();
				localBuilder.show();
				return true;
			}
		});
	}

	/**
	 * 设置title的图标作为分享入口
	 */
	void initShareButton(){
		// Hands this activity over as the listener for the title icon, so a tap on it reaches
		// onClick.
		setTitleFunction(R.drawable.bilin_team_page_share_icon,this);
	}

	@Override
	public void onClick(View v) {
		// 弹出分享界面
		// The page's share info goes over as a ShareDetail (the fields have the same names).
		ShareDetail detail = new ShareDetail();
		// Copies the fields one by one, so any field added to ShareInfo2 also needs a line here to
		// reach the dialog.
		detail.setShareable(shareInfo.getShareable());
		detail.setSinaStatus(shareInfo.getSinaStatus());
		detail.setSinaUrl(shareInfo.getSinaUrl());
		detail.setWeiXinTitle(shareInfo.getWeiXinTitle());
		detail.setWeiXinDescription(shareInfo.getWeiXinDescription());
		detail.setWeiXinUrl(shareInfo.getWeiXinUrl());
		detail.setWeiXinAttchType(shareInfo.getWeiXinAttchType());
		detail.setWeiXinAttchUrl(shareInfo.getWeiXinAttchUrl());
		final ShareDialog shareManagerPt = new ShareDialog(BilinTeamWebviewActivity.this, ShareDialog.FROM_WEB);
		shareManagerPt.setShareDetail(detail);
		shareManagerPt.show();
	}

	private class UrlWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

	}
}

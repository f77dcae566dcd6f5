/*
 * Lists dynamic notices (praises, comments and replies), plus one footer row that drives paging.
 * resetData replaces the data and shows or hides the given empty view, addData appends a page, and
 * getView draws either a notice row or the footer. The footer follows moreState: 0 idle, 1
 * loading, 2 no more. When hasMoreData is set and this is not the last batch, binding the footer
 * calls onClickMore by itself; on the last batch it waits for a tap. The set* methods change
 * moreState and update whichever footer is currently bound.
 */
package com.zennorix.huijiao.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennelia.baseall.utils.TimeUtil;
import com.zennelia.baseall.widget.rclayout.RCImageView;
import com.zennorix.huijiao.bean.DynamicNotice;
import com.zennorix.huijiao.networkold.DefaultViewLoader;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.support.delayloaderview.DelayLoaderAdapter;
import com.lorranex.renlera.R;

import java.util.ArrayList;
import java.util.List;

public class MyMessageAdapter extends DelayLoaderAdapter {

	/**
	 * Holds the footer most recently bound by getView, so the set* methods can update it in place;
	 * it stays null until the footer is first drawn.
	 */
	FooterHolder footerHolder;
	/**
	 * 0 is idle (a footer tap may request more), 1 is loading, 2 is no more data.
	 */
	int moreState = 0;

	private boolean hasMoreData;
	private Context context;
	private View emptyView;

	private AdapterInterface listener;
	/**
	 * Together with hasMoreData, this switches the footer from loading on its own to a manual
	 * prompt for older messages.
	 */
	private boolean isLastBatch;

	public MyMessageAdapter(Context context, View emptyView, AdapterInterface listener) {
		super(context, new DefaultViewLoader());
		this.context = context;
		this.emptyView = emptyView;
		this.listener = listener;
	}

	/**
	 * Decides whether binding the footer loads more by itself or only reflects moreState.
	 */
	public void setHasMoreData(boolean hasMoreData) {
		this.hasMoreData = hasMoreData;
	}

	public interface AdapterInterface {
		void onHeadClick(int position);

		void onClickMore();
	}


	private ArrayList<DynamicNotice> dataList = new ArrayList<DynamicNotice>();

	/**
	 * A null or empty list clears the data and shows emptyView; otherwise the contents are copied
	 * in and emptyView is hidden. isLastBatch is updated in both cases, and moreState is left as
	 * it was.
	 */
	public void resetData(List<DynamicNotice> restList,boolean isLastBatch) {
		this.isLastBatch = isLastBatch;
		if (restList != null && restList.size() > 0) {
			LogUtil.i("MyMessageAdapter", "resetData: size=" + restList.size());
			dataList.clear();
			dataList.addAll(restList);
			emptyView.setVisibility(View.GONE);
		} else {
			dataList.clear();
			emptyView.setVisibility(View.VISIBLE);
		}
		notifyDataSetChanged();
	}

	/**
	 * Appends without touching emptyView; restList must not be null. The page has arrived, so the
	 * footer leaves its loading state and can ask for the next one.
	 */
	public void addData(List<DynamicNotice> restList,boolean isLastBatch) {
		LogUtil.i("MyMessageAdapter", "add data: size=" + restList.size());
		dataList.addAll(restList);
		this.isLastBatch = isLastBatch;
		moreState = 0;
		notifyDataSetChanged();
	}

	/**
	 * Type 1 is a notice row and type 0 the footer, so each recycled view comes back with its own
	 * kind of holder in its tag.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		if (position < dataList.size()) {
			return 1;
		} else {
			return 0;
		}
	}

	/**
	 * createOn of the notice at the end of the list, or 0 when the list is empty.
	 */
	public long getLastTimestamp() {
		return dataList.size() > 0 ? dataList.get(dataList.size() - 1)
				.getCreateOn() : 0L;
	}
	
	/**
	 * createOn of the first notice, or 0 when the list is empty.
	 */
	public long getLastReadTimestamp() {
		return dataList != null && dataList.size() > 0 ? dataList.get(0)
				.getCreateOn() : 0L;
	}

	/**
	 * Example: 10 notices give 11 rows, with the footer at position 10; an empty list gives 1 row,
	 * the footer alone.
	 */
	@Override
	public int getCount() {
		// +1 是为了兼容加载更多
		return dataList.size() > 0 ? dataList.size() + 1 : 1;
	}

	@Override
	public DynamicNotice getItem(int position) {
		LogUtil.i("MyMessageAdapter", "getItem: position=" + position);
		LogUtil.i("MyMessageAdapter", "getItem: list.size=" + dataList.size());
		// Positions at or beyond the data size are the footer row and give null.
		if (position < dataList.size()) {
			LogUtil.i("MyMessageAdapter", "getItem: ok");
			return dataList.get(position);
		} else {
			LogUtil.i("MyMessageAdapter", "getItem: null");
			return null;
		}
	}

	/**
	 * Out-of-range positions are ignored, but the position must not be negative. Removing the last
	 * notice shows emptyView.
	 */
	public void removeNotice(int position) {
		LogUtil.i("MyMessageAdapter", "removeNotice 1: position" + dataList.size());
		if (dataList != null && dataList.size() > 0
				&& position < dataList.size()) {
			LogUtil.i("MyMessageAdapter", "removeNotice 2: position" + dataList.size());
			dataList.remove(position);
			LogUtil.i("MyMessageAdapter", "removeNotice 3: position" + dataList.size());
			if (dataList.size() == 0) {
				emptyView.setVisibility(View.VISIBLE);
			}
			notifyDataSetChanged();
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public String getItemImageUrl(int position) {
		return null;
	}

	class ItemHolder {
		RCImageView userImage;
		ImageView commentImage;
		ImageView praiseImage;

		TextView contentText;
		TextView timeText;
		TextView nameText;
		View shortBottomLine;
		View longBottomLine;
	}

	class FooterHolder {
		View progressBar;
		TextView hintText;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		// On every footer bind, footerHolder is cleared and then set again, so it always refers to
		// the footer just drawn.
		if (getItemViewType(position) == 0) {
			footerHolder = null;
			if (convertView == null) {
				footerHolder = new FooterHolder();
				view = inflater.inflate(R.layout.pull_to_load_footer, null);
				footerHolder.progressBar = view
						.findViewById(R.id.pull_to_load_footer_progressbar);
				footerHolder.hintText = (TextView) view
						.findViewById(R.id.pull_to_load_footer_hint_textview);
				// A tap asks for more only while idle (moreState 0), so taps during a load or
				// after the end do nothing.
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						LogUtil.i("MyMessageAdapter", "click footer");
						if (listener != null && moreState == 0) {
							listener.onClickMore();
						}
					}

				});
				view.setTag(footerHolder);
			} else {
				view = convertView;
				footerHolder = (FooterHolder) view.getTag();
			}
			// 最后一批且还有更多数据时，显示查看更早消息按钮
			if(isLastBatch && hasMoreData){
				// On the last batch the footer goes idle and waits for a tap instead of loading by
				// itself.
				moreState = 0;
				footerHolder.progressBar
					.setVisibility(View.GONE);
				footerHolder.hintText.setText("查看更早的消息");
			}else if (hasMoreData) {
				LogUtil.i("MyMessageAdapter", "hasMoreData");
				// requesting is true when no load is running. setMoreDataLoading then sets
				// moreState to 1, so a rebind during that load only redraws. Example: the first
				// bind at moreState 0 calls onClickMore once, and a rebind at 1 does not call it
				// again. The listener must be non-null on this path.
				boolean requesting = moreState != 1;
				setMoreDataLoading();
				if (requesting) {
					listener.onClickMore();
				}

			} else {
				LogUtil.i("MyMessageAdapter", "no____hasMoreData");
				// Without more data, the footer text simply follows moreState.
				if (moreState == 0) {
					footerHolder.progressBar
							.setVisibility(View.GONE);
					footerHolder.hintText.setText("点击加载更多");
				} else if (moreState == 1) {
					footerHolder.progressBar.setVisibility(View.VISIBLE);
					footerHolder.hintText.setText("正在加载更多...");

				} else if (moreState == 2) {
					footerHolder.progressBar
							.setVisibility(View.GONE);
					footerHolder.hintText.setText("没有更多数据了");
				}
			}
		} else {
			ItemHolder itemHolder;
			if (convertView == null) {
				itemHolder = new ItemHolder();
				view = View.inflate(context, R.layout.item_list_my_message,
						null);
				itemHolder.userImage = (RCImageView) view
						.findViewById(R.id.item_message_other_user_image);
				itemHolder.praiseImage = (ImageView) view
						.findViewById(R.id.item_message_my_dynamic_image_praise);
				itemHolder.commentImage = (ImageView) view
						.findViewById(R.id.item_message_my_dynamic_image_comment);
				itemHolder.contentText = (TextView) view
						.findViewById(R.id.item_message_tv_content);
				itemHolder.nameText = (TextView) view
						.findViewById(R.id.item_message_tv_name);
				itemHolder.timeText = (TextView) view
						.findViewById(R.id.item_message_tv_time);
				itemHolder.shortBottomLine = view
						.findViewById(R.id.item_message_bottom_line_short);
				itemHolder.longBottomLine = view
						.findViewById(R.id.item_message_bottom_line_long);
				view.setTag(itemHolder);
			} else {
				view = convertView;
				itemHolder = (ItemHolder) view.getTag();
			}

			// Never null here, because type-1 rows satisfy position < dataList.size().
			final DynamicNotice notice = getItem(position);

			// 最后一项显示长底线，其余显示短底线
			if (position < dataList.size() - 1) {
				itemHolder.shortBottomLine.setVisibility(View.VISIBLE);
				itemHolder.longBottomLine.setVisibility(View.GONE);
			} else {
				itemHolder.shortBottomLine.setVisibility(View.GONE);
				itemHolder.longBottomLine.setVisibility(View.VISIBLE);
			}

			itemHolder.nameText.setText(notice.getFromNickname());
			// A praise shows the praise thumbnail and hides the content; any other value is
			// handled as a comment.
			if (notice.getIsPraise() == 1) {
				// 点赞为1，是点赞消息
				itemHolder.contentText.setVisibility(View.GONE);
				itemHolder.commentImage.setVisibility(View.GONE);
				itemHolder.praiseImage.setVisibility(View.VISIBLE);
				itemHolder.timeText.setText("点赞了你的动态 "+" "+TimeUtil.time4DyanmicMessage(notice.getCreateOn()));
			} else {
				itemHolder.contentText.setVisibility(View.VISIBLE);
				itemHolder.commentImage.setVisibility(View.VISIBLE);
				itemHolder.praiseImage.setVisibility(View.GONE);
				// 1是回复，其他是直接对你评论
				SpannableString spannableString;
				// The span ends match the prefixes: 7 characters for the reply prefix and 4 for
				// the comment prefix, so only the prefix is coloured. Changing either text means
				// changing its end index too.
				if (notice.getIsReply() == 1) {
					spannableString = new SpannableString("回复了你的评论 "
							+ notice.getContent());
					spannableString.setSpan(new ForegroundColorSpan(context.getResources()
							.getColor(R.color.hui_pressed)), 0, 7,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else {
					spannableString = new SpannableString("评论了你 "
							+ notice.getContent());
					spannableString.setSpan(new ForegroundColorSpan(context.getResources()
							.getColor(R.color.hui_pressed)), 0, 4,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				itemHolder.timeText.setText("评论了你的动态 "+" "+TimeUtil.time4DyanmicMessage(notice.getCreateOn()));
				itemHolder.contentText.setText(spannableString);
			}

			// A null or empty URL, or any URL containing "default", uses the bundled default head
			// instead of a network load.
			String imageUrl = notice.getFromSmallUrl();
			if (imageUrl == null
					|| imageUrl.length() <= 0
					|| imageUrl.contains("default")) {
                com.zennelia.baseall.imageloader.ImageLoader2
                        .getInstance()
                        .load(R.drawable.default_head)
                        .loadCircle()
                        .into(itemHolder.userImage);
            } else {
                com.zennelia.baseall.imageloader.ImageLoader2
                        .getInstance()
                        .load(imageUrl)
                        .loadCircle()
                        .error(R.drawable.default_head)
                        .placeholder(R.drawable.default_head)
                        .into(itemHolder.userImage);
			}
			// A new click listener is set on every bind so it captures this row's position; the
			// adapter listener must be non-null.
			itemHolder.userImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					listener.onHeadClick(position);
				}

			});

			// The dynamic's thumbnail goes into whichever image view the praise check made
			// visible; without a URL that view gets a fixed drawable.
			String dyImageUrl = notice.getDynamicSmallUrl();
			if (dyImageUrl != null && dyImageUrl.length() > 0) {
				if (notice.getIsPraise() == 1) {
					com.zennelia.baseall.imageloader.ImageLoader2
							.getInstance()
                            .load(dyImageUrl)
                            .roundAngle(8.0f)
                            .placeholder(R.drawable.img_whale)
                            .error(R.drawable.img_whale)
							.into(itemHolder.praiseImage);
				} else {
					com.zennelia.baseall.imageloader.ImageLoader2
							.getInstance()
                            .load(dyImageUrl)
                            .roundAngle(8.0f)
                            .placeholder(R.drawable.img_whale)
                            .error(R.drawable.img_whale)
							.into(itemHolder.commentImage);
				}
			} else {
				if (notice.getIsPraise() == 1) {
					itemHolder.praiseImage
							.setImageResource(R.drawable.default_dynamic_voice);
				} else {
					itemHolder.commentImage
							.setImageResource(R.drawable.default_dynamic_voice);
				}
			}

		}
		return view;
	}

	public int getMoreState() {
		return moreState;
	}

	/**
	 * If no footer is bound, the next getView shows this state unless it is the last batch and
	 * hasMoreData is true.
	 */
	public void setMoreDataLoading() {
		moreState = 1;
		if (footerHolder != null && footerHolder.progressBar != null) {
			footerHolder.progressBar.setVisibility(View.VISIBLE);
			footerHolder.hintText.setText("正在加载更多...");
		}
	}

	/**
	 * Back to idle, so a footer tap can request again.
	 */
	public void setMoreDataReset() {
		moreState = 0;
		if (footerHolder != null) {
			footerHolder.progressBar.setVisibility(View.GONE);
			footerHolder.hintText.setText("点击加载更多");
		}
	}

	/**
	 * Taps are ignored while moreState is 2; addData, setMoreDataReset, or a footer bind with
	 * hasMoreData set it back.
	 */
	public void setMoreDataOver() {
		moreState = 2;
		if (footerHolder != null) {
			footerHolder.progressBar
					.setVisibility(View.GONE);
			footerHolder.hintText.setText("没有更多数据了");
		}
	}

	@Override
	public void updataIndex(View view, int position) {

	}
}

/*
 * Shows a user name, optionally followed by a bracketed group of four views: a left character, a
 * prefix text, the source text and a right character. setText either hides the group and lets the
 * name wrap its content, or measures an off-screen copy of auto_length_layout_right with no width
 * limit. From those natural widths it gives the name and source views fixed widths so the row fits
 * the width passed in. setText never writes the displayed source text. setClickSpan does,
 * optionally with a clickable span whose taps go to the registered OnClickRecommendSpanListener.
 */
package com.zennorix.huijiao.support.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennelia.baseall.utils.VipNameUtil;
import com.zennelia.baseall.utils.DipUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.lorranex.renlera.R;

public class AutoLengthLayout extends LinearLayout {
    private boolean nameOnly;
    private TextView nameView;
    private TextView leftCharView;
    private TextView preContentView;
    private TextView recommendSourceView;
    private TextView rightCharView;
    /**
     * Natural pixel widths from the last measuring pass in setText. They keep their old values
     * while only the name is shown.
     */
    private int contentWidth=0;
    private int nameWidth=0;
    private int spacing=0;
    private int leftCharWidth=0;
    private int preContentWidth=0;
    private int recommendSourceWidth=0;
    private int rightCharWidth=0;
    private LayoutInflater layoutInflater;
    private OnClickRecommendSpanListener recommendSpanListener;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The views are looked up once here, so setText must not run before inflation finishes, or
        // these fields are still null.
        nameView = (TextView) findViewById(R.id.tv_name);
        leftCharView=(TextView)findViewById(R.id.left_char);
        preContentView=(TextView)findViewById(R.id.pre_content);
        recommendSourceView=(TextView)findViewById(R.id.tv_recommend_source);
        rightCharView=(TextView)findViewById(R.id.right_char);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public AutoLengthLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutInflater=LayoutInflater.from(context);
    }
    /**
     * w is the room in pixels the caller allows for the whole row. A null or empty
     * recommendSourceContent selects the name-only form.
     */
    public void setText(String nameContent, String preContent, CharSequence recommendSourceContent, int w, int vipType){
        if(recommendSourceContent==null||StringUtil.isEmpty(recommendSourceContent.toString())){
            nameOnly=true;
            nameView.setText(nameContent);
            VipNameUtil.updateVipUserName(nameView, vipType);
            leftCharView.setVisibility(GONE);
            preContentView.setVisibility(GONE);
            recommendSourceView.setVisibility(GONE);
            rightCharView.setVisibility(GONE);
            nameView.getLayoutParams().width=ViewGroup.LayoutParams.WRAP_CONTENT;
        }else{
            nameOnly=false;
            leftCharView.setVisibility(VISIBLE);
            preContentView.setVisibility(VISIBLE);
            recommendSourceView.setVisibility(VISIBLE);
            rightCharView.setVisibility(VISIBLE);
            // A fresh copy with no parent is measured so that widths fixed on the real views by
            // earlier calls don't affect the result. measure(0,0) passes UNSPECIFIED specs of size
            // 0, so each child reports the width its text needs.
            View sizeView=LayoutInflater.from(getContext()).inflate(R.layout.auto_length_layout_right,null);
            TextView tvName=(TextView)sizeView.findViewById(R.id.tv_name);
            TextView leftChar=(TextView)sizeView.findViewById(R.id.left_char);
            TextView rightChar=(TextView)sizeView.findViewById(R.id.right_char);
            TextView tvPreContent=(TextView)sizeView.findViewById(R.id.pre_content);
            TextView tvRecommendSource=(TextView)sizeView.findViewById(R.id.tv_recommend_source);

            tvName.setText(nameContent);
            tvPreContent.setText(preContent);
            tvRecommendSource.setText(recommendSourceContent);
            // Made visible so its width is measured, since a GONE child is not measured and would
            // report 0.
            tvRecommendSource.setVisibility(VISIBLE);
            sizeView.measure(0,0);
            contentWidth=sizeView.getMeasuredWidth();
            nameWidth=tvName.getMeasuredWidth();
            leftCharWidth=leftChar.getMeasuredWidth();
            rightCharWidth=rightChar.getMeasuredWidth();
            preContentWidth=tvPreContent.getMeasuredWidth();
            recommendSourceWidth=tvRecommendSource.getMeasuredWidth();
            spacing= DipUtil.dip2px(getContext(),5);
            LogUtil.i("AutoLengthLayout","预测："+nameContent+"/"+contentWidth+"/"+nameWidth+"/"+leftCharWidth+"/"+preContentWidth+"/"+recommendSourceWidth+"/"+rightCharWidth+"/"+spacing);

            nameView.setText(nameContent);
            VipNameUtil.updateVipUserName(nameView, vipType);
            preContentView.setText(preContent);
            // The left part is the name plus its 5dp gap. The right part is the whole bracketed
            // group.
            int maxLeftWidth=nameWidth+spacing;
            int maxRightWidth=leftCharWidth+preContentWidth+recommendSourceWidth+rightCharWidth;
            LogUtil.i("AutoLengthLayout","onMeasure ----w="+w);
            // Widths are cut only when both parts exceed w together, and each side keeps up to
            // half of w unless the other side needs less. Example with w=600 and spacing=10: a
            // name of 400 and a group of 20+60+100+20=200 give 410 and 200, so the name shrinks to
            // 600-200-10=390 and the source keeps 100. With a source of 300 the group is 400, both
            // sides exceed 300, so the name gets 290 and the source gets 300-20-60-20=200.
            if(maxLeftWidth+maxRightWidth>w){
                int maxLimit=w/2;
                int newNameWidth;
                int newRecommendSourceWidth;
                if(maxLeftWidth>maxLimit&&maxRightWidth<=maxLimit){
                    newNameWidth=w-maxRightWidth-spacing;
                    newRecommendSourceWidth=recommendSourceWidth;
                }else if(maxRightWidth>maxLimit&&maxLeftWidth<=maxLimit){
                    newNameWidth=nameWidth;
                    newRecommendSourceWidth=w-nameWidth-spacing-leftCharWidth-preContentWidth-rightCharWidth;
                }else{
                    newNameWidth=maxLimit-spacing;
                    newRecommendSourceWidth=maxLimit-leftCharWidth-preContentWidth-rightCharWidth;
                }
                nameView.getLayoutParams().width=newNameWidth;
                recommendSourceView.getLayoutParams().width=newRecommendSourceWidth;
            }else{
                nameView.getLayoutParams().width=nameWidth;
                recommendSourceView.getLayoutParams().width=recommendSourceWidth;
            }
        }
    }

    /**
     * Writes the displayed source text. Types below 4 get one clickable span over the whole text
     * that reports cupidHobbyType and videoId. Types of 4 and above get plain text.
     */
    public  void setClickSpan(String text, int cupidHobbyType, String videoId) {
        if(cupidHobbyType<4){
            SpannableString spannableString = new SpannableString(text);
            RecommendSourceSpan recommendSourceSpan = new RecommendSourceSpan(cupidHobbyType,videoId);
            spannableString.setSpan(recommendSourceSpan, 0, spannableString.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            recommendSourceView.setText(spannableString);
            // A ClickableSpan receives taps only through a movement method on its TextView; this
            // one comes from TextViewFixTouchConsume.
            recommendSourceView.setMovementMethod(TextViewFixTouchConsume.SpanLinkMovementMethod.getInstance());
        }else{
            recommendSourceView.setText(text);
        }
    }

    /**
     * Inner rather than static, so it can reach the outer view's resources and whatever listener
     * is current at click time.
     */
    class RecommendSourceSpan extends ClickableSpan {
        private int cupidHobbyType;
        private String videoId;
        RecommendSourceSpan( int cupidHobbyType, String videoId) {
            this.cupidHobbyType=cupidHobbyType;
            this.videoId=videoId;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            LogUtil.i("AutoLengthLayout","ClickSpanRecommendSource:updateDrawState: hobbyType="+cupidHobbyType+";hobbyId="+videoId);
            ds.setColor(getResources().getColor(R.color.dynamic_item_apply_call_text_color));
        }

        @Override
        public void onClick(View widget) {
            LogUtil.i("AutoLengthLayout","ClickSpanRecommendSource:onclick: hobbyType="+cupidHobbyType+";hobbyId="+videoId);
            // The listener is called without a null check, so setOnClickRecommendSpanListener must
            // run before a span can be tapped.
            recommendSpanListener.onClickRecommendSource(cupidHobbyType,videoId);
        }
    }
    public interface OnClickRecommendSpanListener{
        void onClickRecommendSource(int cupidHobbyType,String videoId);
    }
    public void setOnClickRecommendSpanListener(OnClickRecommendSpanListener recommendSpanListener) {
        this.recommendSpanListener = recommendSpanListener;
    }

}

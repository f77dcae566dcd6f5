/*
 * Shows a title and a single-choice list of labels at three quarters of the screen width, with one
 * row drawn checked. A row click either dismisses and forwards to a supplied item listener or,
 * when none is given, moves the check and redraws the list. The row clicked last is reported to an
 * optional dismiss callback when the dialog closes.
 */
package com.zennorix.huijiao.support.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lorranex.renlera.R;

public class MyRadioCheckDialog extends BaseDialog implements DialogInterface.OnDismissListener {
    public interface OnDismissClickListener{
        public void onDismiss(int pos);
    }
    /**
     * Stays 0 if no row is clicked before dismissal.
     */
    private int clickedIndex;
    private OnDismissClickListener dismissListener;
    int checkedIndex=0;
    private String items[];
    /**
     * getView updates this only when it draws the checked row; the subclass's buttons read it.
     */
    protected int lastCheckedIndex = 0;
    private BaseAdapter adapter = new BaseAdapter() {
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(getContext()).inflate(
                    R.layout.item_my_radio_check, null);
            TextView itemTitle = (TextView) view.findViewById(R.id.tv_title);
            RadioButton rb = (RadioButton) view.findViewById(R.id.radioButton1);
            rb.setChecked(position==checkedIndex);
            if (position==checkedIndex){
                lastCheckedIndex=position;
            }
            rb.setFocusable(false);
            // The radio button must not take focus or clicks, so the ListView still delivers the
            // row click.
            rb.setClickable(false);
            itemTitle.setText(items[position]);
            return view;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public int getCount() {
            return items.length;
        }
    };
    private AdapterView.OnItemClickListener itemClickListener;
    public MyRadioCheckDialog(Context context, String items[], String title,
            int checkedIndex,AdapterView.OnItemClickListener itemClickListener) {
        super(context,R.style.my_dialog);
        // Clamps into the list's range: -2 becomes 0, and 7 with five labels becomes 4. An empty
        // array yields -1, so no row is checked.
        checkedIndex=checkedIndex<0?0:checkedIndex;
        this.checkedIndex=checkedIndex>=items.length?items.length-1:checkedIndex;
        this.items=items;
        this.itemClickListener=itemClickListener;
        setContentView(R.layout.dialog_radio_check);
        TextView titleView = (TextView) findViewById(R.id.tv_dialog_title);
        titleView.setText(title);
        // The context must be an Activity for this cast.
        Display d = ((Activity) context).getWindowManager()
                .getDefaultDisplay(); // 为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        // On a display 1080 pixels wide, the dialog is 810 pixels wide.
        p.width = (int) (d.getWidth() * 0.75); // 宽度为屏幕的0.75
        getWindow().setAttributes(p); // 设置生效
        ListView listView= (ListView) findViewById(R.id.lv_pop_menu_more);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Recorded before dismissing, so the dismiss callback reports this row.
                clickedIndex=i;
                if (itemClickListener!=null){
                    dismiss();
                    itemClickListener.onItemClick(adapterView, view, i, l);
                }else {
                    MyRadioCheckDialog.this.checkedIndex=i;
                    adapter.notifyDataSetChanged();
                }
            }
        });
        listView.setAdapter(adapter);
        setOnDismissListener(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
            if (dismissListener!=null){
                dismissListener.onDismiss(clickedIndex);
            }
    }

    public void setOnDismissClickListener(OnDismissClickListener listener){
        this.dismissListener=listener;
    }
}

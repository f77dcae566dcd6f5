/*
 * Collects one tag's description, type, priority and up to six images, and returns them to the
 * fragment that opened it. The add button opens the album picker and a thumbnail tap opens the
 * gallery; both write their result into selectedAlbumFiles and refresh the image grid. Views
 * passed to the StateListener onClick are toggled so at most one is expanded at a time. Confirming
 * submit packs the values into a LifeCyclePacket with result code 200 and the incoming request
 * code, and confirming discard pops with no packet.
 */
package com.duowan.qa.ybug.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.qa.ybug.R;
import com.duowan.qa.ybug.adapter.Adapter;
import com.duowan.qa.ybug.ui.album.Action;
import com.duowan.qa.ybug.ui.album.Album;
import com.duowan.qa.ybug.ui.album.AlbumFile;
import com.duowan.qa.ybug.ui.album.api.widget.Widget;
import com.duowan.qa.ybug.ui.album.impl.OnItemClickListener;
import com.duowan.qa.ybug.ui.album.widget.divider.Api21ItemDivider;
import com.duowan.qa.ybug.ui.report.TagAssigneeView;
import com.duowan.qa.ybug.ui.report.TagPriorityPickView;
import com.duowan.qa.ybug.ui.report.TagPriorityView;
import com.duowan.qa.ybug.ui.report.TagTypeView;
import com.duowan.qa.ybug.ui.rounded.CircleImageView;
import com.duowan.qa.ybug.util.JsonArrayWrapper;

import java.util.ArrayList;

public class TagEditFragment extends BaseFragment implements TagStateView.StateListener, TagPriorityPickView.TagPriorityListener {
    private static String TAG = TagEditFragment.class.getSimpleName();



    private EditText descText;

    private TagAssigneeView assigneeView;

    private TagTypeView typeView;

    private TagPriorityView priorityView;

    private TagStateView activeStateView;

    private TagPriorityPickView priorityPickView;

    private MemberAdapter memberAdapter;

    private JsonArrayWrapper memberJsonArray;

    private int assigneeIconSize;

    private int memberIconSize;


    private Adapter imageAdapter;



    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Null until the picker returns. The picker, the gallery and saveTag share it, and it is
     * passed as the checked list so reopening shows the earlier choices.
     */
    private ArrayList<AlbumFile> selectedAlbumFiles;

    /**
     * Multi-choice picker in two columns with the camera off, accepting up to six files. The
     * result replaces the selection; cancelling leaves it unchanged.
     */
    private void pickImages() {
        Album.album(TagEditFragment.this)
                .multipleChoice()
                .columnCount(2)
                .selectCount(6)
                .camera(false)
                .cameraVideoQuality(1)
                .cameraVideoLimitDuration(Integer.MAX_VALUE)
                .cameraVideoLimitBytes(10 * 1024 * 1024)
                .checkedList(selectedAlbumFiles)
                .widget(
                        Widget.newDarkBuilder(getActivity())
                                .build()
                )
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        selectedAlbumFiles = result;
                        imageAdapter.notifyDataSetChanged(selectedAlbumFiles);
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(@NonNull String result) {
                    }
                })
                .start();
    }

    /**
     * Does nothing when no files are selected. The gallery's result replaces the selection, so
     * files unchecked there drop out of the grid.
     */
    private void openGallery(int currentPosition) {
        if (selectedAlbumFiles == null || selectedAlbumFiles.size() == 0) return;

        Album.galleryAlbum(this)
                .checkable(true)
                .checkedList(selectedAlbumFiles)
                .currentPosition(currentPosition)
                .widget(
                        Widget.newDarkBuilder(getActivity())
                                .build()
                )
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        selectedAlbumFiles = result;
                        imageAdapter.notifyDataSetChanged(selectedAlbumFiles);
                    }
                })
                .start();
    }



    @Override
    protected void initView(ViewGroup view, Bundle instanceState) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.addItemDecoration(new Api21ItemDivider(Color.TRANSPARENT, 10, 10));
        imageAdapter = new Adapter(getActivity(), new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                openGallery(position);
            }
        });
        recyclerView.setAdapter(imageAdapter);

        Resources resources = getResources();
        memberIconSize = resources.getDimensionPixelSize(R.dimen.btg_report_member_icon_size);

        // 初始化组件
        assigneeIconSize = resources.getDimensionPixelSize(R.dimen.btg_report_tag_assignee_size);
        descText = (EditText) view.findViewById(R.id.desText);
        typeView = (TagTypeView) view.findViewById(R.id.typeView);
        priorityPickView = (TagPriorityPickView) view.findViewById(R.id.priorityPickView);
        priorityPickView.setPriorityListener(this);
        priorityView = (TagPriorityView) view.findViewById(R.id.priorityView);
        priorityView.setStateListener(this);
        priorityView.setSlaveView(priorityPickView);

        // 取消、提交按钮
        View finish = view.findViewById(R.id.finishButton);
        finish.setOnClickListener(new SubmitClickListener(this));

        View cancel = view.findViewById(R.id.cancelButton);
        cancel.setOnClickListener(new DiscardClickListener(this));

        View addimage = view.findViewById(R.id.addimg);
        addimage.setOnClickListener(new AddImageClickListener(this));
        Log.d(TAG, "data:" + extras);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getKFragmentActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getKFragmentActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(descText.getWindowToken(), 0); //隐藏键盘
        }
    }

    /**
     * Pops with no packet; ReportFragment.onPop treats that as a non-200 return and finishes its
     * activity.
     */
    private void finishEdit() {
        host.popTopFragment();
    }

    /**
     * Does nothing when the description is empty or whitespace only; "   " leaves the editor open.
     * The packet reuses the request code this fragment was pushed with, 100 or 200, so the caller
     * can tell a new tag from an edit.
     */
    private void saveTag() {
        String des = descText.getText().toString();
        if (!TextUtils.isEmpty(des) && des.trim().length() != 0) {
            Bundle retData = new Bundle();
            retData.putInt("type", typeView.getType());
            retData.putInt("priority", priorityView.getPriority());
            retData.putString("des", des);
            retData.putSerializable("arrayList" ,selectedAlbumFiles);

            LifeCyclePacket up = LifeCyclePacket.newLifeCyclePacket(this, null, retData, requestCode, false);
            up.resultCode = 200;
            host.popTopFragment(up);
        }
    }

    @Override
    public void onClick(TagStateView view) {
        if (activeStateView != null) {
            activeStateView.hide();
        }
        if (activeStateView != view) {
            activeStateView = view;
            activeStateView.show();
            if (activeStateView != typeView) {
                host.hideKeyboardForCurrentFocus();
            }
        } else {
            activeStateView = null;
        }
    }

    @Override
    public void onClick(TagPriorityPickView priorityPickView, int position) {
        priorityView.setPriority(position);
        onClick(priorityView);
    }

    @Override
    public void onResume() {
        super.onResume();
        startService4();
    }

    @Override
    public void onPause() {
        super.onPause();
        startService5();
    }

    /**
     * Sets "x-client-member-check" to true only for the member whose "id" matches the selected one
     * and false for the rest, refreshes the list, toggles the assignee view and passes the
     * selection on.
     */
    private void updateMemberCheck(JsonArrayWrapper selectedAssignee) {
        int len = memberJsonArray.length();
        for (int i = 0; i < len; i++) {
            JsonArrayWrapper memberJson = memberJsonArray.optJson(i);
            memberJson.put("x-client-member-check", memberJson.optString("id").equals(selectedAssignee.optString("id")));
        }
        memberAdapter.notifyDataSetChanged();
        onClick(assigneeView);
        onMemberSelected(selectedAssignee);
    }

    private void onMemberSelected(JsonArrayWrapper member) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.btg_fragment_tag_edit;
    }


    /**
     * Lists members from memberJson and is empty while memberJson is null; an item tap routes the
     * member to updateMemberCheck.
     */
    class MemberAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
        private JsonArrayWrapper memberJson;


        TagEditFragment editFragment;
        TagEditFragment ownerFragment;

        @Override
        public Object getItem(int position) {
            return getItemJsonData(position);
        }

        @Override
        public int getCount() {
            return memberJson == null ? 0 : memberJson.length();
        }

        public JsonArrayWrapper getItemJsonData(int position) {
            return memberJson == null ? null : memberJson.optJson(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Creates a view and holder on first use and reuses the holder kept in the view's tag
         * afterwards. The check mark follows the flag that updateMemberCheck writes.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            JsonArrayWrapper data = getItemJsonData(position);
            MemberViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(editFragment.getKFragmentActivity(), R.layout.btg_view_member, null);
                holder = ownerFragment.new MemberViewHolder(ownerFragment);
                holder.iconImage = (CircleImageView) convertView.findViewById(R.id.iconImage);
                holder.checkedImage = (ImageView) convertView.findViewById(R.id.checkedImage);
                holder.nameText = (TextView) convertView.findViewById(R.id.nameText);
                convertView.setTag(holder);
            } else {
                holder = (MemberViewHolder) convertView.getTag();
            }
                    holder.nameText.setText(data.optString("nickname"));
            holder.checkedImage.setVisibility(data.optBoolean("x-client-member-check") ? View.VISIBLE : View.GONE);
            return convertView;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            editFragment.updateMemberCheck(getItemJsonData(position));
        }
    }

    class MemberViewHolder {
        CircleImageView iconImage;
        ImageView checkedImage;
        TextView nameText;
        final TagEditFragment fragment;

        private MemberViewHolder(TagEditFragment fragment) {
            this.fragment = fragment;
        }
    }

    /**
     * Asks for confirmation first. Confirm calls saveTag, which pops only when the description has
     * text; the dialog closes either way.
     */
    class SubmitClickListener implements View.OnClickListener {
        final TagEditFragment fragment;

        SubmitClickListener(TagEditFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
            builder.setMessage(R.string.btg_report_bug);
            builder.setCancelable(true);

            builder.setPositiveButton(R.string.btg_global_confirm, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    fragment.saveTag();
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton(R.string.btg_global_cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            AlertDialog alert11 = builder.create();
            alert11.show();
        }
    }

    class AssigneeClickListener implements View.OnClickListener {
        TagEditFragment fragment;

        @Override
        public void onClick(View view) {
            fragment.onClick(fragment.assigneeView);
        }
    }

    /**
     * Asks for confirmation, then pops the editor without returning any data.
     */
    class DiscardClickListener implements View.OnClickListener {
        final TagEditFragment fragment;

        DiscardClickListener(TagEditFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
            builder.setMessage(R.string.btg_report_discard_alert);
            builder.setCancelable(true);

            builder.setPositiveButton(R.string.btg_global_confirm, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    fragment.finishEdit();
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton(R.string.btg_global_cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            AlertDialog alert11 = builder.create();
            alert11.show();
        }
    }

    /**
     * Opens the album picker for this editor.
     */
    class AddImageClickListener implements View.OnClickListener {
        final TagEditFragment fragment;
        AddImageClickListener(TagEditFragment fragment){
            this.fragment = fragment;
        }
        @Override
        public void onClick(View v) {
            fragment.pickImages();
        }


    }
}

/*
 * Edits a user's photo wall in a grid. setUpPhotoWall seeds the wall from URLs in the intent; the
 * user then reorders by long-press drag, deletes or previews through a tap menu, and adds photos
 * that come back through onActivityResult. All these edits act on the shared photos list, which
 * the adapter reads through adapterInterface. savePhotoWall hands the list to PhotoWallManager for
 * upload, rebuilds id/URL beans by matching URLs against originalPhotos, and sends them to the
 * server only when the order or content changed. initView must run before setUpPhotoWall or
 * onActivityResult, because it creates the adapter.
 */
package com.zennorix.huijiao.ui.activity.edit.element;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennelia.baseall.utils.RxSchedulers;
import com.zennelia.baseall.utils.ScreenUtil;
import com.zennorix.huijiao.bean.LocalImage;
import com.zennorix.huijiao.bean.PhotoWallBean;
import com.zennorix.huijiao.dynamic.bean.Photo;
import com.zennorix.huijiao.httpapi.HttpApi;
import com.zennorix.huijiao.networkold.DisplayUtil;
import com.zennorix.huijiao.ui.activity.userinfo.photowall.OnRecyclerItemClickListener;
import com.zennorix.huijiao.ui.activity.userinfo.photowall.PhotoWallAdapter;
import com.zennorix.huijiao.ui.activity.userinfo.photowall.PhotoWallManager;
import com.zennorix.huijiao.ui.activity.userinfo.photowall.PhotoWallPreviewDialog;
import com.zennorix.huijiao.ui.activity.userinfo.photowall.SpaceGridItemDecoration;
import com.zennorix.huijiao.ui.dialog.PopUpMenuDialog;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.network.rx.callback.NetworkCallbacks;
import com.lorranex.renlera.R;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PhotoWallElement extends UserInfoElement {
  private RecyclerView recyclerView;
  private PhotoWallAdapter adapter;
  /**
   * Working copy that is edited in place; the adapter reads this same list, so every change is
   * followed by a notify call on the adapter.
   */
  private List<Photo> photos = new ArrayList<>();
  /**
   * selectedPosition holds the adapter position of the last tapped photo and is read by the menu
   * callback when an item is picked.
   */
  private int itemWidth, selectedPosition;
  /**
   * Holds the URLs and server ids as received; at save time it is used only to carry ids over and
   * to detect changes. It becomes null if the intent has no "photos" extra.
   */
  private List<PhotoWallBean> originalPhotos;
  private PopUpMenuDialog menuDialog;
  /**
   * Set when a preview opens; only setPreviewing clears it.
   */
  private boolean previewing;
  /**
   * first = save button enabled, second = message to show; the message is non-empty only after an
   * upload failure.
   */
  private MutableLiveData<Pair<Boolean, String>> btnSaveEnabledData = new MutableLiveData<>();
  private PhotoWallAdapter.PublishAdapterInterface adapterInterface =
      new PhotoWallAdapter.PublishAdapterInterface() {
        @Override
        public List<Photo> getPhotoes() {
          return photos;
        }

        @Override
        public void onClickPhoto(RecyclerView.ViewHolder holder) {
          // Stored rather than passed, because the menu dialog is built once and reads the
          // position at the moment an item is picked.
          selectedPosition = holder.getAdapterPosition();
          showPhotoMenu();
        }
      };
  private LifecycleProvider<ActivityEvent> lifecycleProvider;
  private boolean photosChanged;
  private ItemTouchHelper itemTouchHelper =
      new ItemTouchHelper(new ItemTouchHelper.Callback() {
        @Override
        public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
          int pos = holder.getAdapterPosition();
          photos.remove(pos);
          adapter.notifyItemRemoved(pos);
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
          // Allows any direction in a grid and only vertical moves in a list; the zero second
          // argument grants no swipe direction.
          int dragFlag = 0;
          if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT
                | ItemTouchHelper.RIGHT;
          } else {
            dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
          }
          return makeMovementFlags(dragFlag, 0);
        }

        @Override
        public boolean isLongPressDragEnabled() {
          // Off, so drags start only from the long-press listener in setupRecyclerView, which
          // filters out the trailing add cell.
          return false;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source,
            RecyclerView.ViewHolder target) {
          int dragFrom = source.getAdapterPosition();
          int dragTo = target.getAdapterPosition();
          // the trailing "add" cell cannot be a drop target
          if (dragTo == photos.size()) {
            return false;
          }
          // Moves the item one slot at a time so the others shift by one, matching
          // notifyItemMoved. For example, moving [A,B,C] from 0 to 2: swap(0,1) gives [B,A,C],
          // then swap(1,2) gives [B,C,A].
          if (dragFrom < dragTo) {
            for (int i = dragFrom; i < dragTo; i++) {
              Collections.swap(photos, i, i + 1);
            }
          } else {
            for (int i = dragFrom; i > dragTo; i--) {
              Collections.swap(photos, i, i - 1);
            }
          }
          adapter.notifyItemMoved(dragFrom, dragTo);
          return true;
        }
      });

  public PhotoWallElement(View rootView, LifecycleProvider<ActivityEvent> lifecycleProvider) {
    super(rootView);
    this.lifecycleProvider = lifecycleProvider;
    originalPhotos = new ArrayList<>();
  }

  @Override
  protected void initView() {
    super.initView();
    recyclerView = (RecyclerView) findViewById(R.id.rv_photo_wall);
    itemWidth = calculateItemWidth(3, R.dimen.userinfo_photowall_divide);
    setupRecyclerView();
  }

  public MutableLiveData<Pair<Boolean, String>> getBtnSaveEnabledLiveData() {
    return btnSaveEnabledData;
  }

  public void setUpPhotoWall(Intent intent) {
    // Appends to whatever photos already holds; only the URL is copied into each Photo, and the
    // ids stay in originalPhotos.
    originalPhotos = (List<PhotoWallBean>) intent.getSerializableExtra("photos");
    if (originalPhotos != null) {
      LogUtil.i("EditMyInfoActivity", "[PhotoWall]originalPhotos:"+originalPhotos.toString());
      for (PhotoWallBean photoWallBean : originalPhotos) {
        Photo photo = new Photo();
        photo.setPath(photoWallBean.getUrl());
        photos.add(photo);
      }
      adapter.notifyDataSetChanged();
    }
  }

  private void setupRecyclerView() {
    adapter = new PhotoWallAdapter(getContext(), itemWidth);
    adapter.setAdapterInterface(adapterInterface);
    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
    recyclerView.addItemDecoration(
        new SpaceGridItemDecoration(ScreenUtil.dp2px(getContext(), 5)));
    recyclerView.setAdapter(adapter);
    itemTouchHelper.attachToRecyclerView(recyclerView);
    recyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(recyclerView) {
      @Override
      public void onItemLongClick(RecyclerView.ViewHolder vh) {
        // Position photos.size() is the trailing add cell, which is never dragged.
        if (vh.getLayoutPosition() != photos.size()) {
          itemTouchHelper.startDrag(vh);
        }
      }
    });
  }

  /**
   * Computes (screen width − 2 side borders − (columnNum−1) dividers) / 4. For example, width
   * 1080, border 30, divider 10 and columnNum 3 give (1080 − 60 − 20) / 4 = 250 px.
   */
  private int calculateItemWidth(int columnNum, int dividerWidthDimen) {
    return (DisplayUtil.getDisWidth() - getContext().getResources()
        .getDimensionPixelSize(R.dimen.standard_border_left) * 2 - getContext().getResources()
        .getDimensionPixelSize(dividerWidthDimen) * (columnNum - 1)) / 4;
  }

  private List<String> getPhotoPaths(List<Photo> photos) {
    List<String> paths = new ArrayList<>();
    for (Photo photo : photos) {
      paths.add(photo.getPath());
    }
    return paths;
  }

  private void showPreview(int currentPos) {
    previewing = true;
    new PhotoWallPreviewDialog(getContext(), getPhotoPaths(photos), currentPos).show();
  }

  private void showPhotoMenu() {
    // Built once and reused; both actions read selectedPosition at click time.
    if (menuDialog == null) {
      menuDialog = new PopUpMenuDialog(getContext(), "", new String[] {
          "删除", "查看大图"
      }, position -> {
        if (position == 0) {
          // The bounds check guards against a stale selection left over after earlier removals.
          if (photos.size() > 0 && selectedPosition >= 0 && selectedPosition < photos.size()) {
            photos.remove(selectedPosition);
            adapter.notifyItemRemoved(selectedPosition);
          }
        } else if (position == 1) {
          showPreview(selectedPosition);
        }
        if (menuDialog != null) {
          menuDialog.dismiss();
        }
      });
    }
    menuDialog.show();
  }

  public void savePhotoWall(AfterUploadListener listener) {
    // setValue must run on the main thread, so savePhotoWall has to be called from it; the async
    // callbacks below use postValue instead.
    btnSaveEnabledData.setValue(new Pair<>(false, ""));
    // Reset on each save; it is set true below only when the uploaded list differs.
    photosChanged = false;
    PhotoWallManager.getInstance()
        .uploadThenSave(getContext(), photos, lifecycleProvider,
            new PhotoWallManager.OnUploadCallBack() {
              @Override
              public void onUploadSuccess(List<LocalImage> localImages) {
                LogUtil.i("EditMyInfoActivity", "[PhotoWall]localImages:"+localImages.toString());

                // For each uploaded URL, the id comes from the first original with the same
                // non-empty URL; otherwise 0 marks a new photo.
                PhotoWallBean[] photoWallBeans = new PhotoWallBean[localImages.size()];
                for (int i = 0; i < localImages.size(); i++) {
                  PhotoWallBean photoWallBean = new PhotoWallBean();
                  boolean ret = false;
                  if (originalPhotos != null && originalPhotos.size() > 0) {
                    for (PhotoWallBean photoWallBean1 : originalPhotos) {
                      if (!StringUtil.isEmpty(photoWallBean1.getUrl())&&photoWallBean1.getUrl()
                          .equals(localImages.get(i).getUrl())) {
                        photoWallBean.setId(photoWallBean1.getId());
                        ret = true;
                        break;
                      }
                    }
                  }
                  if (!ret) {
                    photoWallBean.setId(0);
                  }
                  photoWallBean.setUrl(localImages.get(i).getUrl());
                  photoWallBeans[i] = photoWallBean;
                }
                // The wall counts as unchanged only if the counts match and every non-empty
                // original URL equals the new URL at the same index; empty original URLs are
                // skipped. For example, originals [a,b] uploaded as [b,a] differ at index 0, so
                // the wall is saved.
                if (originalPhotos != null && originalPhotos.size() == localImages.size()){
                  for (int i = 0; i < originalPhotos.size(); i++) {
                    if(StringUtil.isEmpty(originalPhotos.get(i).getUrl())) continue;
                    if (!originalPhotos.get(i).getUrl().equals(photoWallBeans[i].getUrl())) {
                      photosChanged = true;
                      break;
                    }
                  }
                }else{
                  photosChanged = true;
                }

                if (photosChanged) {
                  String photoWallStr = JSON.toJSONString(photoWallBeans);
                  saveToServer(photoWallStr, listener);
                } else {
                  if (listener != null) {
                    listener.action("");
                  }
                }
                // Posted as soon as saveToServer returns, before its request finishes.
                btnSaveEnabledData.postValue(new Pair<>(true, ""));
              }

              @Override
              public void onUploadFail() {
                // The listener is not called on upload failure; only the button state carries the
                // error text.
                btnSaveEnabledData.postValue(new Pair<>(true, "图片上传失败!"));
                LogUtil.i("EditMyInfoActivity", "onUploadFail");
              }

              @Override
              public void onUploadClear() {
                // For an emptied wall, an empty string is sent to clear it only if the user had
                // photos before; otherwise the listener is told there is nothing to save.
                if (originalPhotos!=null&&originalPhotos.size() > 0) {
                  saveToServer("", listener);
                } else {
                  if (listener != null) {
                    listener.action("");
                  }
                }
                btnSaveEnabledData.postValue(new Pair<>(true, ""));
              }
            });
  }

  @SuppressLint("CheckResult") private void saveToServer(String photoWallStr,
      AfterUploadListener listener) {
    String url = ContextUtil.makeUrlAfterLogin("batchModifyPhotoWall.do");

    // Keys and values alternate in the array.
    String[] params = {
        "photoWallStr", photoWallStr,
        "REQUEST_TYPE", "GET"
    };

    HttpApi.rxExecute(url, JSONObject.class, params).map(object -> {
      LogUtil.i("[batchModifyPhotoWal]object = " + object);
      List<PhotoWallBean> ret = new ArrayList<>();
      // A missing or empty "photoWall" field yields an empty list rather than an error.
      String photoWallInfoStr = object.getString("photoWall");
      if (!TextUtils.isEmpty(photoWallInfoStr)) {
        List<PhotoWallBean> photoWallBeans =
            JSON.parseArray(photoWallInfoStr, PhotoWallBean.class);
        ret.addAll(photoWallBeans);
      }
      return ret;
    }).compose(lifecycleProvider.bindToLifecycle()).compose(RxSchedulers.rxSchedulerObservable()).subscribe(photoWallInfos -> {
      LogUtil.d(this,"batchModifyPhotoWall onSuccess ：" + photoWallInfos.toString());
      if (listener != null) {
        listener.action(JSON.toJSONString(photoWallInfos));
      }
    }, new NetworkCallbacks.ErrorCallback() {
      // On failure the listener only has its progress dialog dismissed and action is not called;
      // the toast shows the server message or a fallback text.
      @Override public void onFail(int i, String s) {
        if (listener != null) {
          listener.dismissProgressDialog();
        }
        ToastUtil.showToast(TextUtils.isEmpty(s) ? "修改照片墙失败" : s);
        LogUtil.i("EditMyInfoActivity", "修改照片墙失败=" + s);
      }
    });
  }

  public boolean isPreviewing() {
    return previewing;
  }

  public void setPreviewing(boolean previewing) {
    this.previewing = previewing;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == Activity.RESULT_OK) {
      // Appends the picked photos after the existing ones.
      if (requestCode == 4093) {
        ArrayList<Photo> selectedPhotos =
            data.getParcelableArrayListExtra("SELECTED_PHOTOES");
        photos.addAll(selectedPhotos);
        adapter.notifyDataSetChanged();
      }
    }
  }

  /**
   * action receives the saved wall as JSON, or "" when no request was needed;
   * dismissProgressDialog is called only when the server request fails.
   */
  public interface AfterUploadListener {

    void action(String photoWallInfoStr);

    void dismissProgressDialog();
  }
}

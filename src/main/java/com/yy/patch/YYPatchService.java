/*
 * Builds a new file on the device by applying a bsdiff patch to an old file, then broadcasts the
 * outcome. startPatch packs the three paths into an intent and starts this service;
 * onHandleIntent, run by IntentService on its worker thread, checks the action and the inputs,
 * calls YYPatch.patch and reports a result code through notifyPatchResult.
 */
package com.yy.patch;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import app.util2.FileUtils2;

/**
 * 使用bsdiff补丁在端上合成新文件
 */
public class YYPatchService extends IntentService {

    private static final String ACTION_PATCH = "action_patch_service";
    private static final String ARGUMENT_OLD = "argument_old";
    private static final String ARGUMENT_NEW = "argument_new";
    private static final String ARGUMENT_PATCH = "argument_patch";

    public static void startPatch(Context context, String oldFilePath, String newFilePath, String patchFilePatch){
        new StringBuilder().append("patch():").append(context).append(" oldFilePath:").append(oldFilePath)
                .append(" newFilePath:").append(newFilePath).append(" patchFilePatch:").append(patchFilePatch);
        // A null context cannot start the service, so the call does nothing and no result is ever
        // broadcast.
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, YYPatchService.class);

        // The action tags the intent so onHandleIntent can drop any other intent sent to this
        // service.
        intent.setAction(ACTION_PATCH);
        intent.putExtra(ARGUMENT_OLD, oldFilePath);
        intent.putExtra(ARGUMENT_NEW, newFilePath);
        intent.putExtra(ARGUMENT_PATCH, patchFilePatch);

        new StringBuilder().append("patch():").append(oldFilePath);

        context.startService(intent);
    }

    public YYPatchService() {
        super(YYPatchService.class.getSimpleName());
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        if (!ACTION_PATCH.equals(action)) {
            return;
        }

        String newFilePath = null;
        String oldFilePath = null;

        oldFilePath = intent.getStringExtra(ARGUMENT_OLD);
        newFilePath = intent.getStringExtra(ARGUMENT_NEW);
        String patchFilePatch = intent.getStringExtra(ARGUMENT_PATCH);

        // If the old file or the patch file is missing, nothing is patched and no broadcast is
        // sent, so listeners get no result.
        if (FileUtils2.fileExists(oldFilePath) && FileUtils2.fileExists(patchFilePatch)) {

            //在执行合成前,先删除已存在的新文件
            if(FileUtils2.fileExists(newFilePath)) {
                FileUtils2.deleteFile(newFilePath);
            }
            int result;
            try {
                long time = System.currentTimeMillis();
                int res = YYPatch.patch(oldFilePath, newFilePath, patchFilePatch);
                // YYPatch.patch returns 0 on success; res 0 gives result 1 and broadcast 0, while
                // res 3 gives result 0 and broadcast -1, as does any exception.
                result = (res == 0) ? 1 : 0;
                new StringBuilder().append("time of patch(bsdiff):").append(System.currentTimeMillis() - time);
            } catch(Exception e) {
                e.printStackTrace();
                result = 0;
            }
            
            boolean applySuccess = (result != 0);
            notifyPatchResult(applySuccess ? 0 : -1);
            System.gc();
        } 
    }

    // 0 表示合成成功,-1 表示失败
    public final void notifyPatchResult(int result) {
        new StringBuilder().append("notifyPatchResult: code: ").append(result);
        Intent intent = new Intent("action_patch_broadcast");
        intent.putExtra("argument_result", result);
        sendBroadcast(intent);
    }
}

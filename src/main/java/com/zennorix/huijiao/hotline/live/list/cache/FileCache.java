/*
 * Stores and reads whole pages of text in files under the app's files directory. Each file is
 * named by the MD5 of its flag. Saving, reading and clearing all run through TaskExecutor, so
 * callers never block on disk. Read results arrive via GetPageCallback on the executor's thread.
 */
package com.zennorix.huijiao.hotline.live.list.cache;

import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.FileUtil;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;

import java.io.File;

/**
 * 文件缓存的操作
 */

public class FileCache {
	public interface GetPageCallback {
		void onGetPage(String page);
	}

	/**
	 * 保存整页数据到缓存文件
	 */
	public void savePage(final String fileFlag, final String page) {
		final String path = getCachePath(fileFlag);
		// If hashing fails and no path exists, the save is silently skipped.
		if (path != null) {
			TaskExecutor.execute(new Runnable() {
				@Override
				public void run() {
					FileUtil.savePageCacheToFile(path, page);
				}
			});
		}
	}

	/**
	 * 获取整页数据
	 */
	public void getPage(final String fileFlag, final GetPageCallback callback) {
		final String path = getCachePath(fileFlag);
		if (path == null) {
			// A missing path is reported at once on the caller's thread, unlike a normal read,
			// which reports from the executor.
			callback.onGetPage(null);
			return;
		}
		TaskExecutor.execute(new Runnable() {
			@Override
			public void run() {
				String page = FileUtil.readTextFile(path);
				if (callback != null) {
					callback.onGetPage(page);
				}
			}
		});

	}

	public void clearFile(final String fileFlag) {
		TaskExecutor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// The path may be null if hashing failed; any exception from clearing is
					// caught and printed.
					FileUtil.clearFile(getCachePath(fileFlag));
				} catch (Exception mE) {
					mE.printStackTrace();
				}
			}
		});
	}

	/**
	 * 获缓存文件路径
	 */
	private String getCachePath(String fileFlag) {
		String md5str = null;
		try {
			md5str = ContextUtil.md5(fileFlag);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Example: fileFlag "x" maps to <filesDir>/<md5 of "x">, and a failed hash returns null.
		if (md5str != null) {
			return BLHJApplication.app.getFilesDir().getAbsolutePath() + File.separator + md5str;
		} else {
			return md5str;
		}
	}

}

/*
 * Supplies an encoded token for the native layer, caching the server's token and key per user id
 * in a process-wide singleton. A normal request reuses the cached entry for the current user if
 * there is one, and otherwise fetches from token/getToken.do. A long-connection request empties
 * the whole cache and always fetches. On success the callback is invoked from a TaskExecutor task
 * with a value produced by encryptToken, so callers should not expect it on their own thread. The
 * cache is a SparseArray, which is not thread-safe, so every access locks on it.
 */
package com.zennorix.network.loopj.token;

import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.zennorix.huijiao.httpapi.EasyApi;
import com.zennorix.huijiao.httpapi.HttpCallback;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.EncodeUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CppTokenManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile CppTokenManager instance;

    public static CppTokenManager getInstance() {
        if (instance == null) {
            synchronized (CppTokenManager.class) {
                if (instance == null) {
                    instance = new CppTokenManager();
                }
            }
        }
        return instance;
    }

    @NonNull
    private final SparseArray<TokenResult> tokenCache = new SparseArray<>();

    private CppTokenManager() {
    }

    public void getCppToken(boolean isLongConn, TokenCallBack callback) {
        fetchToken(isLongConn, callback);
    }

    private void fetchToken(boolean isLongConn, final TokenCallBack callback) {
        // Captured once so the reply is stored under the user who asked, even if the signed-in
        // user changes while the request is pending.
        final int userId = UserUtil.getMyUserIdInt();
        boolean cached;
        synchronized (tokenCache) {
            cached = tokenCache.get(userId) != null;
        }
        // Example: a second short-connection call for user 42 after a successful fetch takes this
        // branch and makes no network request.
        if (!isLongConn && cached) {
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    TokenResult tokenResult;
                    // Re-read under the lock because a long-connection call may clear the cache
                    // after the check above; if the entry is gone, no callback runs.
                    synchronized (tokenCache) {
                        tokenResult = tokenCache.get(userId);
                    }
                    if (callback != null && tokenResult != null) {
                        String cppBaseToken = encryptToken(tokenResult.getKey(), tokenResult.getToken());
                        callback.onSuccess(cppBaseToken);
                    }
                }
            });
        } else {
            if (isLongConn) {
                synchronized (tokenCache) {
                    // Clears the entries of every user, not just the current one, so the next
                    // short-connection call for any user also fetches.
                    tokenCache.clear();
                }
            }
            String url = ContextUtil.makeUrlAfterLogin("token/getToken.do");
            EasyApi.Companion.get()
                    .setUrl(url)
                    .enqueue(new HttpCallback(TokenResult.class) {
                        @Override
                        protected void onSuccess(@NotNull Object data) {
                            storeToken((TokenResult) data);
                        }

                        @Override
                        protected void onFail(
                                int errorCode, @Nullable String message) {
                            if (callback != null) {
                                // This fixed message is sent whatever errorCode or message the
                                // request produced.
                                callback.onError("TokenResult null");
                            }
                        }

                        protected void storeToken(@NotNull final TokenResult tokenResult) {
                            // Stored under the user id current when the request was made.
                            synchronized (tokenCache) {
                                tokenCache.put(userId, tokenResult);
                            }
                            // Encoding runs on TaskExecutor, as in the cached path, rather than
                            // inside the HTTP callback.
                            TaskExecutor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        String cppBaseToken = encryptToken(tokenResult.getKey(), tokenResult.getToken());
                                        callback.onSuccess(cppBaseToken);
                                    }
                                }
                            });
                        }
                    });

        }
    }

    private String encryptToken(String key, String token) {
        // The token with StringUtil.randomAlphanumeric(10) appended is what gets encrypted with
        // the server key, so both paths hand callers the encrypted form, never the raw cached
        // token.
        return EncodeUtil.encryptForCpp(key, token + StringUtil.randomAlphanumeric(10));
    }

    /**
     * Reply body for token/getToken.do, built by HttpCallback from TokenResult.class; toString
     * prints both token and key.
     */
    private static class TokenResult {
        private String token;
        private String key;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        @Override
        public String toString() {
            return "TokenResult{" +
                    "token='" + token + '\'' +
                    ", key='" + key + '\'' +
                    '}';
        }
    }

    public interface TokenCallBack {
        void onSuccess(String token);
        void onError(String error);
    }
}

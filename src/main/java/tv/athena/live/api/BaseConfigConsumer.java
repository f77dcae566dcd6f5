/*
 * onConfigLoaded is final and hands the loaded map to onConfigConsume, which does nothing unless a
 * subclass overrides it.
 */
package tv.athena.live.api;

import java.util.Map;

/**
 * 通知客户端，基础配置已经加载完成，客户端做本地化
 */
public abstract class BaseConfigConsumer implements IBaseConfigCallback {
    @Override
    public final void onConfigLoaded(Map<String, String> configMap) {
        onConfigConsume(configMap);
    }

    public void onConfigConsume(Map<String, String> configMap){

    }

}

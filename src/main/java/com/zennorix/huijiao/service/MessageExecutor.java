/*
 * Runs a repeating poll that pulls pending messages through MessageProcess while the user is
 * logged in and the network is up. startTask posts a MessageTask to an ExecutorImpl, and each run
 * reschedules itself every 30 seconds. A run calls loadMessage only once per server-supplied
 * cycle, which defaults to ten minutes. stopTask clears the run flag and drops the executor, and a
 * task that wakes after that returns without rescheduling.
 */
package com.zennorix.huijiao.service;

import android.app.Application;

import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.call.api.CallApi;
import com.zennorix.huijiao.service.Push.MessageProcess;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.UserUtil;

/**
 * 每隔 10分钟检测一次是否有未处理的消息
 */
public class MessageExecutor {

    private static final String TAG = "MessageExcutor";

    private static MessageExecutor instance = new MessageExecutor();

    /**
     * 执行器
     */
    private ExecutorImpl executor;

    /**
     * 是否执行了
     */
    private boolean run = false;

    /**
     * Interval between task runs, 30 seconds, independent of the pull interval.
     */
    private static final long NORMAL_PULL_DELAY = 30 * 1000;

    /**
     * 最后一次检测消息的时间
     */
    private long lastLoadTime = 0;

    /**
     * 音频播放器
     */
    private CallApi audioEffectManager;

    private MessageExecutor() {
        audioEffectManager = CallApi.getInstance();
    }
    public static MessageExecutor getInstance(){
        return instance;
    }

    /**
     * Repeat calls while running do nothing, so only one task chain exists; the executor is reused
     * if still present.
     */
    public synchronized void startTask() {
        if(!run) {
            run = true;
            MessageTask task = new MessageTask(BLHJApplication.app);

            if(executor == null) {
                executor = new ExecutorImpl();
            }
            executor.post(task);
        }
    }

    /**
     * The checks at the top of MessageTask.run see the cleared flag or the null executor and end
     * the chain.
     */
    public synchronized void stopTask() {
        run = false;
        if(executor != null) {
            executor.quit();
        }
        executor = null;
    }

    public boolean isRun() {
        return run;
    }

    private void loadMessage(){
        MessageProcess.getInstance().pullMessage();
    }

    public void playNotifyRing() {
        audioEffectManager.playMessage();
    }

    class MessageTask implements Runnable{

        private BLHJApplication app;
        MessageTask(Application app){
            this.app = (BLHJApplication)app;
        }
        public void run() {
            if(!isRun() || executor==null) { //未执行
                return;
            }

            if(!ContextUtil.checkNetworkConnection(false)) {//没有网
                synchronized (MessageExecutor.this) {
                    if(executor!=null) {
                        executor.postDelay(this, NORMAL_PULL_DELAY); //重复定时器
                    }
                }
                return;
            }

            long now = System.currentTimeMillis();

            if(app==null){
                app = BLHJApplication.app;
            }
            int msgCircleTime = app.getMsgCircleTime();
            if(msgCircleTime<=0){
                // A non-positive cycle from the app falls back to 600 seconds.
                msgCircleTime = 10*60;
            }

            // 每隔 msgCircleTime 秒检测一次消息.
            if((now-lastLoadTime) > (msgCircleTime * 1000) ) {
                lastLoadTime = now;

                //--------------------- 获取消息
                if(UserUtil.getMyUserIdInt()>0){  //已经登录
                    loadMessage();
                }
            }
            // Rescheduling under the instance lock keeps it from interleaving with stopTask
            // nulling the executor.
            synchronized (MessageExecutor.this) {
                if(executor!=null) {
                    executor.postDelay(this, NORMAL_PULL_DELAY); //重复定时器
                }
            }
        }
    }

}

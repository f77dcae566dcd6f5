/*
 * A lazily created singleton fans out greet events to registered observers on the main thread: one
 * greet deleted, all deleted, or new greets added. The add, remove and notify methods all lock on
 * the instance, and addObserver keeps each observer at most once. Each notify method posts a
 * separate main-thread task for every observer registered at call time.
 */
package com.zennorix.huijiao.observer;

import com.zennorix.huijiao.message.greet.bean.Greet;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

public class GreetChangeSubject {

    //订阅模式  subject 就是你要被观察的对象 当订阅模式关系建立起来之后 一旦subject 的状态发生了变化就会通知  observer

    public interface Observer {
        void onGreetDelete(int greetId);

        void onGreetDeleteAll();

        void onGreetAdd(List<Greet> list);
    }

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile GreetChangeSubject instance = null;
    /**
     * Static, yet it is created only inside getInstance together with the instance, so it exists
     * before any instance method can run.
     */
    private static ArrayList<Observer> observers = null;

    private GreetChangeSubject() {
    }

    public static GreetChangeSubject getInstance() {
        if (instance == null) {
            synchronized (GreetChangeSubject.class) {
                if (instance == null) {
                    instance = new GreetChangeSubject();
                    observers = new ArrayList<>();
                }
            }
        }
        return instance;

    }

    /**
     * 通知删除一条打招呼
     *
     * @param greetId
     */
    public synchronized void onGreetDeleteNotify(final int greetId) {
        LogUtil.e("GreetChangeSubject", "onGreetDeleteNotify0");

        // Each observer is captured when the notify method runs, so an observer removed before its
        // posted task executes is still called with this event.
        for (int i = 0; i < observers.size(); i++) {
            final Observer observer = observers.get(i);

            TaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.e("GreetChangeSubject", "onGreetDeleteNotify");

                    observer.onGreetDelete(greetId);
                }

            });
        }


    }

    /**
     * 通知删除所有打招呼
     */
    public synchronized void onGreetDeleteAllNotify() {
        LogUtil.e("GreetChangeSubject", "onGreetDeleteAllNotify0");
        for (int i = 0; i < observers.size(); i++) {
            final Observer observer = observers.get(i);
            TaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.e("GreetChangeSubject", "onGreetDeleteAllNotify");

                    observer.onGreetDeleteAll();
                }

            });
        }

    }

    /**
     * 新的打招呼item到来
     *
     * @param greets 新的打招呼item
     */
    public synchronized void onGreetAddNotify(final List<Greet> greets) {
        LogUtil.e("GreetChangeSubject", "onGreetAddNotify0");


        for (int i = 0; i < observers.size(); i++) {
            final Observer observer = observers.get(i);

            TaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.e("GreetChangeSubject", "onGreetAddNotify");

                    // The same list object goes to every observer, so a change one observer makes
                    // to it is seen by the observers called after it.
                    observer.onGreetAdd(greets);
                }

            });
        }

    }

    // 添加观察者
    public synchronized void addObserver(Observer observer) {
        LogUtil.e("GreetChangeSubject", "addObserver");

        // contains uses equals, so an observer that is already present is not added again and
        // never receives an event twice.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    // 移除观察者
    public synchronized void removeObserver(Observer observer) {
        LogUtil.e("GreetChangeSubject", "removeObserver");

        if (observers.contains(observer)) {
            observers.remove(observer);
        }
    }
}

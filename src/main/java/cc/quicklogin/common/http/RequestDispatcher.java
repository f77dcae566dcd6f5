/*
 * Queues HttpRequests and runs them in the background, one task per submission, sending each
 * through HttpClient and reporting the result to the request's own callbacks. enqueue() and
 * enqueueWithPriority() add a request to one of two priority-ordered queues and schedule a task on
 * that queue's executor. Each task blocks until it can take one request, checks connectivity,
 * switches to cellular through NetworkSwitcher when the request needs it, and then calls
 * sendRequest(). The queues and executors are static, so every dispatcher instance shares them.
 */
package cc.quicklogin.common.http;

import android.content.Context;
import android.net.Network;

import app.exception.CrashHandler;
import cc.quicklogin.common.exception.ErrorCodes;
import cc.quicklogin.common.exception.NamedExecutor;
import cc.quicklogin.common.exception.WebException;
import cc.quicklogin.common.util.DeviceInfo;
import cc.quicklogin.common.util.LogUtil2;
import cc.quicklogin.common.util.NetworkUtil;

import java.util.concurrent.PriorityBlockingQueue;

/**
 * 请求分发器
 * 使用了PriorityBlockingQueue来实现请求的优先级处理(priority queue)
 * 并且使用两个独立的队列(normal queue & priority queue)来防止请求的顺序错位
 */
public class RequestDispatcher {

    public static RequestDispatcher instance;
    public final Object lock = new Object();
    public Context context;

    // 普通请求队列、插队请求队列
    public static final PriorityBlockingQueue<HttpRequest> normalQueue = new PriorityBlockingQueue<>(16, new RequestComparator());
    /**
     * Both queues use RequestComparator, so a task receives the highest-priority request waiting
     * in its queue, not necessarily the one its own call added.
     */
    public static final PriorityBlockingQueue<HttpRequest> priorityQueue = new PriorityBlockingQueue<>(16, new RequestComparator());
    // 请求线程池，一个负责普通请求，一个负责插队请求，防止请求的顺序错乱
    public static final NamedExecutor normalExecutor = new NamedExecutor(1, CrashHandler.getInstance());
    public static final NamedExecutor priorityExecutor = new NamedExecutor(2, CrashHandler.getInstance());

    /**
     * Holds the last request any task took from either queue. It is not cleared when that request
     * ends, and containsUrl() checks it.
     */
    public HttpRequest currentRequest;

    public RequestDispatcher(Context context) {
        this.context = context;
    }

    /**
     * The first caller's context is kept, and later contexts are ignored.
     */
    public synchronized static RequestDispatcher getInstance(Context context) {
        if (instance == null) {
            instance = new RequestDispatcher(context);
        }
        return instance;
    }

    /**
     * Substring match: "login" matches any full URL that contains it, whether that request is
     * waiting in either queue or is the last one started.
     */
    public boolean containsUrl(String url) {
        if (currentRequest != null) {
            String fullUrl = currentRequest.getFullUrl();
            if (fullUrl.contains(url)) {
                return true;
            }
        }
        for (HttpRequest request : normalQueue) {
            String fullUrl = request.getFullUrl();
            if (fullUrl.contains(url)) {
                return true;
            }
        }
        for (HttpRequest request : priorityQueue) {
            String fullUrl = request.getFullUrl();
            if (fullUrl.contains(url)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 普通添加请求的方法，排队机制
     */
    public void enqueue(HttpRequest request) {
        if (request != null) {
            LogUtil2.logDebugMessage("添加的请求为：" + request.getUrl());
            // Each put is matched by exactly one dispatchNext() task, and each task takes exactly
            // one request, so no request is left without a task to run it.
            normalQueue.put(request);
            dispatchNext(false);
        }
    }


    /**
     * 按优先级添加请求的方法，即插队机制，插队请求由单独的线程池执行
     * 可以通过请求的getPriority方法来控制优先级
     */
    public void enqueueWithPriority(HttpRequest request, boolean shouldCancelLast) {
        if (request != null) {
            LogUtil2.logDebugMessage("添加的请求为：" + request.getUrl());
            // The flag only chooses the queue and its matching executor; false behaves like
            // enqueue().
            PriorityBlockingQueue<HttpRequest> queue = shouldCancelLast ? priorityQueue : normalQueue;
            queue.put(request);
            dispatchNext(shouldCancelLast);
        }
    }

    public final void dispatchNext(final boolean isPriority) {
        NamedExecutor executor = isPriority ? priorityExecutor : normalExecutor;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // 阻塞队列，没有request时就阻塞在这里
                    HttpRequest request = isPriority ? priorityQueue.take() : normalQueue.take();
                    currentRequest = request;
                    long startTime = System.currentTimeMillis();
                    LogUtil2.logDebugMessage("开始执行请求：" + request.getFullUrl());
                    try {
                        // Checked again at run time because the network may have dropped while the
                        // request waited in the queue.
                        if (!NetworkUtil.isNetworkConnected(context)) {
                            request.onError(ErrorCodes.ERROR_NO_NETWORK);
                            return;
                        }
                        // onPrepare runs before the cellular check, so it can change what
                        // requiresMobileNetwork() reports, or the request's URL and payload.
                        request.onPrepare();
                        // A request that is already on cellular, or does not need it, goes out on
                        // the default route with a null network.
                        if (request.requiresMobileNetwork() && !NetworkUtil.isMobileConnected(context)) {
                            final Network[] networks = {null};
                            Boolean mobileDataEnabled = DeviceInfo.getInstance(context).isMobileDataEnabled();
                            // Null means the state is unknown, and the switch is still attempted;
                            // only an explicit false fails at once.
                            if (mobileDataEnabled != null && !mobileDataEnabled) {
                                request.onError(ErrorCodes.ERROR_SWITCH_FAILED);
                                return;
                            }
                            LogUtil2.logDebugMessage("executor 当前线程：" + Thread.currentThread().getId());
                            // One switch at a time: the switcher keeps a single callback, and a
                            // second switch would unregister the one this request waits on. Each
                            // request waits on its own array, so no other answer wakes it.
                            synchronized (lock) {
                                // If the switcher holds a live cached cellular network,
                                // onAvailable runs inside this call, so networks[0] is already set
                                // and the wait below is skipped.
                                NetworkSwitcher.getInstance(context).requestMobileNetwork(new NetworkListener() {
                                    @Override
                                    public void onUnavailable() {
                                        synchronized (networks) {
                                            try {
                                                networks.notifyAll();
                                            } catch (Exception ignored) {
                                            }
                                        }
                                    }

                                    @Override
                                    public void onAvailable(Network network) {
                                        LogUtil2.logDebugMessage("onAvailable 当前线程：" + Thread.currentThread().getId() + "\n 耗时：" + (System.currentTimeMillis() - startTime) + "毫秒");
                                        networks[0] = network;
                                        synchronized (networks) {
                                            try {
                                                networks.notifyAll();
                                            } catch (Exception ignored) {
                                            }
                                        }
                                    }
                                });
                                if (networks[0] == null) {
                                    synchronized (networks) {
                                        try {
                                            // Either listener method or the 10-second limit wakes
                                            // this wait; an interrupt ends it early and counts as
                                            // a timeout unless a network has arrived.
                                            networks.wait(10 * 1000);
                                        } catch (InterruptedException ignored) {
                                        }
                                    }
                                }
                            }
                            if (networks[0] != null) {
                                sendRequest(networks[0], request);
                            } else {
                                // Reached on onUnavailable, on timeout or on interrupt when no
                                // network has arrived.
                                request.onError(ErrorCodes.ERROR_REQUEST.setMsg("蜂窝网络切换失败"));
                            }
                        } else {
                            sendRequest(null, request);
                        }
                    } catch (Throwable e) {
                        WebException webException;
                        if (e instanceof WebException) {
                            // Errors from sendRequest, including HttpClient's WebException, end
                            // here and reach onError unchanged; other throwables become code 1
                            // with their message.
                            webException = (WebException) e;
                        } else {
                            String errorMsg = e.getMessage();
                            webException = new WebException(1, errorMsg);
                        }
                        LogUtil2.logDebugMessage("请求失败：requestUrl:" + request.getFullUrl() + ", response:" + webException.getMsg());
                        request.onError(webException);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 发送网络请求
     *
     * @param network 移动网络
     * @param request 请求
     */
    public final void sendRequest(Network network, HttpRequest request) {
        // Cancellation is seen only here, just before sending: a cancelled request gets no
        // callback, and a request that is already sending runs to completion.
        if (!request.isCancelled()) {
            // Throws a WebException on any failure, which dispatchNext's catch passes to onError,
            // so onSuccess only sees 200 replies, including those reached through a redirect.
            HttpClientResponse httpClientResponse = HttpClient.getInstance(context).send(network, request);
            LogUtil2.logDebugMessage("请求成功，requestUrl:" + request.getFullUrl() + ", httpClientResponse:" + httpClientResponse.toString());
            request.onSuccess(httpClientResponse);
        } else {
            LogUtil2.logDebugMessage("请求成功，requestUrl:" + request.getFullUrl() + ", " + "被主动中断了");
        }
    }

    /**
     * Returns the live shared queue, so anything a caller removes through it is skipped by the
     * dispatcher.
     */
    public static PriorityBlockingQueue getNormalQueue() {
        return normalQueue;
    }

    public static PriorityBlockingQueue getPriorityQueue() {
        return priorityQueue;
    }
}

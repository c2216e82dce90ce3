/*
 * Builds, tracks and runs HTTP request tasks. A caller creates a RequestTask, sets its URL, params
 * and callback, then calls start, which fills defaults, registers the task and hands it to the
 * shared thread pool. On a pool thread run checks the network, sends a GET or POST through the
 * shared requester, parses the body and posts onResult or onFailure to the main thread. All state
 * is static: the live task map keyed by tag, a count of tasks ever added, and a history of
 * requested URLs; the executor and requester are created lazily.
 */
package com.welrono.myjt.dao.callback;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.welrono.myjt.MyApp;
import com.welrono.myjt.dao.GsonParser;
import com.welrono.myjt.dao.JsonParser;
import com.welrono.myjt.dao.RequestExecutor;
import com.welrono.myjt.dao.TaskExecutor;
import com.welrono.myjt.entry.resp.BaseResponse;
import com.welrono.myjt.util.LogUtils;
import com.welrono.myjt.util.NetworkUtils;

import java.util.Hashtable;
import java.util.Map;

/**
 * 管理所有网络请求任务：在线程池中执行请求，并在主线程回调结果。
 */
public class HttpHelper {
    private static TaskExecutor taskExecutor;
    private static HttpRequester httpRequester;
    /**
     * Keyed by tag; a second task with the same tag would replace the first entry, and removing
     * either would drop it.
     */
    private static Map<String, RequestTask> tasks;// 全局的任务
    /**
     * Grows on every addTask and never goes down, unlike the size of the live map.
     */
    private static int taskCounter;// 已添加任务总数
    /**
     * Bound to the main looper, so every callback posted through it runs on the UI thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private static StringList urlHistory = new StringList();
    private static ResponseHandler<BaseResponse> responseHandler = new BaseResponseHolder();
    private static ResultType<BaseResponse> objectHandler = new DefaultResultType<>();
    private static ResultType<String> stringHandler = new DefaultResultType<>();

    private HttpHelper() {
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * Only builds the task; nothing is sent until start is called on it.
     */
    public static final synchronized <T> RequestTask<T> createTask(Class<T> resultClass) {
        return new RequestTask<>(resultClass);
    }

    /**
     * Created under the class lock on the first call, then returned without locking.
     */
    public static final HttpRequester getRequester() {
        if (httpRequester == null) {
            synchronized (HttpHelper.class) {
                if (httpRequester == null) {
                    httpRequester = HttpClient.getInstance();
                }
            }
        }
        return httpRequester;
    }

    public static final StringList getUrlHistory() {
        return urlHistory;
    }

    public static final TaskExecutor getTaskExecutor() {
        if (taskExecutor == null) {
            synchronized (HttpHelper.class) {
                if (taskExecutor == null) {
                    taskExecutor = new RequestExecutor();
                }
            }
        }
        return taskExecutor;
    }

    /**
     * Records the URL in the history, maps the task by tag and bumps the lifetime counter; the map
     * is a Hashtable, so each put and remove is synchronized.
     */
    private static final void addTask(RequestTask task) {
        if (tasks == null) {
            tasks = new Hashtable<String, HttpHelper.RequestTask>();
        }
        urlHistory.add(task.getUrl());
        tasks.put(task.getTag(), task);
        taskCounter++;
        logInfo("add a new http task, tag is:" + task + ",now has "
                + getTaskCount() + " tasks, all history tasks is "
                + taskCounter);
    }

    /**
     * Called on every exit from run; a tag missing from the map is only logged.
     */
    private static final void removeTask(RequestTask task) {
        if (tasks.get(task.getTag()) != null) {
            tasks.remove(task.getTag());
            logInfo("finish http Task,tag is " + task.getTag());
        } else {
            logInfo("want to finish http Task,tag is " + task.getTag()
                    + ", but is not in the taskList!");
        }
    }

    public static final int getTaskCount() {
        return tasks == null ? 0 : tasks.size();
    }

    private static void logInfo(String msg) {
        LogUtils.logWithTag("HttpServerHelper", msg);
    }

    /**
     * One request, configured through chained setters and submitted with start; the pool then
     * calls run to send it and report back.
     */
    public static final class RequestTask<T> implements Runnable {
        private RequestParams params;
        private String url;
        private ResultCallback<T> callback;
        private boolean synchronous;
        private boolean cancelled;
        private String tag;
        /**
         * Handed to GsonParser when start finds no parser set.
         */
        private Class<T> resultClass;
        private JsonParser<T> parser;
        /**
         * False, the default, sends POST; true sends GET.
         */
        private boolean useGet;

        public RequestTask(Class<T> resultType) {
            resultClass = resultType;
        }

        public String getTag() {
            return tag;
        }

        public RequestTask<T> setUseGet(boolean isGet) {
            this.useGet = isGet;
            return this;
        }

        public RequestTask<T> setParams(RequestParams params) {
            this.params = params;
            return this;
        }

        /**
         * Creates the params object on first use so keys can be added one at a time.
         */
        public RequestTask<T> addParam(String key, String param) {
            if (params == null) {
                this.params = new RequestParams();
            }
            params.put(key, param);
            return this;
        }

        public String getUrl() {
            return url;
        }

        public RequestTask<T> setUrl(String url) {
            this.url = url;
            return this;
        }

        public RequestTask<T> setCallback(ResultCallback<T> callback) {
            this.callback = callback;
            return this;
        }

        @Override
        public void run() {
            // A cancelled task is dropped before any request or callback.
            if (cancelled) {
                removeTask(this);
                return;
            }

            // Without network no request is sent. onFailure is the no-result signal here, as it is
            // below for an empty body or a null parse.
            if (!NetworkUtils.isNetworkAvailable(MyApp.context)) {
                if (callback != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure();
                        }
                    });
                }
                removeTask(this);
                return;
            }

            logInfo(url);

            String result = null;
            // This blocking call runs on the pool thread; synchronous only chooses whether
            // HttpClient serializes it with other synchronous calls.
            if (useGet) {
                result = getRequester().get(url, params, synchronous);
            } else {
                result = getRequester().post(url, params, synchronous);
            }

            logInfo("response string:" + result);
            // Without a callback, or when cancelled in the meantime, the request is still sent but
            // nothing is reported.
            if (callback != null && !cancelled) {
                if (TextUtils.isEmpty(result)) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure();
                        }
                    });
                } else {
                    // start always sets a parser, so this is false only when run is reached
                    // without start.
                    if (parser != null) {
                        // Parsing happens on the pool thread, and only the finished object is
                        // captured into the Runnable posted to the main thread.
                        final T object = parser.parse(result);
                        if (object != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onResult(object);
                                }
                            });
                        } else {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onFailure();
                                }
                            });
                        }
                    }
                }
            }
            // Reached on every path past the network check, whatever the outcome.
            removeTask(this);
        }

        /**
         * Fills defaults before submitting: a Gson parser for resultClass, empty params so that
         * toString adds token and client_os, and a tag.
         */
        public RequestTask<T> start() {
            if (parser == null) {
                parser = new GsonParser<>(resultClass);
            }
            if (params == null) {
                params = new RequestParams();
            }
            if (tag == null) {
                // The tag comes from the number of tasks added so far, so the first task is task_0
                // and the next task_1, because addTask increments the counter right after.
                this.tag = "task_" + taskCounter;
            }
            // 先登记任务再执行，避免任务结束时尚未登记
            addTask(this);
            // The task goes into the map before it reaches the pool, so run's removeTask finds it;
            // start returns at once.
            getTaskExecutor().execute(this);
            return this;
        }
    }
}

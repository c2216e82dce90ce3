/*
 * Runs submitted tasks on one thread pool that every instance shares, since all its fields are
 * static.
 */
package com.welrono.myjt.dao;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class RequestExecutor implements TaskExecutor {
    private static int corePoolSize = 8;// 核心线程
    private static int maxPoolSize = 64;// 最大线程
    private static int keepAliveSeconds = 5;// 存活时间
    /**
     * Eight core threads take work first, then up to 64 tasks wait in this queue; only a full
     * queue starts extra threads, up to 64, and past that the default policy throws
     * RejectedExecutionException.
     */
    private static BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<Runnable>(
            maxPoolSize);
    private static ThreadPoolExecutor executor = new ThreadPoolExecutor(
            corePoolSize, maxPoolSize, keepAliveSeconds, TimeUnit.SECONDS,
            workQueue);

    @Override
    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}

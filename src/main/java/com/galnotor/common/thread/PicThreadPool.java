/*
 * Runs picture downloads on a single lazily created executor with a fixed three threads. Because
 * the queue is unbounded, extra jobs wait in FIFO order and never add threads.
 */
package com.galnotor.common.thread;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 图片下载专用线程池, kept apart from ThreadPool so that slow downloads do not hold up the
 * other background jobs.
 */
public class PicThreadPool {

    private static final int POOL_SIZE = 3;

    private static PicThreadPool instance;

    private final ThreadPoolExecutor mExecutor;

    public static synchronized PicThreadPool getInstance() {
        if (instance == null) {
            instance = new PicThreadPool();
        }
        return instance;
    }

    private PicThreadPool() {
        // Core and maximum are both 3, and idle threads die after 60 s because core timeout is
        // allowed, so the pool holds no threads while idle. The threads are daemon threads named
        // PicThreadPool-1, PicThreadPool-2 and so on.
        mExecutor = new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadPool.NamedFactory("PicThreadPool"));
        mExecutor.allowCoreThreadTimeOut(true);
    }

    public void submmitJob(Runnable job) {
        // A null job is ignored, since execute would throw on it.
        if (job != null) {
            mExecutor.execute(job);
        }
    }
}

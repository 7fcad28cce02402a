/*
 * Runs general background jobs on one lazily created executor of four threads with an unbounded
 * FIFO queue. NamedFactory supplies the threads for this pool and for PicThreadPool. The singleton
 * is created under the class lock on first getInstance.
 */
package com.galnotor.common.thread;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 通用后台任务线程池(文件删除、图片解码、保存等)。
 * Jobs are queued as they are, not wrapped, so removeJob can take back a job that has not
 * started yet. A job that is already running is not interrupted.
 */
public class ThreadPool {

    private static final int POOL_SIZE = 4;

    private static ThreadPool instance;

    private final ThreadPoolExecutor mExecutor;

    public static synchronized ThreadPool getInstance() {
        if (instance == null) {
            instance = new ThreadPool();
        }
        return instance;
    }

    private ThreadPool() {
        // Both sizes are 4, so a fifth job waits in the queue rather than getting a new thread.
        // Idle threads time out after 60 s and are recreated on demand.
        mExecutor = new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new NamedFactory("ThreadPool"));
        mExecutor.allowCoreThreadTimeOut(true);
    }

    public void submmitJob(Runnable job) {
        if (job != null) {
            mExecutor.execute(job);
        }
    }

    /**
     * 移除尚未执行的任务
     */
    public void removeJob(Runnable job) {
        if (job != null) {
            // Matches the queued Runnable with equals; for a job that has started or already
            // finished this does nothing.
            mExecutor.remove(job);
        }
    }

    /**
     * Daemon threads with a numbered name, shared by ThreadPool and PicThreadPool.
     */
    static class NamedFactory implements ThreadFactory {
        private final String mName;
        /**
         * The counter lives as long as the factory, so a thread recreated after a timeout takes
         * the next number, e.g. ThreadPool-5 once the first four have died.
         */
        private final AtomicInteger mCount = new AtomicInteger();

        NamedFactory(String name) {
            mName = name;
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, mName + "-" + mCount.incrementAndGet());
            // Daemon threads do not keep the process alive, so queued jobs can be lost when it
            // exits.
            t.setDaemon(true);
            return t;
        }
    }
}

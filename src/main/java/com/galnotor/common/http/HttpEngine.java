/*
 * Holds the chosen server environment as a lazily loaded static index, plus a single-thread
 * executor for tasks. getDevIndex loads the stored choice on first use and treats an unreadable
 * one as official, so isOffical and getRefer work before loadDev is ever called. changeDev updates
 * and stores the index, and raises mIsChange only when the value actually changes. addTask queues
 * work on the executor, whose daemon thread ends after a minute idle.
 */
package com.galnotor.common.http;

import com.galnotor.android.common.Common;
import com.galnotor.android.common.Global;
import com.galnotor.android.file.SharePreDev;
import com.galnotor.android.util.MyLog;
import com.galnotor.common.common.NetCommon;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The server environment and the runner of V2 tasks.
 * The environment is the index DialogDevSelect stores through SharePreDev: 0 the official server
 * (Common.TEST_URL), 1 the dev server. getRefer gives the base URL that relative request paths
 * are appended to. addTask runs a task's doTask on a worker thread; the task itself posts its
 * result back to the UI thread.
 */
public class HttpEngine {

    private static final String TAG = "HttpEngine";

    /**
     * Base URL of the dev environment, one per interface type (only type 0 exists).
     */
    private static final String[] REFERS_DEV = {
            "http://dev.loanapp.example"
    };

    /**
     * One worker: HttpUtils shares one Apache client whose connection manager holds a single
     * connection, so the tasks run one after another.
     */
    private static final int POOL_SIZE = 1;

    /**
     * Set when changeDev switches the environment; HttpUtils then builds a new client and
     * clears it.
     */
    public static boolean mIsChange;

    /**
     * Current environment index; -1 until read from SharePreDev.
     */
    private static volatile int mDevIndex = -1;

    private static HttpEngine instance;

    /**
     * One core thread and an unbounded queue: tasks run in submission order, and addTask neither
     * blocks nor rejects.
     */
    private final ThreadPoolExecutor mExecutor;

    /**
     * Synchronized so that two first calls cannot create two executors.
     */
    public static synchronized HttpEngine getInstance() {
        if (instance == null) {
            instance = new HttpEngine();
        }
        return instance;
    }

    private HttpEngine() {
        // Core and maximum are both 1, and the queue is unbounded, so extra tasks wait in the
        // queue.
        mExecutor = new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                    private final AtomicInteger mCount = new AtomicInteger();

                    @Override
                    public Thread newThread(Runnable r) {
                        Thread t = new Thread(r, TAG + "-" + mCount.incrementAndGet());
                        // Daemon threads do not keep the process alive.
                        t.setDaemon(true);
                        return t;
                    }
                });
        // The single thread may exit after 60 seconds idle. The next task starts a new one,
        // numbered by mCount, for example HttpEngine-2.
        mExecutor.allowCoreThreadTimeOut(true);
    }

    /**
     * 读取保存的服务器环境
     */
    public void loadDev() {
        // Without a context the index stays -1, and the next getDevIndex tries again.
        if (Global.getContext() != null) {
            mDevIndex = new SharePreDev().getDevIndex();
        }
    }

    /**
     * 切换服务器环境 (0 正式, 1 测试) and store the choice.
     */
    public void changeDev(int index) {
        // The comparison runs before the assignment, so choosing the environment that is already
        // active does not force a new client.
        if (index != getDevIndex()) {
            mIsChange = true;
        }
        mDevIndex = index;
        new SharePreDev().saveDevIndex(index);
        MyLog.debug(TAG, "[changeDev] index:" + index);
    }

    /**
     * Base URL of interface type index in the current environment, e.g.
     * "https://svc.app.loanapp.example" for 0 on the official server.
     */
    public String getRefer(int index) {
        if (isOffical()) {
            // Read at each call, so the value Common.TEST_URL holds now is used.
            return Common.TEST_URL;
        }
        // Any index other than the official one selects the dev table.
        return REFERS_DEV[index];
    }

    /**
     * 是否为正式环境: index 0, as DialogDevSelect labels it (official too while the stored choice
     * cannot be read yet).
     */
    public static boolean isOffical() {
        return getDevIndex() == NetCommon.NET_TYPE_INDEX_OFFICAL;
    }

    /**
     * Runs task.doTask() off the main thread.
     */
    public void addTask(final HttpBaseTask<?> task) {
        if (task == null) {
            return;
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Exceptions from doTask are logged rather than propagated, so one failing
                    // task does not end the worker thread.
                    task.doTask();
                } catch (Exception e) {
                    MyLog.error(TAG, e);
                }
            }
        });
    }

    private static int getDevIndex() {
        if (mDevIndex < 0) {
            getInstance().loadDev();
        }
        // Falls back to official while the index is still unread, without storing that fallback,
        // so a later call can still load the saved choice.
        return (mDevIndex < 0) ? NetCommon.NET_TYPE_INDEX_OFFICAL : mDevIndex;
    }
}

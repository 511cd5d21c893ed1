/*
 * Builds single-thread executors: each call returns a new pool with one thread, an unbounded queue
 * and threads named from the given format via Guava's ThreadFactoryBuilder, so tasks run one at a
 * time in submission order.
 */
package com.gartedor.libcommon.thread;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 功能描述：创建单线程线程池的工厂类
 * 文件名：com.gartedor.libcommon.thread.CommonThreadFactory
 */
public final class CommonThreadFactory {

    private CommonThreadFactory() {
        throw new IllegalStateException("no can do!");
    }

    /**
     * 获取单例线程池
     */
    public static ExecutorService getSingletonThreadPool() {
        return getSingletonThreadPool("why_common");
    }

    /**
     * 根据名字创建单线程线程池
     *
     * @param name 线程池名字
     */
    public static ExecutorService getSingletonThreadPool(String name) {
        // The name is used as a format string with the thread index as argument, so "io-%d" gives
        // "io-0"; an invalid format makes build throw.
        ThreadFactory why_common = new ThreadFactoryBuilder().setNameFormat(name).build();
        // With an unbounded queue, AbortPolicy only rejects tasks after shutdown.
        return new ThreadPoolExecutor(1, 1,
                0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(), why_common,
                new ThreadPoolExecutor.AbortPolicy());
    }
}

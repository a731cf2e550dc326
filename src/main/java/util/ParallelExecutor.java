/*
 * Provides two lazily built thread pools sharing one factory that names threads "ParallelThread
 * #n" from a single counter. The default ParallelExecutor keeps one core thread, grows to 20 and
 * queues nothing. A task arriving while all 20 are busy is therefore rejected, and
 * SerialFallbackHandler passes it to the second pool. That pool has zero core threads and an
 * unbounded queue, so it runs its tasks on one thread at a time.
 */
package util;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ParallelExecutor extends ThreadPoolExecutor {
    public static final ThreadFactory THREAD_FACTORY;
    /**
     * Built only on the first get, by which time the static block has set THREAD_FACTORY.
     */
    public static final CachedTask<Void, Executor> POOL_EXECUTOR_HOLDER = new CachedTask() {
        public final Executor compute(Object[] params) {
            return new ThreadPoolExecutor(0, 5, 3L, TimeUnit.SECONDS, new LinkedBlockingQueue(), ParallelExecutor.THREAD_FACTORY);
        }
    };
    public static final RejectedExecutionHandler REJECTION_HANDLER;
    public static final CachedTask<Void, ParallelExecutor> DEFAULT_EXECUTOR_HOLDER;

    public ParallelExecutor() {
        super(1, 20, 3L, TimeUnit.SECONDS, new SynchronousQueue(), THREAD_FACTORY, REJECTION_HANDLER);
    }

    static {
        THREAD_FACTORY = new ThreadFactory() {
            public final AtomicInteger threadCount = new AtomicInteger();

            public final Thread newThread(Runnable runnable) {
                return new Thread(runnable, new StringBuilder("ParallelThread #").append(this.threadCount.incrementAndGet()).toString());
            }
        };
        REJECTION_HANDLER = SerialFallbackHandler.INSTANCE;
        DEFAULT_EXECUTOR_HOLDER = new CachedTask() {
            public final ParallelExecutor compute(Object[] params) {
                return new ParallelExecutor();
            }
        };
    }
}

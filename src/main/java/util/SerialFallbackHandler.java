package util;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

// Hands tasks rejected by a pool over to the shared pool executor.
public final class SerialFallbackHandler implements RejectedExecutionHandler {
    public static final SerialFallbackHandler INSTANCE = new SerialFallbackHandler();

    public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
        // That pool has zero core threads and an unbounded queue, so it runs the handed-over tasks
        // one at a time.
        ParallelExecutor.POOL_EXECUTOR_HOLDER.get(new Void[0]).execute(runnable);
    }
}

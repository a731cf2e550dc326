package reactive;

import org.reactivestreams.Publisher;

/**
 * Publisher 的抽象基类。
 * @param <T> the value type
 */
public abstract class BaseFlowable<T> implements Publisher<T> {

    public static final int defaultMode;
    static {
        // defaultMode is fixed at 0 once the class loads.
        defaultMode = 0;
        // the configured buffer size is computed but not kept
        Math.max(1, Integer.getInteger("rx2.buffer-size", 128));
    }
}

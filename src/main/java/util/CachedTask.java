package util;

// Computes its result on the first call and returns the cached result afterwards.
public abstract class CachedTask<Params, Result> {

    @SafeVarargs
    public final Result get(Params... params) {
        // Double-checked on a volatile field. Params matter only on the call that computes, and a
        // null result is computed again on the next call.
        if (this.result == null) {
            synchronized (this) {
                if (this.result == null) {
                    this.result = this.compute(params);
                }
            }
        }
        return this.result;
    }

    public volatile Result result;

    public abstract Result compute(Params... params);
}

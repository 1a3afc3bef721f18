package app.util;

/**
 * A value made by {@link #create} on the first {@link #get}; later calls return the same value.
 */
public abstract class LazyValue<T> {
    private volatile boolean created;
    private T value;

    public abstract T create(Object[] objs);

    public final T get(Object... objs) {
        if (!created) {
            synchronized (this) {
                if (!created) {
                    value = create(objs);
                    created = true;
                }
            }
        }
        return value;
    }
}

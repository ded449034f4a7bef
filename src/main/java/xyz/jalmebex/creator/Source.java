package xyz.jalmebex.creator;

/**
 * Hands out a known number of items in order. The user calls prepare once, then next at most
 * size() times, giving each item back through release when done with it, and finish at the end.
 */
public interface Source<T> {

    /** Called once before the first next. */
    void prepare();

    /** The next item, in order. */
    T next();

    /** Gives back an item that next returned, once it has been used. */
    void release(T item);

    /** Called once after the last item, whether or not all were taken. */
    void finish();

    /** The number of items next can hand out. */
    int size();
}

package unnamed;

/**
 * Receives the data of a successful {status, data} reply, or the status and error text of any
 * other reply.
 */
public abstract class ResultModelCallback<T> {
    public abstract void accept(T t);

    public abstract void process(int status, String msg);
}

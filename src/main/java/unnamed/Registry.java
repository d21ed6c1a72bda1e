package unnamed;

public interface Registry<I> {
    I lookup(String name);
}

package unnamed;

public class ProjectMenuApiFactory {
    public static ProjectMenuApi create() {
        // Returns a new ProjectMenuApi on every call; nothing is shared.
        return new ProjectMenuApiImpl();
    }
}

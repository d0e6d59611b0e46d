package core;

/** Where a scene's image files lie: paths in the scene XML are relative to basePath. */
public class AnimationConfig {

    public final String basePath;

    public AnimationConfig(String basePath) {
        this.basePath = basePath == null ? "" : basePath;
    }
}

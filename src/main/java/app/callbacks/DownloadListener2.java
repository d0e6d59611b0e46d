package app.callbacks;

/**
 * Told how a download goes: its progress, its failure and where the finished file is.
 */
public interface DownloadListener2 {
    void O0ooOO(int progress);

    void OOOOOOO();

    void O0O0Oo(String path, String name, String version);
}

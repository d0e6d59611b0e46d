package app.callback;

import org.json.JSONObject;

import events.UploadListener;

/**
 * Mixes storage, logging and reporting. getJson returns an int while loadJson returns a
 * JSONObject, despite their similar names.
 */
public interface DataStore {

    void clear();

    void log(int reason, String originPage, String targetPage);

    void setLevel(int level, String title);

    boolean hasKey(String exp);

    int getJson(String uploadError, String url);

    JSONObject loadJson(String key, boolean refresh);

    void report(UploadListener uploadFile, int compressionRate, String filePath, String tempDir);

    boolean isEnabled();

    boolean check(boolean typeReSave, String fromExisted, String finalFilePath);
}

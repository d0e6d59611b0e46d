package app.callback;

import org.json.JSONObject;

import app.events.ProgressListener;

/**
 * Mixes storage, logging and reporting. The methods carry the names that the implementers' native
 * bodies bind to: OOOOOOO (getJson) returns an int while O0O0Oo (loadJson) returns a JSONObject.
 */
public interface DataStore {

    void OOOOOo();

    void OOO0OOO(int reason, String originPage, String targetPage);

    void o0Oo0o0(int level, String title);

    boolean o0O0OO(String exp);

    int OOOOOOO(String uploadError, String url);

    JSONObject O0O0Oo(String key, boolean refresh);

    void O0ooOO(ProgressListener uploadFile, int compressionRate, String filePath, String tempDir);

    boolean O0o0oO0();

    boolean oO0O0O(boolean typeReSave, String fromExisted, String finalFilePath);
}

/*
 * Checks an app's setup against an expected-configuration asset. doTask reads that asset into
 * memory, hands it to ManifestParser to get a ManifestInfo, and loads the installed package's
 * AppManifest through PackageInfoLoader. It then runs a fixed sequence of checks, each appending
 * messages to the shared errors list. The checks cover activities, intent filters, services,
 * receivers, meta-data and resources, plus a second asset's JSON when MiitHelper.isOutward() is
 * true. reportErrors runs from a finally block, so it logs a summary even after an early return,
 * and it throws IllegalArgumentException when any error was collected.
 */
package com.vivo.unionsdk.manifest;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.BaseBundle;
import android.text.TextUtils;

import com.vivo.unionsdk.AppManifest;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.MiitHelper;
import com.vivo.unionsdk.utils.SafetyTask;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 比对assets，Manifest，包信息，输出结论
 *
 */
class AssetConfigChecker extends SafetyTask {
    /**
     * Shared sink for every check's messages: each check only appends, and reportErrors reads it
     * last. It is never cleared, so a second doTask call on the same instance would report earlier
     * messages again.
     */
    private ArrayList<String> errors = new ArrayList<>();
    private Context context;

    public AssetConfigChecker(Context context) {
        // Only the application context is kept, so the task holds no reference to the caller's own
        // context.
        this.context = context.getApplicationContext();
    }

    @Override
    public void doTask() {
        // Declared outside the try so the finally block can close it; it stays null if opening the
        // asset fails.
        InputStream assetIn = null;
        try {
            try {
                assetIn = context.getAssets().open(StringDecryptor.decryptString(new byte[]{}, 175));
            } catch (IOException e) {
                LOG.e(XorDecoder.decryptString(new byte[]{}, 173), StringDecryptor.decryptString(new byte[]{}, 156), e);
            }
            // A failed open only logs inside the catch, so this null test is what records the
            // missing asset as an error before stopping.
            if (assetIn == null) {
                errors.add(StringDecryptor.decryptString(new byte[]{}, 163));
                return;
            }
            byte[] data = null;
            try {
                data = readStream(assetIn);
            } catch (IOException e) {
                LOG.e(StringDecryptor.decryptString(new byte[]{}, 2), StringDecryptor.decryptString(new byte[]{}, 109), e);
            }
            // readStream returns an empty array, not null, for an empty asset, so data is null
            // only when reading threw. That path logs but adds nothing to errors, so the report
            // that follows lists no error for it.
            if (data == null) {
                LOG.e(XorDecoder.decryptString(new byte[]{}, 58), StringDecryptor.decryptString(new byte[]{}, 106));
                return;
            }
            // The parser gets a fresh in-memory stream over the bytes, so it never touches the
            // asset stream that the finally block closes.
            ManifestInfo manifestInfo = ManifestParser.parse(context, new ByteArrayInputStream(data));
            if (manifestInfo == null) {
                errors.add(XorDecoder.decryptString(new byte[]{}, 129));
                return;
            }
            // Both the expected configuration and the installed package info must be present.
            // Without either, none of the checks below can run, so one error is added and the
            // method returns.
            AppManifest appManifest = PackageInfoLoader.loadPackageInfo(context);
            if (appManifest == null) {
                errors.add(XorDecoder.decryptString(new byte[]{}, 251));
                return;
            }
            // 先检查Activity
            checkActivities(manifestInfo, appManifest);
            // 检查Services
            checkForbiddenServices(manifestInfo, appManifest);
            // 检查Activities
            checkForbiddenActivities(manifestInfo, appManifest);
            // 检查Services异常
            checkMissingServices(manifestInfo, appManifest);
            // 检查MetaData
            checkMetaData(manifestInfo, appManifest);
            // 检测打包内外部方式
            checkOutward();
            // 检查Resources
            checkResources(manifestInfo);
        } finally {
            // The stream is closed whether or not the checks finished. reportErrors follows and
            // may throw, which would replace any exception already raised in the try block.
            FileUtils.closeQuietly(assetIn);
            // 输出结果
            reportErrors();
        }
    }

    /**
     * Read the bytes from a stream and return them.
     */
    private static byte[] readStream(InputStream inputStream) throws IOException {
        // Copies in 4096-byte chunks until read returns -1; a 10000-byte asset takes reads of
        // 4096, 4096 and 1808 bytes. The stream is not closed here; doTask closes it.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int len;
        while ((len = inputStream.read(buf)) != -1) {
            bos.write(buf, 0, len);
        }
        return bos.toByteArray();
    }

    /**
     * 检查服务
     */
    private void checkMissingServices(ManifestInfo manifestInfo, AppManifest appManifest) {
        // Each service listed in the expected configuration must appear by name in the installed
        // package's service map. A name with no entry adds one error carrying that name, and an
        // empty list adds nothing.
        ArrayList<ComponentInfo> emptyServices = manifestInfo.getServices();
        Map<String, ComponentInfo> services = appManifest.getServices();

        ComponentInfo componentInfo;
        String serviceName;
        for (ComponentInfo its : emptyServices) {
            serviceName = its.getName();
            componentInfo = services.get(serviceName);
            if (componentInfo == null) {
                errors.add(XorDecoder.decryptString(new byte[]{}, 114) + serviceName);
            }
        }
    }

    /**
     * 检查元数据
     */
    private void checkMetaData(ManifestInfo manifestInfo, AppManifest appManifest) {
        ArrayList<ExtraEntry> metaDataList = manifestInfo.getMetaData();
        BaseBundle appMetaDataBundle = appManifest.getMetaData();

        String name;
        String subChannelExist;
        String subChannelInApk;
        if (!metaDataList.isEmpty()) {
            // With no meta-data bundle in the package, every expected entry is reported as
            // missing.
            if (appMetaDataBundle == null) {
                for (ExtraEntry its : metaDataList) {
                    name = its.getName();
                    errors.add(XorDecoder.decryptString(new byte[]{}, 221) + name);
                }
            } else {
                for (ExtraEntry its : metaDataList) {
                    // 检测 metaData
                    name = its.getName();
                    subChannelExist = its.getValue();
                    subChannelInApk = appMetaDataBundle.getString(name);
                    // An absent or empty value in the package counts as missing, whatever value
                    // was expected.
                    if (TextUtils.isEmpty(subChannelInApk)) {
                        errors.add(StringDecryptor.decryptString(new byte[]{}, 52) + name);
                    } else {
                        // An empty expected value only requires the key to be present. A non-empty
                        // one must also equal the package's value exactly; expected "A" against
                        // "B" adds a mismatch error.
                        if (!TextUtils.isEmpty(subChannelExist)) {
                            if (!subChannelExist.equals(subChannelInApk)) {
                                errors.add(XorDecoder.decryptString(new byte[]{}, 117) + name);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 检查不合法的Receiver
     */
    private void checkForbiddenServices(ManifestInfo manifestInfo, AppManifest appManifest) {
        // Names listed as forbidden are looked up in the package's receiver map. Any name that is
        // found adds an error, so this check passes only when none of them are registered.
        ArrayList<ComponentInfo> forbiddenServices = manifestInfo.getForbiddenServices();
        Map<String, ComponentInfo> receivers = appManifest.getReceivers();

        ComponentInfo componentInfo;
        String serviceName;
        for (ComponentInfo its : forbiddenServices) {
            serviceName = its.getName();
            componentInfo = receivers.get(serviceName);
            if (componentInfo != null) {
                errors.add(XorDecoder.decryptString(new byte[]{}, 70) + serviceName);
            }
        }
    }

    /**
     * 检查Resources
     */
    private void checkResources(ManifestInfo manifestInfo) {
        ArrayList<String> drawables = manifestInfo.getDrawables();
        ArrayList<String> layouts = manifestInfo.getLayouts();
        ArrayList<String> strings = manifestInfo.getStrings();

        // Each name is looked up with getIdentifier in the app's own package, which returns 0 for
        // a name it cannot find. An id above zero means the resource exists, and that adds an
        // error, so these lists hold names that must not be present.
        for (String its : drawables) {
            Resources resources = context.getResources();
            String packageName = context.getPackageName();
            int drawableId = resources.getIdentifier(its, StringDecryptor.decryptString(new byte[]{}, 6), packageName);
            if (drawableId > 0) {
                errors.add(XorDecoder.decryptString(new byte[]{}, 108) + its);
            }
        }

        for (String its : layouts) {
            Resources resources = context.getResources();
            String packageName = context.getPackageName();
            int layoutId = resources.getIdentifier(its, StringDecryptor.decryptString(new byte[]{}, 157), packageName);
            if (layoutId > 0) {
                errors.add(XorDecoder.decryptString(new byte[]{}, 126) + its);
            }
        }

        for (String its : strings) {
            Resources resources = context.getResources();
            String packageName = context.getPackageName();
            int stringId = resources.getIdentifier(its, XorDecoder.decryptString(new byte[]{}, 104), packageName);
            if (stringId > 0) {
                errors.add(StringDecryptor.decryptString(new byte[]{}, 225) + its);
            }
        }
    }

    /**
     * 检测assets中和manifest的比对
     */
    private void checkActivities(ManifestInfo manifestInfo, AppManifest appManifest) {
        ArrayList<ActivityComponent> assetsActivities = manifestInfo.getActivities();
        ArrayList<ActivityComponent> emptyActivityComponent = manifestInfo.getEmptyActivities();
        Map<String, ActivityComponent> appActivities = appManifest.getActivities();

        ActivityComponent activityComponent;
        ActivityComponent activityComponent2;
        String activityName;

        // Every expected activity must be registered, and a registered one must also have the same
        // theme. Intent filters are compared only when the themes agree, so one activity yields at
        // most one error from this loop.
        for (ActivityComponent its : assetsActivities) {
            activityName = its.getName();
            activityComponent2 = appActivities.get(activityName);
            if (activityComponent2 == null) {
                errors.add(XorDecoder.decryptString(new byte[]{}, 196) + activityName);
            } else {
                if (its.getTheme() != activityComponent2.getTheme()) {
                    errors.add(StringDecryptor.decryptString(new byte[]{}, 21) + activityName);
                } else {
                    compareIntentFilters(its.getIntentFilters(), activityComponent2.getIntentFilters(), activityName);
                }
            }
        }
        // Activities in this second list must not be registered; finding one by name adds an
        // error.
        for (ActivityComponent its : emptyActivityComponent) {
            activityName = its.getName();
            activityComponent = appActivities.get(activityName);
            if (activityComponent != null) {
                errors.add(StringDecryptor.decryptString(new byte[]{}, 77) + activityName);
            }
        }

    }

    private void checkForbiddenActivities(ManifestInfo manifestInfo, AppManifest appManifest) {
        ArrayList<ActivityComponent> forbiddenActivities = manifestInfo.getForbiddenActivities();
        // Uses getRegisteredActivities, a separate map from the getActivities one used by
        // checkActivities.
        Map<String, ActivityComponent> activities = appManifest.getRegisteredActivities();

        ActivityComponent activityComponent;
        String activityName;
        for (ActivityComponent its : forbiddenActivities) {
            activityName = its.getName();
            activityComponent = activities.get(activityName);
            if (activityComponent != null) {
                errors.add(StringDecryptor.decryptString(new byte[]{}, 141) + activityName);
            }
        }
    }

    /**
     * 检测是不是内部打包
     */
    private void checkOutward() {
        // The whole check is skipped unless MiitHelper.isOutward() is true.
        if (!MiitHelper.isOutward()) {
            return;
        }
        InputStream is = null;
        try {
            is = context.getAssets().open(XorDecoder.decryptString(new byte[]{}, 82));
            if (is == null) {
                errors.add(StringDecryptor.decryptString(new byte[]{}, 140));
                return;
            }
            BufferedReader in = new BufferedReader(new InputStreamReader(is));
            String line;
            StringBuilder buffer = new StringBuilder();
            // readLine drops line breaks, and the lines are appended directly before the whole
            // text is parsed as one JSON object.
            while ((line = in.readLine()) != null) {
                buffer.append(line);
            }
            JSONObject jsonObject = new JSONObject(buffer.toString());
            // Walks three nested levels, each value being a JSON string that is parsed again. The
            // check passes, by returning early, only when the innermost value is non-empty and
            // differs from one fixed string. An empty value at any level, or an innermost value
            // equal to that string, falls through to the error below.
            String data = JsonParser.getString(jsonObject, StringDecryptor.decryptString(new byte[]{}, 81));
            if (!TextUtils.isEmpty(data)) {
                jsonObject = new JSONObject(data);
                data = JsonParser.getString(jsonObject, StringDecryptor.decryptString(new byte[]{}, 3));
                if (!TextUtils.isEmpty(data)) {
                    jsonObject = new JSONObject(data);
                    data = JsonParser.getString(jsonObject, XorDecoder.decryptString(new byte[]{}, 116));
                    if (!TextUtils.isEmpty(data) && !data.equals(StringDecryptor.decryptString(new byte[]{}, 12))) {
                        return;
                    }
                }
            }
            errors.add(StringDecryptor.decryptString(new byte[]{}, 179));
        } catch (IOException e) {
            LOG.e(StringDecryptor.decryptString(new byte[]{}, 160), XorDecoder.decryptString(new byte[]{}, 67), e);
            // 只有打开文件失败时才记录错误
            if (is == null) {
                errors.add(XorDecoder.decryptString(new byte[]{}, 182));
            }
        } catch (JSONException e) {
            // Malformed JSON is only logged and adds no error, so the report does not reflect it.
            LOG.e(XorDecoder.decryptString(new byte[]{}, 79), XorDecoder.decryptString(new byte[]{}, 92), e);
        } finally {
            // Closing happens here for every path, including the early return; a failure to close
            // is ignored.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }

    }

    /**
     * Starts each miss list as a full copy of the other side and removes every filter that finds a
     * match, so whatever is left is unmatched. Example: list1 = [A, B] and list2 = [B2], where B
     * matches B2. missIn1 loses B2 and becomes empty, while missIn2 loses B and keeps A, so one
     * error is added for the activity.
     */
    private void compareIntentFilters(ArrayList<IntentFilter> list1, ArrayList<IntentFilter> list2, String activityName) {
        ArrayList<IntentFilter> missIn1 = new ArrayList<>();
        ArrayList<IntentFilter> missIn2 = new ArrayList<>();
        boolean mapNotMatching;

        int size1 = list1.size();
        int size2 = list2.size();
        // When one side is empty, all of the other side's filters are unmatched without any
        // comparison. If both are empty, both miss lists stay empty and no error is added.
        if (size1 == 0) {
            missIn1.addAll(list2);
        } else if (size2 == 0) {
            missIn2.addAll(list1);
        } else {
            missIn2.addAll(list1);
            missIn1.addAll(list2);

            for (int i = 0; i < size1; i++) {
                IntentFilter intentFilterMatch1 = list1.get(i);
                mapNotMatching = false;
                //与list2中的逐一比较
                for (int j = 0; j < size2; j++) {
                    IntentFilter intentFilterMatch2 = list2.get(j);
                    // 如果有匹配上的
                    if (filtersMatch(intentFilterMatch1, intentFilterMatch2)) {
                        // The flag becomes true once any filter in list2 matches, and a single
                        // filter from list1 may clear several filters from missIn1.
                        mapNotMatching = true;
                        // 移除list2中的
                        missIn1.remove(intentFilterMatch2);
                    }
                }
                if (mapNotMatching) {
                    // 移除list1
                    missIn2.remove(intentFilterMatch1);
                }
            }
        }
        // 剩下的就是未匹配上的条件
        if (missIn1.size() > 0 || missIn2.size() > 0) {
            errors.add(StringDecryptor.decryptString(new byte[]{}, 139) + activityName);
        }
    }

    // Two filters match only if their actions, categories, data schemes, authorities and paths all match.
    private boolean filtersMatch(IntentFilter intentFilterMatch1, IntentFilter intentFilterMatch2) {

        // Parts are checked in the order actions, categories, schemes, authorities, paths,
        // stopping at the first one that differs.
        if (!filterPartMatches(intentFilterMatch1, intentFilterMatch2, 0)) {
            return false;
        }
        if (!filterPartMatches(intentFilterMatch1, intentFilterMatch2, 1)) {
            return false;
        }
        if (!filterPartMatches(intentFilterMatch1, intentFilterMatch2, 2)) {
            return false;
        }
        if (!filterPartMatches(intentFilterMatch1, intentFilterMatch2, 3)) {
            return false;
        }
        if (!filterPartMatches(intentFilterMatch1, intentFilterMatch2, 4)) {
            return false;
        }

        return true;

    }

    /**
     * Equal counts are required first. Then each entry of the first filter must equal some entry
     * of the second, so order does not matter: actions [x, y] against [y, x] match. Duplicates are
     * not paired one-to-one: [x, x] against [x, y] also matches, because both x entries find the
     * same x. A mode outside 0 to 4 leaves both counts at 0 and returns true.
     */
    private boolean filterPartMatches(IntentFilter intentFilterMatch1, IntentFilter intentFilterMatch2, int mode) {
        int count1 = 0;
        int count2 = 0;
        if (mode == 0) {
            count1 = intentFilterMatch1.countActions();
            count2 = intentFilterMatch2.countActions();
        } else if (mode == 1) {
            count1 = intentFilterMatch1.countCategories();
            count2 = intentFilterMatch2.countCategories();
        } else if (mode == 2) {
            count1 = intentFilterMatch1.countDataSchemes();
            count2 = intentFilterMatch2.countDataSchemes();
        } else if (mode == 3) {
            count1 = intentFilterMatch1.countDataAuthorities();
            count2 = intentFilterMatch2.countDataAuthorities();
        } else if (mode == 4) {
            count1 = intentFilterMatch1.countDataPaths();
            count2 = intentFilterMatch2.countDataPaths();
        }
        if (count1 != count2) {
            return false;
        }

        for (int i = 0; i < count1; i++) {
            String action1 = null;
            boolean actionItem = false;
            // list1
            for (int j = 0; j < count2; j++) {
                String action2 = null;
                if (mode == 0) {
                    action1 = intentFilterMatch1.getAction(i);
                    action2 = intentFilterMatch2.getAction(j);
                } else if (mode == 1) {
                    action1 = intentFilterMatch1.getCategory(i);
                    action2 = intentFilterMatch2.getCategory(j);
                } else if (mode == 2) {
                    action1 = intentFilterMatch1.getDataScheme(i);
                    action2 = intentFilterMatch2.getDataScheme(j);
                } else if (mode == 3) {
                    // Authorities are compared by host alone and paths by path string alone, so
                    // ports and path pattern types take no part in the comparison.
                    action1 = intentFilterMatch1.getDataAuthority(i).getHost();
                    action2 = intentFilterMatch2.getDataAuthority(j).getHost();
                } else if (mode == 4) {
                    action1 = intentFilterMatch1.getDataPath(i).getPath();
                    action2 = intentFilterMatch2.getDataPath(j).getPath();
                }

                // One equal pair is enough to mark entry i as found; the inner loop keeps
                // scanning, but the result does not change.
                if (action1.equals(action2)) {
                    actionItem = true;
                }
            }

            if (!actionItem) {
                return false;
            }

        }
        return true;
    }

    private void reportErrors() {

        StringBuilder stringBuilder = new StringBuilder();

        // Each message is followed by the same separator string.
        for (String its : errors) {
            stringBuilder.append(its + XorDecoder.decryptString(new byte[]{}, 14));
        }
        // The builder is empty only when no errors were collected; a fixed default text is then
        // logged in its place.
        if (TextUtils.isEmpty(stringBuilder.toString())) {
            stringBuilder.append(XorDecoder.decryptString(new byte[]{}, 194));
        }
        String result = StringDecryptor.decryptString(new byte[]{}, 41) + stringBuilder.toString() + XorDecoder.decryptString(new byte[]{}, 107);
        LOG.i(StringDecryptor.decryptString(new byte[]{}, 115), result);
        // The summary is always logged first. The exception is thrown only when at least one error
        // exists, and because this runs in doTask's finally block, it escapes doTask.
        if (!errors.isEmpty()) {
            throw new IllegalArgumentException(XorDecoder.decryptString(new byte[]{}, 226) + stringBuilder.toString() + XorDecoder.decryptString(new byte[]{}, 166));
        }
    }


}

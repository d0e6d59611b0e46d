/*
 * Inspects a clicked Android view and its ancestors to report class names, alpha percentages,
 * screen bounds, effective visibility, and which siblings at each level overlap it. Most methods
 * share one upward walk: start at the view and step to getParent() while that parent is a
 * ViewGroup, so the walk stops at the hierarchy root. Overlap checks compare absolute-valued
 * global visible rects and only scan children after the current one in each parent, which the
 * default drawing order draws above it. Alpha 0 is reported as 100 throughout. A separate helper
 * compares an ad's click count against a configured limit.
 */
package com.vivo.mobilead.util.viewcheck;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 视图层级描述、透明度、可见性与遮挡检测工具
 */
public class ViewTreeUtils {

    /**
     * 参数为空、未设置限制（-1）、adDetail 为空或豁免、或计数小于限制时返回 true
     */
    public static boolean isWithinClickLimit(AdModel adModel, AdClickInfo clickInfo) {
        // A clickLimit of -1 means unlimited, so any missing input passes rather than blocking the
        // click.
        if (adModel == null || clickInfo == null || clickInfo.clickLimit == -1) {
            return true;
        }
        AdDetail adDetail = adModel.getAdDetail();
        if (adDetail == null || adDetail.isLimitExempt()) {
            return true;
        }
        // Strictly less: with a click count of 3 and a limit of 3 the result is false.
        return adDetail.getClickCount() < clickInfo.clickLimit;
    }

    /**
     * 生成层级链描述：自身及各祖先的类名与透明度（百分比）
     */
    public static String describeViewChain(View clickedView) {
        if (clickedView == null || clickedView.getVisibility() != View.VISIBLE) {
            return "";
        }

        StringBuilder chainBuilder = new StringBuilder();
        chainBuilder.append(describeViewWithAlpha(clickedView));

        View currentParent = clickedView;
        // Stops when the parent is not a ViewGroup, such as at the hierarchy root, so the root's
        // parent is never described.
        while (currentParent.getParent() instanceof ViewGroup) {
            currentParent = (ViewGroup) currentParent.getParent();
            chainBuilder.append(StringDecryptor.decryptString(new byte[]{}, 150));
            // Alpha 0 is reported as 100, so a fully transparent ancestor looks opaque in the
            // chain.
            float parentAlpha = currentParent.getAlpha() == 0.0F
                    ? 1.0F
                    : currentParent.getAlpha();
            chainBuilder.append(currentParent.getClass().getSimpleName())
                    .append(StringDecryptor.decryptString(new byte[]{}, 217))
                    .append((int) (parentAlpha * 100));
        }

        return chainBuilder.toString();
    }

    /**
     * 返回 view 自身的透明度（百分比，alpha 为 0 时按 100 计），失败时返回 -1
     */
    public static int getAncestorAlphaPercent(View clickedView) {
        if (clickedView == null) {
            return -1;
        }
        try {
            // The ancestor loop below does not change viewAlpha, so the result is the view's own
            // alpha; for example, 0.5 gives 50.
            float viewAlpha = clickedView.getAlpha() == 0.0F
                    ? 1.0F
                    : clickedView.getAlpha();
            // 逐层向上，遇到 alpha 小于当前值的祖先即停止
            View currentParent = clickedView;
            while (currentParent.getParent() instanceof ViewGroup) {
                currentParent = (ViewGroup) currentParent.getParent();
                if (currentParent.getAlpha() < viewAlpha) {
                    break;
                }
            }
            return (int) (viewAlpha * 100);
        } catch (Exception e) {
            // Any exception from the view calls is reported as -1, the same value as a null view.
            return -1;
        }
    }

    /**
     * 返回 clickedView 自身的透明度（百分比），-1 表示 view 为 null 或不可见
     */
    public static int getAlphaPercent(View clickedView) {
        if (clickedView == null || clickedView.getVisibility() != View.VISIBLE) {
            return -1;
        }
        // Unlike getAncestorAlphaPercent, this also returns -1 for a view that is not VISIBLE.
        float alpha = clickedView.getAlpha() == 0.0F
                ? 1.0F
                : clickedView.getAlpha();
        return (int) (alpha * 100);
    }

    /**
     * 返回各层中排在其后且与 view 可见区域相交的兄弟元素（JSONArray 格式，每项为 {类名: 坐标描述}），
     * view 不可见或任一祖先不可见时返回 null
     */
    public static JSONArray getOverlappingSiblingsJson(View clickedView) {
        if (clickedView == null || clickedView.getVisibility() != View.VISIBLE) {
            return null;
        }
        // A view that is VISIBLE but fully clipped or off screen has no visible rect and yields
        // null instead of an empty array.
        if (!clickedView.getGlobalVisibleRect(new Rect())) {
            return null;
        }

        Rect clickedRect = new Rect();
        clickedView.getGlobalVisibleRect(clickedRect);
        // Negative coordinates become their absolute values before the intersection test; for
        // example, (-10, 5, 20, 30) becomes (10, 5, 20, 30).
        clampRectToPositive(clickedRect);

        JSONArray siblingArray = new JSONArray();
        View currentChild = clickedView;

        while (currentChild.getParent() instanceof ViewGroup) {
            ViewGroup currentParent = (ViewGroup) currentChild.getParent();
            // 父容器不可见则直接返回 null
            if (currentParent.getVisibility() != View.VISIBLE) {
                return null;
            }
            // If the child is not found, indexOfChild returns the child count, so the scan below
            // runs zero times at that level.
            int startFromIndex = indexOfChild(currentChild, currentParent) + 1;
            for (int i = startFromIndex; i < currentParent.getChildCount(); i++) {
                View sibling = currentParent.getChildAt(i);
                Rect siblingRect = new Rect();
                // The boolean result is ignored, so a sibling with no visible area is tested with
                // whatever rect getGlobalVisibleRect leaves behind.
                sibling.getGlobalVisibleRect(siblingRect);
                clampRectToPositive(siblingRect);
                if (Rect.intersects(clickedRect, siblingRect)) {
                    JSONObject boundsJson = buildViewBoundsJson(sibling);
                    // Siblings that are not VISIBLE produce null and are skipped, so only visible
                    // overlapping views are reported.
                    if (boundsJson != null) {
                        siblingArray.put(boundsJson);
                    }
                }
            }
            // Moving up one level means siblings of each ancestor that come after it are also
            // checked against the clicked view's rect.
            currentChild = currentParent;
        }

        // Empty when nothing overlaps; null is reserved for an invisible view or ancestor.
        return siblingArray;
    }

    /**
     * 构建单个 view 的 JSON 条目：{类名: 左上右下坐标}（坐标为绝对屏幕像素）
     */
    private static JSONObject buildViewBoundsJson(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        int[] screenLocation = new int[2];
        view.getLocationOnScreen(screenLocation);
        int l = screenLocation[0];
        int t = screenLocation[1];
        // Right and bottom are derived from the on-screen origin plus size; for a view at (100,
        // 200) that is 50 wide and 80 high, the values are 100, 200, 150 and 280.
        String value = l + StringDecryptor.decryptString(new byte[]{}, 123)
                + t + XorDecoder.decode(new byte[]{-78}, 158)
                + (l + view.getWidth()) + XorDecoder.decode(new byte[]{28}, 48)
                + (t + view.getHeight()); // 左、上、右、下
        try {
            JSONObject entry = new JSONObject();
            entry.put(view.getClass().getSimpleName(), value);
            return entry;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 返回 view 在屏幕上的绝对坐标范围，依次为左、上、右、下
     */
    public static String getViewBoundsString(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return "";
        }
        int[] screenLocation = new int[2];
        view.getLocationOnScreen(screenLocation);
        int l = screenLocation[0];
        int t = screenLocation[1];
        // Uses the same coordinates as buildViewBoundsJson but without the class name, and returns
        // an empty string for a null or non-VISIBLE view.
        return l + XorDecoder.decode(new byte[]{-80}, 156) + t + XorDecoder.decode(new byte[]{-46}, 254)
                + (l + view.getWidth()) + XorDecoder.decode(new byte[]{-20}, 192) + (t + view.getHeight());
    }

    /**
     * 返回与 clickedView 重叠的兄弟元素的类名与坐标描述，多个元素以分隔符连接
     */
    public static String getOverlappingViewsDesc(View clickedView) {
        List<String> overlappingList = collectOverlappingViewDescs(clickedView);
        // A null list means the view or an ancestor is invisible, and it is reported the same as
        // having no overlaps.
        if (overlappingList == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String desc : overlappingList) {
            if (!TextUtils.isEmpty(desc)) {
                // The counter puts a separator only between kept entries, so empty descriptions
                // from invisible siblings leave no doubled or leading separators.
                if (count > 0) {
                    sb.append(StringDecryptor.decryptString(new byte[]{}, 226));
                }
                sb.append(desc);
                count++;
            }
        }
        return sb.toString();
    }

    /**
     * Builds the class name followed by left, top, right and bottom screen coordinates, with
     * separators between them; a null or non-VISIBLE view gives an empty string.
     */
    private static String describeViewBounds(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return "";
        }

        int[] viewScreenLocation = new int[2];
        view.getLocationOnScreen(viewScreenLocation);
        int l = viewScreenLocation[0];
        int t = viewScreenLocation[1];
        return view.getClass().getSimpleName() + StringDecryptor.decryptString(new byte[]{}, 142) + l
                + XorDecoder.decode(new byte[]{-45}, 255) + t
                + StringDecryptor.decryptString(new byte[]{}, 142) + (l + view.getWidth())
                + XorDecoder.decode(new byte[]{-86}, 134) + (t + view.getHeight()); // 左、上、右、下
    }

    /**
     * Walks the same levels and applies the same null rules as getOverlappingSiblingsJson, but
     * collects strings; invisible overlapping siblings add empty strings that the caller filters
     * out.
     */
    private static List<String> collectOverlappingViewDescs(View clickedView) {
        if (clickedView == null || clickedView.getVisibility() != View.VISIBLE) {
            return null;
        }

        if (!clickedView.getGlobalVisibleRect(new Rect())) {
            return null;
        }

        Rect clickedGlobalRect = new Rect();
        clickedView.getGlobalVisibleRect(clickedGlobalRect);
        clampRectToPositive(clickedGlobalRect);

        List<String> overlappingLevels = new ArrayList<>();

        View currentChild = clickedView; // 从自身向上遍历兄弟层

        while (currentChild.getParent() instanceof ViewGroup) {
            ViewGroup currentParent = (ViewGroup) currentChild.getParent();
            // 父容器不可见则直接返回 null
            if (currentParent.getVisibility() != View.VISIBLE) {
                return null;
            }
            int startFromIndex = indexOfChild(currentChild, currentParent) + 1;
            for (int i = startFromIndex; i < currentParent.getChildCount(); i++) { // 只找“盖在上面的”
                View sibling = currentParent.getChildAt(i);
                Rect siblingRect = new Rect();
                sibling.getGlobalVisibleRect(siblingRect);
                clampRectToPositive(siblingRect);
                if (Rect.intersects(clickedGlobalRect, siblingRect)) {
                    overlappingLevels.add(describeViewBounds(sibling));
                }
            }
            currentChild = currentParent;
        }

        return overlappingLevels;
    }

    /**
     * Returns the view's own visibility if it is not VISIBLE, otherwise the first non-VISIBLE
     * visibility among its ancestors, or VISIBLE if none; a null view counts as GONE.
     */
    public static int getEffectiveVisibility(View view) {
        if (view == null) {
            return View.GONE;
        }
        int visibility = view.getVisibility();
        View currentParent = view;
        if (visibility != View.VISIBLE) {
            return view.getVisibility();
        }
        while (currentParent.getParent() instanceof ViewGroup) {
            currentParent = (ViewGroup) currentParent.getParent();
            visibility = currentParent.getVisibility();
            if (visibility != View.VISIBLE) {
                return currentParent.getVisibility();
            }
        }
        return View.VISIBLE;
    }

    /**
     * 验证当前元素从自身向上的所有祖先的 visibility 是否均可见
     */
    public static boolean isVisibleInHierarchy(View view) {
        // Gives the same answer as getEffectiveVisibility(view) == View.VISIBLE, including false
        // for null.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        View currentParent = view;
        while (currentParent.getParent() instanceof ViewGroup) {
            currentParent = (ViewGroup) currentParent.getParent();
            if (currentParent.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取view自身类名+透明度
     */
    private static String describeViewWithAlpha(View view) {
        if (view == null) {
            return "";
        }
        float alpha = view.getAlpha() == 0.0F
                ? 1.0F
                : view.getAlpha();
        // The same alpha-0-as-100 rule as the ancestor entries in describeViewChain keeps all
        // entries in the chain consistent.
        return view.getClass().getSimpleName() + XorDecoder.decode(new byte[]{33}, 27) + (int) (alpha * 100);
    }

    /**
     * 将矩形各边坐标取绝对值
     */
    private static void clampRectToPositive(Rect rect) {
        if (rect == null) {
            return;
        }
        // Only the sign changes, so a rect that spans zero, such as left -10 and right 20, becomes
        // left 10 and right 20 and loses width.
        rect.set(
                Math.abs(rect.left), // 左坐标绝对值
                Math.abs(rect.top), // 上坐标绝对值
                Math.abs(rect.right), // 右坐标绝对值
                Math.abs(rect.bottom) // 下坐标绝对值
        );
    }

    /**
     * 获取子 View 在父 ViewGroup 中的索引，找不到返回子 View 数量
     */
    private static int indexOfChild(View child, ViewGroup parent) {
        int i;
        for (i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) == child) {
                return i;
            }
        }
        // After a full scan, i equals the child count, which callers rely on to skip the sibling
        // loop.
        return i;
    }

}

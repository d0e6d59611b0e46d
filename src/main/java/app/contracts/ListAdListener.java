/*
 * The self-render native ad object from AdProvider: load setters plus an int event hook.
 */
package app.contracts;

import java.util.List;

/** 自渲染广告实现：加载参数与加载请求 */
public interface ListAdListener {
    void setAdCount(int count);

    void setAdType(int type);

    void setPosId(String posId);

    void setKeywords(List<String> keywords);

    void onAdEvent(int event);
}

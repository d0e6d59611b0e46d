/*
 * Callback with one method; the reward's values arrive as a map keyed by strings.
 */
package callback;

import java.util.Map;

/** 激励回调，参数里带 transId */
public interface RewardListener {
    void onReward(Map<String, Object> params);
}

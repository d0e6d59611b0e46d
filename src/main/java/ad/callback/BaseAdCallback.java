/*
 * Marker interface that adds no members of its own to RiskControlManager.
 */
package ad.callback;

import core.RiskControlManager;

public interface BaseAdCallback extends RiskControlManager {

}

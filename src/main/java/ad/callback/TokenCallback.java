/*
 * Adds to RiskControlManager one getToken method returning a string Task.
 */
package ad.callback;

import core.RiskControlManager;
import core.Task;

public interface TokenCallback extends RiskControlManager {
    Task<String> getToken();
}

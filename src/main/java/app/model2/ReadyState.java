/*
 * Declares a single readiness check, generic over subtypes of AdData.
 */
package app.model2;

import ads.data.AdData;

/**
 * 准备状态
 */
public interface ReadyState<Model extends AdData> {

	boolean isReady();
}

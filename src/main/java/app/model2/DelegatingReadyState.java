/*
 * Reports ready only when a delegate is set and that delegate is ready; with no delegate it
 * reports false.
 */
package app.model2;

import ads.data.AdData;

public class DelegatingReadyState<Model extends AdData> implements ReadyState<Model> {

	public ReadyState<Model> delegate;

	@Override
	public boolean isReady() {
		return delegate != null && delegate.isReady();
	}
}

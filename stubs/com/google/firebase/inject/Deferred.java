// Stand-in for Firebase's com.google.firebase.inject.Deferred (Firebase components are not on Maven Central):
// a value that may arrive later; each handler is called with its provider once it is there.
package com.google.firebase.inject;

public interface Deferred<T> {
	interface DeferredHandler<T> {
		void handle(Provider<T> provider);
	}

	void whenAvailable(DeferredHandler<T> handler);
}

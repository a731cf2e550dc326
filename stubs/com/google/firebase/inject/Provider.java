// Stand-in for Firebase's com.google.firebase.inject.Provider (Firebase components are not on Maven Central):
// hands out a value on demand.
package com.google.firebase.inject;

public interface Provider<T> {
	T get();
}

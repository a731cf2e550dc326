// Stand-in for Firebase's com.google.firebase.components.ComponentContainer (not on Maven Central): hands a
// component factory the instances it depends on.
package com.google.firebase.components;

public interface ComponentContainer {
	<T> T get(Class<T> type);
}

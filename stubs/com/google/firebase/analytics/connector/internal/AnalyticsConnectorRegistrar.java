// Stand-in for Firebase Analytics' AnalyticsConnectorRegistrar (needs Google's measurement service): its component
// factory hands on the analytics instance for the container's Context.
package com.google.firebase.analytics.connector.internal;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.components.ComponentContainer;

public class AnalyticsConnectorRegistrar {
	public static Object _lambda$getComponents$0(ComponentContainer container) {
		return FirebaseAnalytics.getInstance(container.get(Context.class));
	}
}

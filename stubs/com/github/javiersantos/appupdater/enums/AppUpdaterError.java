// Stand-in for AppUpdater's AppUpdaterError.
package com.github.javiersantos.appupdater.enums;

public enum AppUpdaterError {
	NETWORK_NOT_AVAILABLE
}

// Stand-in for AppMetrica RTM's service interface DefaultValuesProvider (the SDK is not served); the app calls none of its members.
package com.yandex.metrica.rtm.service;

public interface DefaultValuesProvider {
}

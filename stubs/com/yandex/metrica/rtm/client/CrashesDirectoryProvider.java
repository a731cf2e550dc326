// Stand-in for AppMetrica RTM's client interface CrashesDirectoryProvider (the SDK is not served); the app calls none of its members.
package com.yandex.metrica.rtm.client;

public interface CrashesDirectoryProvider {
}

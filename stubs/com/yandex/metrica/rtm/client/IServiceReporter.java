// Stand-in for AppMetrica RTM's client interface IServiceReporter (the SDK is not served); the app calls none of its members.
package com.yandex.metrica.rtm.client;

public interface IServiceReporter {
}

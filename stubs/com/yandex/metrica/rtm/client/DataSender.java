// Stand-in for AppMetrica RTM's DataSender (the SDK is not served): it holds the reporter it would send through;
// no real-time monitoring data leaves the device.
package com.yandex.metrica.rtm.client;

public class DataSender {
	public final IServiceReporter reporter;

	public DataSender(IServiceReporter reporter) {
		this.reporter = reporter;
	}
}

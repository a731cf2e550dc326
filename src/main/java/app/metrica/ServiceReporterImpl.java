/*
 * Service reporter wrapped by the DataSender that DataSenderImpl constructs.
 */
package app.metrica;

import com.yandex.metrica.rtm.client.IServiceReporter;

public class ServiceReporterImpl implements IServiceReporter
{

    public ServiceReporterImpl(ServiceConfig config)
    {
    }
}

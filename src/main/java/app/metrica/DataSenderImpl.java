/*
 * Builds a DataSender over a ServiceReporterImpl made from the service config; any construction
 * failure propagates as Throwable.
 */
package app.metrica;

import com.yandex.metrica.rtm.client.DataSender;

public class DataSenderImpl implements ServiceDataSender
{

    public DataSenderImpl(ServiceConfig config) throws Throwable
    {
        new DataSender(new ServiceReporterImpl(config));
    }
}

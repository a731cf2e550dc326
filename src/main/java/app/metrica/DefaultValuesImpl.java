/*
 * Default values provider passed into the event processor by EventReporterImpl.
 */
package app.metrica;

import com.yandex.metrica.rtm.service.DefaultValuesProvider;

public class DefaultValuesImpl implements DefaultValuesProvider
{

    public DefaultValuesImpl(DefaultsConfig defaultsConfig)
    {
    }
}

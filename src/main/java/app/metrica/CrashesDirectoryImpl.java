/*
 * Crash directory provider given to both the event and exception processors.
 */
package app.metrica;

import com.yandex.metrica.rtm.client.CrashesDirectoryProvider;

public class CrashesDirectoryImpl implements CrashesDirectoryProvider
{

    public CrashesDirectoryImpl(ReporterConfig config)
    {
    }
}

/*
 * Forwards event bundles to an EventProcessor built from a crash directory provider, the context,
 * an executor and a default values provider. report passes each bundle to reportData and discards
 * any Throwable, so a reporting failure never reaches the caller.
 */
package app.metrica;

import android.content.Context;
import android.os.Bundle;

import com.yandex.metrica.rtm.service.EventProcessor;

import java.util.concurrent.Executor;

public class EventReporterImpl implements BundleReporter
{

    public final EventProcessor processor;

    public EventReporterImpl(ReporterConfig config, Context context, Executor executor, DefaultsConfig defaultsConfig)
    {
        this.processor = new EventProcessor(new CrashesDirectoryImpl(config), context, executor, new DefaultValuesImpl(defaultsConfig));
    }

    @Override
    public void report(Bundle bundle)
    {
        try
        {
            this.processor.reportData(bundle);
        }
        catch (Throwable ignored)
        {
        }
    }
}

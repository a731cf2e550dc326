/*
 * Routes reported throwables to an ExceptionProcessor built from the context and a crash directory
 * provider. The constructor may throw, but report swallows every Throwable from onException, so
 * callers never see a reporting failure.
 */
package app.metrica;

import android.content.Context;

import com.yandex.metrica.rtm.client.ExceptionProcessor;

public class ExceptionReporterImpl implements ExceptionReporter
{

    public final ExceptionProcessor processor;

    public ExceptionReporterImpl(ReporterConfig config, Context context) throws Throwable
    {
        this.processor = new ExceptionProcessor(context, new CrashesDirectoryImpl(config));
    }

    @Override
    public void report(String str, Throwable th)
    {
        try
        {
            this.processor.onException(str, th);
        }
        catch (Throwable ignored)
        {

        }
    }
}

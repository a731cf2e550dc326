/*
 * Contract for reporting a Throwable together with a string that accompanies it.
 */
package app.metrica;

public interface ExceptionReporter
{

    void report(String str, Throwable th);
}

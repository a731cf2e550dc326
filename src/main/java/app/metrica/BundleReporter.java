/*
 * Contract for handing an Android Bundle of event data to a reporter.
 */
package app.metrica;

import android.os.Bundle;

public interface BundleReporter
{

    void report(Bundle bundle);
}

package app.download;

import java.util.Objects;

public class LoggingErrorCallback implements k3.p_2.a_2 {

    public LoggingErrorCallback(DownloadOptionsDialog X){

    }

    /**
     * The error is only turned into a string and discarded, so the dialog is left unchanged.
     */
    @Override
    public void a(k3.t_2 networkResponse) {
        Objects.toString(networkResponse);
    }
}

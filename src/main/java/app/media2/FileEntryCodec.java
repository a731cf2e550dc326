/*
 * Several unrelated callback interfaces are implemented on one stateless class, and the five
 * static instances behave identically. readFileEntry turns a JSON object with a filename and
 * Base64 contents into a LogFileContents. The other methods return a fixed module list, test codec
 * names, return a constant, or forward a report() call.
 */
package app.media2;

import android.util.Base64;
import android.util.JsonReader;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import decoder.DecoderDescriptor;
import decoder.ReadyListener;

import java.io.IOException;

import media.CodecInfo;
import media.CodecPatterns;

import modules.JsonEncoderModule;

import parsing.JsonCodec;

import registry.EncodingRegistry;

import report.LogFileContents;

import reporting.ReportedTask;

public final class FileEntryCodec implements JsonCodec.JsonAdapterFactory,
                                    ReadyListener,
                                    CodecPatterns.CodecListener,
                                    EncodingRegistry.EncodingProvider,
                                    Continuation {
    public static final FileEntryCodec jsonCodec     = new FileEntryCodec();
    public static final FileEntryCodec codecFilter   = new FileEntryCodec();
    public static final FileEntryCodec taskHandler   = new FileEntryCodec();
    public static final FileEntryCodec reportSink    = new FileEntryCodec();
    public static final FileEntryCodec defaultInstance = new FileEntryCodec();

    @Override
    public Object readFileEntry(JsonReader r) throws IOException {
        // The reader must be positioned at an object start. Keys other than filename and contents
        // are skipped, and a repeated key keeps its last value.
        r.beginObject();
        String filename = null;
        byte[] contents = null;
        while (r.hasNext()) {
            String entry = r.nextName();
            switch (entry) {
                default:
                r.skipValue();
                break;
                case "filename":
                if ((filename =
                        r.nextString()) == null) {
                    throw new NullPointerException("Null filename");
                }
                break;
                case "contents":
                // Flag 2 is Base64.NO_WRAP; malformed Base64 makes decode throw
                // IllegalArgumentException.
                if ((contents =
                        Base64.decode(r.nextString(), 2)) == null) {
                    throw new NullPointerException("Null contents");
                }
                break;
            }
        }
        r.endObject();
        // Builds a list of absent keys, e.g. an object with only filename gives "Missing required
        // properties: contents", and one with neither lists both.
        String missing = filename == null ? " filename" : "";
        if (contents == null) {
            missing = missing + " contents";
        }
        if (missing.isEmpty()) {
            return new LogFileContents(filename, contents, null);
        }
        throw new IllegalStateException(
                "Missing required properties:" + missing);
    }

    @Override
    public DecoderDescriptor[] getModules() {
        return new DecoderDescriptor[]{new JsonEncoderModule()};
    }

    @Override
    public int isSoftwareCodec(Object codecInfo) {
        // Returns 1 when the codec name starts with "OMX.google" and 0 otherwise; a target that is
        // not a CodecInfo throws ClassCastException.
        return ((CodecInfo) codecInfo).name.startsWith("OMX.google") ? 1 : 0;
    }

    @Override
    public Object then(Task task) {
        // Ignores the task and returns the boxed Integer 403.
        return 403;
    }

    /**
     * Casts the argument to ReportedTask and calls report() on it.
     */
    @Override
    public void flushReport(Object report) {
        ((ReportedTask) report).report();
    }
}

package engine;

/**
 * The service's playback object, as the screens hold it: AudioSessionImpl gives its audio session.
 */
public interface AudioSessionSource {
}

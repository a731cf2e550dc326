package app.metrica;

/**
 * Marks what sends the RTM service's data.
 */
public interface ServiceDataSender {
}

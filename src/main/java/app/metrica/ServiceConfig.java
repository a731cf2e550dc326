package app.metrica;

/**
 * Settings handed to the RTM bridge; its parts keep none of them.
 */
public class ServiceConfig {
}

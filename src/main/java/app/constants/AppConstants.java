/*
 * Holds one mutable static string, label, readable and writable from anywhere.
 */
package app.constants;

public class AppConstants {
    public static String label;
}

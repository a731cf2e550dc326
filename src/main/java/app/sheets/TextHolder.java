/*
 * A mutable holder for one String, read and written through its public field.
 */
package app.sheets;

public class TextHolder {
	public String text;
}

/*
 * A DialogBase subclass that only adds a zero-valued DEFAULT_FLAG constant.
 */
package app.sheets;

import base.DialogBase;

public class DialogDefaults extends DialogBase {

	public static final int DEFAULT_FLAG = 0;

}

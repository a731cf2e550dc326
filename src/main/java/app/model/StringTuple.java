/*
 * Serializable holder of five nullable string fields, each starting as an empty string.
 */
package app.model;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

public final class StringTuple implements Serializable {

    @Nullable
    public String text1 = "";
    @Nullable
    public String text2 = "";
    @Nullable
    public String text3 = "";
    @Nullable
    public String text4 = "";
    @Nullable
    public String text5 = "";

}

package app.calendar;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Immutable holder of one variable's settings. The integerLength array is stored as given, so
 * later changes by the caller show through here.
 */
public final class VariableSpec {
    public final String key;
    public final double alignDecimal;
    public final double alignSpace;
    public final double alignOffset;
    public final String name;
    public final boolean enabled;
    public final double numberFormat;
    public final int rangesStart;
    public final int formattedOffset;
    public final double[] integerLength;
    public final List vnames;

    public VariableSpec(String key, double alignDecimal, double alignSpace, double alignOffset, String name, boolean enabled, double numberFormat, int rangesStart, int formattedOffset, double[] integerLength, List vnames) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(vnames, "vnames");
        this.key = key;
        this.alignDecimal = alignDecimal;
        this.alignSpace = alignSpace;
        this.alignOffset = alignOffset;
        this.name = name;
        this.enabled = enabled;
        this.numberFormat = numberFormat;
        this.rangesStart = rangesStart;
        this.formattedOffset = formattedOffset;
        this.integerLength = integerLength;
        this.vnames = vnames;
    }
}

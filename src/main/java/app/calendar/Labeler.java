package app.calendar;

import kotlin.jvm.functions.Function1;

/** joinToString transform: kind 0 turns a point index of the layer into its display name. */
public final class Labeler implements Function1<Integer, String> {
    public final HeritageType type;
    public final int kind;

    public Labeler(HeritageType type, int kind) {
        this.type = type;
        this.kind = kind;
    }

    @Override
    public final String invoke(Integer index) {
        return type.displayName(index.intValue());
    }
}

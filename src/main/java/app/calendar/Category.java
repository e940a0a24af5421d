package app.calendar;

/**
 * The five elements (у-син). The ordinal indexes the element arrays of size 5, so there must be
 * exactly five constants.
 */
public enum Category {
    WOOD("Дерево", 0xFF5FB86A, "Дерева", "живые растения, деревянные предметы, зелёный цвет, вытянутые вверх формы"),
    FIRE("Огонь", 0xFFE8604C, "Огня", "свет, свечи, красный и оранжевый цвета, треугольные формы"),
    EARTH("Земля", 0xFFD4A24C, "Земли", "камни, керамика, жёлтый и песочный цвета, квадратные формы"),
    METAL("Металл", 0xFFB9C0CC, "Металла", "металлические предметы, белый и серебристый цвета, круглые формы"),
    WATER("Вода", 0xFF4C8FE8, "Воды", "вода, фонтан или аквариум, синий и чёрный цвета, волнистые формы");

    public final String title;
    /** ARGB colour. */
    public final int color;
    public final String genitive;
    /** What to add to strengthen this element. */
    public final String remedy;

    Category(String title, int color, String genitive, String remedy) {
        this.title = title;
        this.color = color;
        this.genitive = genitive;
        this.remedy = remedy;
    }

    /** The element this one generates: Wood → Fire → Earth → Metal → Water → Wood. */
    public final Category feeds() {
        switch (this) {
            case WOOD:
                return FIRE;
            case FIRE:
                return EARTH;
            case EARTH:
                return METAL;
            case METAL:
                return WATER;
            default:
                return WOOD;
        }
    }

    /** The element this one controls: Wood → Earth → Water → Fire → Metal → Wood. */
    public final Category controls() {
        switch (this) {
            case WOOD:
                return EARTH;
            case EARTH:
                return WATER;
            case WATER:
                return FIRE;
            case FIRE:
                return METAL;
            default:
                return WOOD;
        }
    }
}

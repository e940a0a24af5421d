package app.calendar;

import java.util.Map;

/**
 * Purpose of a place. weights maps a layer key to its effect on the verdict (a negative weight
 * repels); yang is the yang share (0..1) the purpose wants. The preference "purpose" stores the
 * ordinal, so new constants go at the end.
 */
public enum HouseType {
    HOME("Дом для жизни", "дом",
            Map.of("temple", 0.6, "cemetery", -1.0, "spring", 0.5, "kurgan", -0.3, "stone", 0.2, "tree", 0.6,
                    "cave", -0.5, "cross", 0.3),
            0.6, "Постоянное жильё: нужны спокойная поддержка, вода и зелень рядом, прикрытый тыл и никаких кладбищ под окнами."),
    DACHA("Дача и сад", "дача",
            Map.of("temple", 0.3, "cemetery", -0.8, "spring", 0.8, "kurgan", -0.2, "stone", 0.2, "tree", 0.8,
                    "cave", -0.3, "cross", 0.2),
            0.5, "Сезонный дом и огород: главное — живая вода и Дерево, инь и ян в равновесии, тишина и отдых."),
    BUILD("Строительство", "стройка",
            Map.of("temple", 0.3, "cemetery", -0.9, "spring", -0.3, "kurgan", -0.6, "stone", 0.4, "tree", 0.2,
                    "cave", -0.8, "cross", 0.2),
            0.6, "Новое строительство: важны устойчивый грунт, отсутствие охранных зон, карста и высоких грунтовых вод."),
    BUSINESS("Бизнес и торговля", "бизнес",
            Map.of("temple", 0.5, "cemetery", -0.7, "spring", 0.6, "stone", 0.3, "tree", 0.2, "cave", -0.4,
                    "cross", 0.2),
            0.7, "Магазин, офис, кафе: нужен деятельный ян, «денежная вода» и приток людей."),
    TOURISM("Туризм и отдых", "туризм",
            Map.of("temple", 0.9, "cemetery", -0.2, "spring", 0.7, "kurgan", 0.7, "stone", 0.7, "tree", 0.6,
                    "cave", 0.6, "cross", 0.5),
            0.55, "Гостевой дом, турбаза, маршрут: чем больше рядом намоленных и древних мест, тем лучше."),
    FACTORY("Производство", "производство",
            Map.of("temple", 0.1, "cemetery", -0.4, "spring", -0.4, "kurgan", -0.5, "stone", 0.3, "tree", 0.1,
                    "cave", -0.7),
            0.7, "Цех, склад, ферма: нужны прочное основание, сильный ян и свобода от охранных зон.");

    public final String title;
    /** Short label for chips, file names and placemark names. */
    public final String shortName;
    public final Map<String, Double> weights;
    public final double yang;
    public final String description;

    HouseType(String title, String shortName, Map<String, Double> weights, double yang, String description) {
        this.title = title;
        this.shortName = shortName;
        this.weights = weights;
        this.yang = yang;
        this.description = description;
    }
}

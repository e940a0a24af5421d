package app.calendar;

/** Статические таблицы секторов и звёзд. */
public abstract class CalendarTables {

    /** Восемь секторов по часовой стрелке, начиная с севера. */
    public static final Sector[] trigrams = {
        new Sector("С",  "Кань", "☵", "карьера и жизненный путь",                Category.WATER),
        new Sector("СВ", "Гэнь", "☶", "знания и самосовершенствование",          Category.EARTH),
        new Sector("В",  "Чжэнь","☳", "семья и здоровье",                        Category.WOOD),
        new Sector("ЮВ", "Сюнь", "☴", "богатство и изобилие",                    Category.WOOD),
        new Sector("Ю",  "Ли",   "☲", "слава и репутация",                       Category.FIRE),
        new Sector("ЮЗ", "Кунь", "☷", "любовь и отношения",                      Category.EARTH),
        new Sector("З",  "Дуй",  "☱", "дети и творчество",                       Category.METAL),
        new Sector("СЗ", "Цянь", "☰", "помощники и путешествия",                 Category.METAL)
    };

    /** Девять звёзд по порядку номеров. */
    public static final EventEntry[] stars = {
        new EventEntry(1, 1,  "Белая единица",     "карьера, новые начинания, удача в пути"),
        new EventEntry(2, -1, "Чёрная двойка",     "болезни и упадок сил"),
        new EventEntry(3, -1, "Нефритовая тройка", "споры, тяжбы, раздражение"),
        new EventEntry(4, 0,  "Зелёная четвёрка",  "учёба, творчество, романтика"),
        new EventEntry(5, -1, "Жёлтая пятёрка",    "несчастья и препятствия — самая тяжёлая звезда"),
        new EventEntry(6, 1,  "Белая шестёрка",    "небесная удача, покровители, власть"),
        new EventEntry(7, -1, "Красная семёрка",   "потери, кражи, обман"),
        new EventEntry(8, 1,  "Белая восьмёрка",   "прочный достаток и недвижимость"),
        new EventEntry(9, 1,  "Пурпурная девятка", "радость, слава, праздники")
    };

}

package app.calendar;

import java.util.ArrayList;

/**
 * REGIONS holds 83 code/name pairs, and each code appears once. Only republics use two-letter
 * codes; krais, oblasts, the two federal cities and the autonomous okrugs use three letters.
 * Entries are not strictly grouped by kind: KAM, PER and ZAB are krais placed among the oblasts.
 * The field is declared as Object, so callers need a cast to whatever M returns.
 */
public final class RegionTable {
   // Region codes paired with their display names
   public static final Object REGIONS = k1.v_2.M(new j1.g_2[] {
            new j1.g_2("AD", "Адыгея"),
            new j1.g_2("AL", "Республика Алтай"),
            new j1.g_2("BA", "Башкортостан"),
            new j1.g_2("BU", "Бурятия"),
            new j1.g_2("DA", "Дагестан"),
            new j1.g_2("IN", "Ингушетия"),
            new j1.g_2("KB", "Кабардино-Балкария"),
            new j1.g_2("KL", "Калмыкия"),
            new j1.g_2("KC", "Карачаево-Черкесия"),
            new j1.g_2("KR", "Карелия"),
            new j1.g_2("KO", "Коми"),
            new j1.g_2("ME", "Марий Эл"),
            new j1.g_2("MO", "Мордовия"),
            new j1.g_2("SA", "Якутия"),
            new j1.g_2("SE", "Северная Осетия"),
            new j1.g_2("TA", "Татарстан"),
            new j1.g_2("TY", "Тыва"),
            new j1.g_2("UD", "Удмуртия"),
            new j1.g_2("KK", "Хакасия"),
            new j1.g_2("CE", "Чечня"),
            new j1.g_2("CU", "Чувашия"),
            new j1.g_2("ALT", "Алтайский край"),
            new j1.g_2("KDA", "Краснодарский край"),
            new j1.g_2("KYA", "Красноярский край"),
            new j1.g_2("PRI", "Приморский край"),
            new j1.g_2("STA", "Ставропольский край"),
            new j1.g_2("KHA", "Хабаровский край"),
            new j1.g_2("AMU", "Амурская обл."),
            new j1.g_2("ARK", "Архангельская обл."),
            new j1.g_2("AST", "Астраханская обл."),
            new j1.g_2("BEL", "Белгородская обл."),
            new j1.g_2("BRY", "Брянская обл."),
            new j1.g_2("VLA", "Владимирская обл."),
            new j1.g_2("VGG", "Волгоградская обл."),
            new j1.g_2("VLG", "Вологодская обл."),
            new j1.g_2("VOR", "Воронежская обл."),
            new j1.g_2("IVA", "Ивановская обл."),
            new j1.g_2("IRK", "Иркутская обл."),
            new j1.g_2("KGD", "Калининградская обл."),
            new j1.g_2("KLU", "Калужская обл."),
            new j1.g_2("KAM", "Камчатский край"),
            new j1.g_2("KEM", "Кемеровская обл."),
            new j1.g_2("KIR", "Кировская обл."),
            new j1.g_2("KOS", "Костромская обл."),
            new j1.g_2("KGN", "Курганская обл."),
            new j1.g_2("KRS", "Курская обл."),
            new j1.g_2("LEN", "Ленинградская обл."),
            new j1.g_2("LIP", "Липецкая обл."),
            new j1.g_2("MAG", "Магаданская обл."),
            new j1.g_2("MOS", "Московская обл."),
            new j1.g_2("MUR", "Мурманская обл."),
            new j1.g_2("NIZ", "Нижегородская обл."),
            new j1.g_2("NGR", "Новгородская обл."),
            new j1.g_2("NVS", "Новосибирская обл."),
            new j1.g_2("OMS", "Омская обл."),
            new j1.g_2("ORE", "Оренбургская обл."),
            new j1.g_2("ORL", "Орловская обл."),
            new j1.g_2("PNZ", "Пензенская обл."),
            new j1.g_2("PER", "Пермский край"),
            new j1.g_2("PSK", "Псковская обл."),
            new j1.g_2("ROS", "Ростовская обл."),
            new j1.g_2("RYA", "Рязанская обл."),
            new j1.g_2("SAM", "Самарская обл."),
            new j1.g_2("SAR", "Саратовская обл."),
            new j1.g_2("SAK", "Сахалинская обл."),
            new j1.g_2("SVE", "Свердловская обл."),
            new j1.g_2("SMO", "Смоленская обл."),
            new j1.g_2("TAM", "Тамбовская обл."),
            new j1.g_2("TVE", "Тверская обл."),
            new j1.g_2("TOM", "Томская обл."),
            new j1.g_2("TUL", "Тульская обл."),
            new j1.g_2("TYU", "Тюменская обл."),
            new j1.g_2("ULY", "Ульяновская обл."),
            new j1.g_2("CHE", "Челябинская обл."),
            new j1.g_2("ZAB", "Забайкальский край"),
            new j1.g_2("YAR", "Ярославская обл."),
            new j1.g_2("MOW", "Москва"),
            new j1.g_2("SPE", "Санкт-Петербург"),
            new j1.g_2("YEV", "Еврейская АО"),
            new j1.g_2("NEN", "Ненецкий АО"),
            new j1.g_2("KHM", "Ханты-Мансийский АО"),
            new j1.g_2("CHU", "Чукотский АО"),
            new j1.g_2("YAN", "Ямало-Ненецкий АО")});

   /**
    * Final fixes only the references. The arrays and list passed in are stored as given, so later
    * changes by the caller remain visible here.
    */
   public final Subject[] republics;
   public final Locality[] cities;
   /**
    * Raw ArrayList, so the element type is not fixed and readers must cast each item.
    */
   public final ArrayList tags;
   /**
    * No range is checked; any double, including NaN or a negative value, is stored.
    */
   public final double density;

   /**
    * No argument is checked for null.
    */
   public RegionTable(Subject[] republics, Locality[] cities, ArrayList tags, double density) {
      this.republics = republics;
      this.cities = cities;
      this.tags = tags;
      this.density = density;
   }
}

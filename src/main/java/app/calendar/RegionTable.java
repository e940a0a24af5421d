/*
 * Builds one static lookup from region codes to Russian display names at class load, and
 * separately lets each instance carry four values handed to its constructor. The map is made with
 * Kotlin's mapOf over an array of pairs, so its iteration order follows the array order below. The
 * instance part keeps no link to the map; nothing here reads REGIONS and the fields together.
 */
package app.calendar;

import java.util.ArrayList;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * REGIONS holds 83 code/name pairs, and each code appears once. Only republics use two-letter
 * codes; krais, oblasts, the two federal cities and the autonomous okrugs use three letters.
 * Entries are not strictly grouped by kind: KAM, PER and ZAB are krais placed among the oblasts.
 * Callers read it as a Map from code to name.
 */
public final class RegionTable {
   // Region codes paired with their display names
   public static final Map<String, String> REGIONS = MapsKt.mapOf(new Pair[] {
            new Pair("AD", "Адыгея"),
            new Pair("AL", "Республика Алтай"),
            new Pair("BA", "Башкортостан"),
            new Pair("BU", "Бурятия"),
            new Pair("DA", "Дагестан"),
            new Pair("IN", "Ингушетия"),
            new Pair("KB", "Кабардино-Балкария"),
            new Pair("KL", "Калмыкия"),
            new Pair("KC", "Карачаево-Черкесия"),
            new Pair("KR", "Карелия"),
            new Pair("KO", "Коми"),
            new Pair("ME", "Марий Эл"),
            new Pair("MO", "Мордовия"),
            new Pair("SA", "Якутия"),
            new Pair("SE", "Северная Осетия"),
            new Pair("TA", "Татарстан"),
            new Pair("TY", "Тыва"),
            new Pair("UD", "Удмуртия"),
            new Pair("KK", "Хакасия"),
            new Pair("CE", "Чечня"),
            new Pair("CU", "Чувашия"),
            new Pair("ALT", "Алтайский край"),
            new Pair("KDA", "Краснодарский край"),
            new Pair("KYA", "Красноярский край"),
            new Pair("PRI", "Приморский край"),
            new Pair("STA", "Ставропольский край"),
            new Pair("KHA", "Хабаровский край"),
            new Pair("AMU", "Амурская обл."),
            new Pair("ARK", "Архангельская обл."),
            new Pair("AST", "Астраханская обл."),
            new Pair("BEL", "Белгородская обл."),
            new Pair("BRY", "Брянская обл."),
            new Pair("VLA", "Владимирская обл."),
            new Pair("VGG", "Волгоградская обл."),
            new Pair("VLG", "Вологодская обл."),
            new Pair("VOR", "Воронежская обл."),
            new Pair("IVA", "Ивановская обл."),
            new Pair("IRK", "Иркутская обл."),
            new Pair("KGD", "Калининградская обл."),
            new Pair("KLU", "Калужская обл."),
            new Pair("KAM", "Камчатский край"),
            new Pair("KEM", "Кемеровская обл."),
            new Pair("KIR", "Кировская обл."),
            new Pair("KOS", "Костромская обл."),
            new Pair("KGN", "Курганская обл."),
            new Pair("KRS", "Курская обл."),
            new Pair("LEN", "Ленинградская обл."),
            new Pair("LIP", "Липецкая обл."),
            new Pair("MAG", "Магаданская обл."),
            new Pair("MOS", "Московская обл."),
            new Pair("MUR", "Мурманская обл."),
            new Pair("NIZ", "Нижегородская обл."),
            new Pair("NGR", "Новгородская обл."),
            new Pair("NVS", "Новосибирская обл."),
            new Pair("OMS", "Омская обл."),
            new Pair("ORE", "Оренбургская обл."),
            new Pair("ORL", "Орловская обл."),
            new Pair("PNZ", "Пензенская обл."),
            new Pair("PER", "Пермский край"),
            new Pair("PSK", "Псковская обл."),
            new Pair("ROS", "Ростовская обл."),
            new Pair("RYA", "Рязанская обл."),
            new Pair("SAM", "Самарская обл."),
            new Pair("SAR", "Саратовская обл."),
            new Pair("SAK", "Сахалинская обл."),
            new Pair("SVE", "Свердловская обл."),
            new Pair("SMO", "Смоленская обл."),
            new Pair("TAM", "Тамбовская обл."),
            new Pair("TVE", "Тверская обл."),
            new Pair("TOM", "Томская обл."),
            new Pair("TUL", "Тульская обл."),
            new Pair("TYU", "Тюменская обл."),
            new Pair("ULY", "Ульяновская обл."),
            new Pair("CHE", "Челябинская обл."),
            new Pair("ZAB", "Забайкальский край"),
            new Pair("YAR", "Ярославская обл."),
            new Pair("MOW", "Москва"),
            new Pair("SPE", "Санкт-Петербург"),
            new Pair("YEV", "Еврейская АО"),
            new Pair("NEN", "Ненецкий АО"),
            new Pair("KHM", "Ханты-Мансийский АО"),
            new Pair("CHU", "Чукотский АО"),
            new Pair("YAN", "Ямало-Ненецкий АО")});

   /**
    * Holds the caller's array itself, not a copy, so later writes to that array by the caller are
    * seen through this field, and the final modifier only stops the field from being reassigned.
    */
   public final Cell[] temples;
   /**
    * Like temples, this keeps the array the caller passed, and the constructor accepts it
    * unchecked, so it may be null or empty.
    */
   public final Node[] triangles;
   /**
    * A raw ArrayList, so nothing here fixes the element type; readers must cast each element, and
    * a wrong cast fails only when that element is read.
    */
   public final ArrayList feasts;
   /**
    * Kept exactly as passed; the constructor applies no range or sign check.
    */
   public final double maxEdgeKm;

   /**
    * Assigns all four arguments straight to the fields with no validation or copying; order of
    * assignment does not matter since none depends on another.
    */
   public RegionTable(Cell[] temples, Node[] triangles, ArrayList feasts, double maxEdgeKm) {
      this.temples = temples;
      this.triangles = triangles;
      this.feasts = feasts;
      // The instance is complete once this returns: every field is final and set exactly once
      // here, so the references cannot change afterwards, though the arrays and list they point to
      // still can.
      this.maxEdgeKm = maxEdgeKm;
   }
}

/*
 * Builds scored rows of favourable and unfavourable periods, either the twelve solar-term months
 * of one year or ten consecutive years, and condenses them into a one-line verdict. monthRows and
 * yearRows find the peak sector once with indexOfMax. They take each period's start and end dates
 * from Geomancy.termStart and pass them, with the period's governing star, to makeRow. makeRow
 * spreads the stars over the eight sectors, scores the peak and entrance sectors, collects
 * warnings and clamps the score. summarize then groups finished rows by the sign of their score.
 */
package app.calendar;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** Подбор благоприятных сроков по месяцам и годам. */
public final class Almanac {

    /** Сектор Тай Суя по земной ветви года; индекс ветви = (год − 4) mod 12. */
    public static final int[] BRANCH_STEPS = {0, 1, 1, 2, 3, 3, 4, 5, 5, 6, 7, 7};

    /** Индекс сектора с наибольшей долей (при равенстве — первый). */
    public static int indexOfMax(final ElementShares s) {
        // b holds the best index so far, and the strict less-than test moves it only on a larger
        // share, so the lower index wins a tie; only indices 0..7 are read.
        int i, b = 0;
        for (i = 1; i < 8; i++) if (Double.compare(s.sectorShares[b], s.sectorShares[i]) < 0) b = i;
        return b;
    }

    /** Двенадцать месяцев года Y. */
    public static ArrayList<Candidate> monthRows(final ElementShares s, final HouseType pu,
                                                 final int entrance, final int Y) {
        // The peak depends only on the shares, so it is found once and reused for all twelve
        // months.
        final int peak = indexOfMax(s);
        String[] mon = {"янв", "фев", "мар", "апр", "мая", "июн",
                        "июл", "авг", "сен", "окт", "ноя", "дек"};
        ArrayList<Candidate> rows = new ArrayList<>();
        for (int m = 0; m < 12; m++) {
            LocalDate st = Geomancy.termStart(Y, m);
            // Each month ends the day before the next term starts, and month 11 borrows term 0 of
            // year Y+1, so the twelve rows follow each other without gaps.
            LocalDate en = (m == 11 ? Geomancy.termStart(Y + 1, 0)
                                    : Geomancy.termStart(Y, m + 1)).minusDays(1);
            // mon is indexed by the calendar month of each date, not by m, so a term that starts
            // in one month and ends in the next shows both abbreviations.
            rows.add(makeRow(st.getDayOfMonth() + " " + mon[st.getMonthValue() - 1]
                           + " – " + en.getDayOfMonth() + " " + mon[en.getMonthValue() - 1]
                           + " (" + Geomancy.monthAnimals[m] + ")",
                           st, en,
                    Y, Geomancy.monthStar(Y, m), peak, entrance, pu));
        }
        return rows;
    }

    /** Десять лет, начиная с fromYear. */
    public static ArrayList<Candidate> yearRows(final ElementShares s, final HouseType pu,
                                                final int entrance, final int fromYear) {
        final int peak = indexOfMax(s);
        ArrayList<Candidate> rows = new ArrayList<>();
        for (int Y = fromYear; Y < fromYear + 10; Y++) {
            // floorMod keeps the animal index in 0..11 even for years below 4; 2024 gives 4.
            String lab = Y + " · " + Geomancy.yearAnimals[Math.floorMod(Y - 4, 12)];
            LocalDate st = Geomancy.termStart(Y, 0);
            // A year row runs from term 0 of Y to the day before term 0 of Y+1.
            LocalDate en = Geomancy.termStart(Y + 1, 0).minusDays(1);
            rows.add(makeRow(lab, st, en, Y, Geomancy.yearStar(Y), peak, entrance, pu));
        }
        return rows;
    }

    public static Candidate makeRow(final String title, final LocalDate st, final LocalDate en,
                                    final int Y, final int moOrYear, final int peak,
                                    final int entrance, final HouseType pu) {
        // Twenty-year periods counted from 1864 cycle through 1..9: 2024 gives 160/20 = 8, so
        // period 9. floorDiv and floorMod keep earlier years in range, and 1850 also gives 9.
        int period = Math.floorMod(Math.floorDiv(Y - 1864, 20), 9) + 1;
        int[] sectStar = new int[8];
        // Sector starOrder[k] gets the star k+1 steps after moOrYear, wrapped into 1..9. With
        // moOrYear 5: k=0 gives 6, k=4 gives 1. Because k+1 only runs 1..8, star moOrYear itself
        // never lands in a sector.
        for (int k = 0; k < 8; k++) sectStar[Geomancy.starOrder[k]] = 1 + ((moOrYear - 1 + (k + 1)) % 9);
        // fivSect stays −1 when no sector got star 5, as when moOrYear is 5, and the five warning
        // is then left out.
        int fivSect = -1;
        for (int k = 0; k < 8; k++) if (sectStar[k] == 5) { fivSect = k; break; }
        // Adds the favour of the peak and entrance stars in this period, and an entrance holding 2
        // or 5 costs one more point. Building types can lose one more below, and the clamp to
        // −2..2 happens only at the end.
        int sc = Geomancy.starFavour(sectStar[peak], period)
                + Geomancy.starFavour(sectStar[entrance], period);
        if (sectStar[entrance] == 2 || sectStar[entrance] == 5) sc--;
        var warn = new ArrayList<String>();
        warn.add("поток силы (" + CalendarTables.trigrams[peak].name + ") — звезда "
            + sectStar[peak] + ", " + CalendarTables.stars[sectStar[peak] - 1].subtitle);
        warn.add("вход (" + CalendarTables.trigrams[entrance].name + ") — звезда "
            + sectStar[entrance]);
        // Для строительных типов объектов перечисляются стороны, где нельзя копать и ломать стены.
        boolean building = Arrays.asList(HouseType.BUILD, HouseType.FACTORY,
                                HouseType.HOME, HouseType.DACHA).contains(pu);
        // tai is the sector for the year's branch and sui the opposite one: for 2024 the branch is
        // 4, so tai = 3 and sui = 7.
        int tai = BRANCH_STEPS[Math.floorMod(Y - 4, 12)];
        int sui = (tai + 4) % 8;
        // Branch mod 4 maps 0→4, 1→2, 2→0 and 3→6; 2024, with branch 4, gives sector 4.
        int threeKillings = Math.floorMod(Y - 4, 12) % 4 == 0 ? 4
            : Math.floorMod(Y - 4, 12) % 4 == 1 ? 2
            : Math.floorMod(Y - 4, 12) % 4 == 2 ? 0 : 6;
        if (building) {
            var sides = new ArrayList<String>();
            if (fivSect >= 0) sides.add(CalendarTables.trigrams[fivSect].name + " (пятёрка)");
            sides.add(CalendarTables.trigrams[tai].name + " (Тай Суй)");
            sides.add(CalendarTables.trigrams[sui].name + " (Суй По)");
            sides.add(CalendarTables.trigrams[threeKillings].name + " (три убийства)");
            warn.add("не начинать земляных работ и не ломать стены на сторонах: "
                + String.join(", ", sides));
            // The entrance loses at most one point even if it matches several sides, and the Суй
            // По side only adds a warning.
            if (fivSect == entrance || tai == entrance || threeKillings == entrance) sc--;
        }
        // The clamped score goes to the constructor, so a raw −3 is stored as −2.
        return new Candidate(title, st, en, moOrYear, sectStar[peak], sectStar[entrance], fivSect,
            tai, sui, threeKillings,
            Math.max(-2, Math.min(2, sc)), String.join("; ", warn));
    }

    public static String summarize(final String label, final List<Candidate> rows) {
        // Scores of 1 or more count as good and −1 or less as bad, so 0 rows appear in neither.
        // Cutting titles before " ·" and then " (" leaves "2024" for a year row or the date range
        // for a month row.
        var good = rows.stream().filter(c -> c.score >= 1).map(c -> substringBefore(substringBefore(c.title, " ·"), " (")).collect(Collectors.toCollection(ArrayList::new));
        var bad  = rows.stream().filter(c -> c.score <= -1).map(c -> substringBefore(substringBefore(c.title, " ·"), " (")).collect(Collectors.toCollection(ArrayList::new));
        var sb = new StringBuilder();
        // label is spliced into both phrasings, and the caution sentence is appended only when
        // some row scored below zero.
        sb.append(good.isEmpty()
            ? "Ярко благоприятных " + label + " нет."
            : "Лучшие " + label + ": " + String.join(", ", good) + ".");
        if (!bad.isEmpty())
            sb.append(" Осторожнее: ").append(String.join(", ", bad)).append(".");
        return sb.toString();
    }

    /** Часть строки до первого вхождения разделителя; без разделителя — вся строка. */
    private static String substringBefore(final String s, final String delimiter) {
        int index = s.indexOf(delimiter);
        return index < 0 ? s : s.substring(0, index);
    }

}

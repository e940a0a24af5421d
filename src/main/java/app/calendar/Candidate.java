package app.calendar;

import java.time.LocalDate;

/**
 * One forecast row of Almanac (a year or a solar month): its dates, the centre star, the stars of
 * the flow sector and of the entrance, the sectors of the Five Yellow (-1 when not placed), Tai
 * Sui, Sui Po and the Three Killings, a score -2..2 and the explaining note.
 */
public final class Candidate {
    public final String title;
    public final LocalDate date;
    public final LocalDate end;
    public final int centerStar;
    public final int flowStar;
    public final int entranceStar;
    public final int fiveYellow;
    public final int taiSui;
    public final int suiPo;
    public final int threeKillings;
    public final int score;
    public final String note;

    public Candidate(String title, LocalDate date, LocalDate end, int centerStar, int flowStar, int entranceStar, int fiveYellow, int taiSui, int suiPo, int threeKillings, int score, String note) {
        this.title = title;
        this.date = date;
        this.end = end;
        this.centerStar = centerStar;
        this.flowStar = flowStar;
        this.entranceStar = entranceStar;
        this.fiveYellow = fiveYellow;
        this.taiSui = taiSui;
        this.suiPo = suiPo;
        this.threeKillings = threeKillings;
        this.score = score;
        this.note = note;
    }
}

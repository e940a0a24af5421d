/*
 * SolarScreens, the calendar part: the flying-star calendar of the analysed point. MonthPicker steps
 * through the solar months and shows the chosen month's chart; CalendarSection gives the 10-year and
 * the 12-month tables (Almanac) for the chosen purpose and the year chart of days of power;
 * MethodSection tells how the tables are made. Java calls them as SolarScreens.MonthPicker /
 * CalendarSection / MethodSection.
 */
@file:JvmName("SolarScreens")
@file:JvmMultifileClass

package app.solar

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.calendar.Almanac
import app.calendar.CalendarTables
import app.calendar.Candidate
import app.calendar.Geomancy
import app.map.ExploreViewModel
import app.map.ui.ColorPalette
import app.map.ui.CounterAction
import app.map.ui.CurrentMonthIndex
import app.map.ui.MonthChartDrawer
import app.map.ui.MonthStepper

private fun tone(v: Long): Color = Color(v.toULong())

/** A small round stepping button. */
@Composable
private fun StepButton(label: String, onClick: () -> Unit) {
    Text(
        label,
        Modifier.size(30.dp).clip(RoundedCornerShape(15.dp)).background(tone(ColorPalette.chipBackground))
            .clickable(onClick = onClick).padding(top = 5.dp),
        color = tone(ColorPalette.highColor), fontSize = 14.sp,
        textAlign = androidx.compose.ui.text.style.TextAlign.Center,
    )
}

/** The eight sector stars around the centre star, south at the top (Lo Shu layout: SE S SW / E · W / NE N NW). */
@Composable
internal fun StarGrid(center: Int, stars: IntArray) {
    val grid = listOf(listOf(3, 4, 5), listOf(2, -1, 6), listOf(1, 0, 7))
    Column(Modifier.fillMaxWidth().padding(vertical = 4.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        for (row in grid) {
            Row {
                for (sector in row) {
                    val star = if (sector < 0) center else stars[sector]
                    val good = CalendarTables.stars[star - 1].favour > 0
                    Column(
                        Modifier.size(54.dp).padding(2.dp).clip(RoundedCornerShape(8.dp)).background(tone(ColorPalette.cardBackground)),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Center,
                    ) {
                        Text(star.toString(), color = tone(if (good) ColorPalette.treeColor else ColorPalette.alertColor), fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
                        Text(if (sector < 0) "центр" else CalendarTables.trigrams[sector].direction, color = tone(ColorPalette.mutedText), fontSize = 10.sp)
                    }
                }
            }
        }
    }
}

/** One row of a forecast table: the period, its centre star, the flow and entrance stars, the score. */
@Composable
private fun CandidateRow(row: Candidate) {
    val color = when {
        row.score >= 1 -> ColorPalette.treeColor
        row.score <= -1 -> ColorPalette.alertColor
        else -> ColorPalette.secondaryText
    }
    Row(Modifier.fillMaxWidth().padding(vertical = 2.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(row.title, Modifier.weight(1f), color = tone(ColorPalette.primaryText), fontSize = 12.sp)
        Text("★" + row.centerStar + "  поток " + row.flowStar + "  вход " + row.entranceStar, color = tone(ColorPalette.mutedText), fontSize = 11.sp)
        Text((if (row.score > 0) "+" else "") + row.score, Modifier.width(30.dp), color = tone(color), fontSize = 12.sp, fontWeight = FontWeight.SemiBold,
            textAlign = androidx.compose.ui.text.style.TextAlign.End)
    }
}

/**
 * Month stepping through the solar months of the point's calendar: it opens on the month of the
 * chosen day; the arrows step a month, wrapping into the year before or after. Shows the month's
 * centre star and its chart.
 */
@Composable
fun MonthPicker(vm: ExploreViewModel) {
    if (vm.selectedPlace.value == null) return
    val date = vm.getYearData().dateOfDay(vm.dayIndex.intValue)
    val year = remember(vm) { mutableIntStateOf(Geomancy.solarYear(date)) }
    val month = remember(vm) { mutableIntStateOf(-1) }
    LaunchedEffect(date) {
        year.intValue = Geomancy.solarYear(date)
        CurrentMonthIndex(true, date, year, month).invoke()
    }
    val back = remember(month, year) { MonthStepper(month, year, 0) }
    val forward = remember(month, year) { MonthStepper(month, year, 1) }
    val m = month.intValue
    val y = year.intValue
    val center = if (m < 0) Geomancy.yearStar(y) else Geomancy.monthStar(y, m)
    Row(Modifier.fillMaxWidth().padding(top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        StepButton("◀") { back.invoke() }
        Column(Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
            val title = if (m < 0) "$y год" else {
                val start = Geomancy.termStart(y, m)
                Geomancy.monthAnimals[m] + " · с " + start.dayOfMonth + " " + app.calendar.YearCalendar.monthNames[start.monthValue - 1] + " " + start.year
            }
            Text(title, color = tone(ColorPalette.titleColor), fontSize = 14.sp, fontWeight = FontWeight.Medium)
            Text("звезда месяца " + center + " — " + CalendarTables.stars[center - 1].title, color = tone(ColorPalette.mutedText), fontSize = 12.sp)
        }
        StepButton("▶") { forward.invoke() }
    }
    StarGrid(center, Geomancy.starChart(center))
}

/**
 * The 10-year table from this solar year and the 12-month table of a year that the arrows step, for
 * the chosen purpose and the entrance its verdict recommends, with their summaries; then the year
 * chart of days of power of the shown layer.
 */
@Composable
fun CalendarSection(vm: ExploreViewModel) {
    val place = vm.selectedPlace.value ?: return
    val purpose = vm.getPurpose()
    val entrance = remember(place, purpose) { Geomancy.evaluate(place, purpose).entranceSector }
    val thisYear = Geomancy.solarYear(vm.getYearData().dateOfDay(vm.dayIndex.intValue))
    val years = remember(place, purpose, thisYear) { Almanac.yearRows(place, purpose, entrance, thisYear) }
    Text("Десять лет", Modifier.padding(top = 10.dp), color = tone(ColorPalette.titleColor), fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
    for (row in years) CandidateRow(row)
    Text(Almanac.summarize("годы", years), color = tone(ColorPalette.secondaryText), fontSize = 12.sp)

    val shownYear = remember(vm) { mutableIntStateOf(thisYear) }
    val previous = remember(shownYear) { CounterAction(shownYear, 0) }
    val next = remember(shownYear) { CounterAction(shownYear, 1) }
    val y = shownYear.intValue
    Row(Modifier.fillMaxWidth().padding(top = 10.dp), verticalAlignment = Alignment.CenterVertically) {
        StepButton("◀") { previous.invoke() }
        Text(
            "Двенадцать месяцев $y · звезда года " + Geomancy.yearStar(y),
            Modifier.weight(1f), color = tone(ColorPalette.titleColor), fontSize = 14.sp, fontWeight = FontWeight.SemiBold,
            textAlign = androidx.compose.ui.text.style.TextAlign.Center,
        )
        StepButton("▶") { next.invoke() }
    }
    val months = remember(place, purpose, y) { Almanac.monthRows(place, purpose, entrance, y) }
    for (row in months) CandidateRow(row)
    Text(Almanac.summarize("месяцы", months), color = tone(ColorPalette.secondaryText), fontSize = 12.sp)

    val days = vm.dayCounts.value
    if (days.isNotEmpty()) {
        val calendar = vm.getYearData()
        val count = minOf(days.size, calendar.daysInYear)
        val max = maxOf(days.maxOrNull() ?: 1, 1)
        Text("Дни силы в " + calendar.year + " году", Modifier.padding(top = 10.dp), color = tone(ColorPalette.mutedText), fontSize = 12.sp)
        val chart = remember(days, calendar, count, max) { MonthChartDrawer(count, calendar, days, max, vm) }
        Canvas(Modifier.fillMaxWidth().height(56.dp)) { chart.invoke(this) }
    }
}

/** How the calendar is made: the 20-year period and what its stars mean. */
@Composable
fun MethodSection(vm: ExploreViewModel) {
    val place = vm.selectedPlace.value ?: return
    val period = Geomancy.periodOf(place.year)
    Text(
        "Метод летящих звёзд: период $period (20-летние периоды с 1864 г.). Год начинается 4 февраля, " +
            "месяц — с солнечного термина. Оценка складывает благоприятность звезды сильнейшей стороны и " +
            "звезды входа; для стройки, дома, дачи и производства снимается балл, если на вход приходятся " +
            "Жёлтая пятёрка, Тай Суй или три убийства.",
        Modifier.padding(top = 8.dp), color = tone(ColorPalette.mutedText), fontSize = 11.sp,
    )
    Text(
        "Звезда года " + place.centerStar + ": " + Geomancy.starDescription(place.centerStar, period),
        color = tone(ColorPalette.secondaryText), fontSize = 12.sp,
    )
}

package app.map.ui

import android.app.DatePickerDialog
import android.content.DialogInterface
import androidx.compose.ui.geometry.Offset
import app.AppScreen
import app.calendar.YearCalendar
import java.time.LocalDate
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * The date navigator of the map screen: the date picker (a tap on the shown date), the day steps and Today, the
 * Year chip, and the seasonal filter that keeps the places whose sun range covers the day. The sample places
 * (src/main/assets/places.json) hold the sun's declination ranges [-24, -19.5], [-24, -15.5], [18.5, 24],
 * [-3.5, 4.5], [-18.5, 1.5] and [1.5, 23].
 */
@RunWith(RobolectricTestRunner::class)
class DateNavigationTest {

    /** The date as the navigator shows it: day, month name (genitive), year. */
    private fun shown(date: LocalDate) = "${date.dayOfMonth} ${YearCalendar.monthNames[date.monthValue - 1]} ${date.year}"

    /** Taps the shown date and sets [date] in the picker that opens. */
    private fun AppScreen.pick(date: LocalDate): AppScreen {
        click(shown(viewModel.getYearData().dateOfDay(viewModel.dayIndex.intValue)))
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        dialog.updateDate(date.year, date.monthValue - 1, date.dayOfMonth)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        return settle()
    }

    @Test
    fun pickerSetsADateInAnotherYearAndTheMapKeepsThePlacesOfThatDay() {
        val s = AppScreen.launch().waitForData()
        val vm = s.viewModel
        val year = LocalDate.now().year + 1
        // Midsummer: the sun stands at +23.4°, inside [18.5, 24] alone.
        s.pick(LocalDate.of(year, 6, 21))
        assertEquals(year, vm.getYearData().year)
        assertTrue(s.waitUntil { vm.filteredIds.value.contentEquals(intArrayOf(2)) })
        assertEquals(vm.getYearData().daysInYear, vm.dayCounts.value.size)
        assertTrue(s.texts().toString(), s.hasText("21 июня $year"))
        assertTrue(s.hasText("1 место"))
        // The equinox of the same year: about 0°, inside [-3.5, 4.5] and [-18.5, 1.5].
        s.pick(LocalDate.of(year, 3, 20))
        assertArrayEquals(intArrayOf(3, 4), vm.filteredIds.value)
        assertTrue(s.hasText("2 места"))
        s.close()
    }

    @Test
    fun dayStepsWrapAroundTheYearAndTodayComesBack() {
        val s = AppScreen.launch().waitForData()
        val year = LocalDate.now().year + 1
        s.pick(LocalDate.of(year, 1, 1))
        s.click("Назад")
        assertTrue(s.texts().toString(), s.hasText("31 декабря $year"))
        s.click("Вперёд")
        s.click("Вперёд")
        assertTrue(s.hasText("2 января $year"))
        s.click("Сегодня")
        val today = LocalDate.now()
        assertEquals(today.dayOfYear - 1, s.viewModel.dayIndex.intValue)
        assertTrue(s.waitUntil { s.hasText(shown(today)) && s.hasText("сегодня · день силы") })
        s.close()
    }

    @Test
    fun yearChipShowsSelectedWhileYearModeIsOn() {
        val s = AppScreen.launch().waitForData()
        val chip = s.boundsOf("Год")
        // The red channel of the chip's fill beside its label: gold when selected, night blue when not.
        fun red() = org.jetbrains.skia.Bitmap.makeFromImage(s.render())
            .getColor((chip.left + 6).toInt(), chip.center.y.toInt()) shr 16 and 0xFF
        assertTrue(red() < 0x60)
        s.click("Год")
        assertTrue(s.viewModel.yearMode.value)
        assertTrue(red() > 0xC0)
        s.click("Год")
        assertTrue(s.waitUntil(5_000) { red() < 0x60 })
        s.close()
    }

    @Test
    fun aTapOrADragOnTheCurveSelectsTheDayUnderTheFinger() {
        val s = AppScreen.launch().waitForData()
        val vm = s.viewModel
        fun month() = vm.getYearData().dateOfDay(vm.dayIndex.intValue).monthValue
        // The curve lies just above the month labels, each label under its month.
        val august = s.boundsOf("АВГ")
        val y = august.top - 40f
        s.clickAt(august.center.x, y)
        assertEquals(8, month())
        s.drag(Offset(august.center.x, y), Offset(s.boundsOf("ОКТ").center.x, y))
        assertEquals(10, month())
        s.close()
    }
}

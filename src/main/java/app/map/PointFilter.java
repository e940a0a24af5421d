/*
 * Bundles several small callbacks over the view model into one Function1 chosen by index. Cases 0
 * to 2 test a Node against the sun range for the current day, case 3 tests it against the minimum
 * power, case 4 applies a marker selection and the default focuses a place. The predicate cases
 * return a Boolean and the callback cases return Unit.
 */
package app.map;

import app.calendar.ElementShares;
import app.calendar.Node;
import app.calendar.YearCalendar;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PointFilter implements Function1 {
    public final ExploreViewModel viewModel;
    public final int index;

    public PointFilter(ExploreViewModel viewModel, int index) {
        this.index = index;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.index) {
            case 0:
                Node node = (Node) obj;
                YearCalendar yearCalendar = this.viewModel.getYearData();
                // The day is read from dayIndex on every call, so changing the day between calls
                // changes the outcome; cases 1 and 2 run the identical test.
                return Boolean.valueOf(yearCalendar.isSunInRange(node.lo, node.hi, this.viewModel.dayIndex.getIntValue()));
            case 1:
                Node node2 = (Node) obj;
                YearCalendar yearCalendar2 = this.viewModel.getYearData();
                return Boolean.valueOf(yearCalendar2.isSunInRange(node2.lo, node2.hi, this.viewModel.dayIndex.getIntValue()));
            case 2:
                Node node3 = (Node) obj;
                YearCalendar yearCalendar3 = this.viewModel.getYearData();
                return Boolean.valueOf(yearCalendar3.isSunInRange(node3.lo, node3.hi, this.viewModel.dayIndex.getIntValue()));
            case 3:
                Node node4 = (Node) obj;
                Intrinsics.checkNotNullParameter(node4, "it");
                // A node passes when its power is at least minPower's value. Equal power also
                // passes.
                return Boolean.valueOf(node4.power >= this.viewModel.minPower.getIntValue());
            case 4:
                Integer marker = (Integer) obj;
                // A null marker clears the selected index instead of selecting anything.
                if (marker != null) {
                    this.viewModel.selectMarker(marker);
                } else {
                    this.viewModel.selectedIndex.setValue(null);
                }
                return Unit.INSTANCE;
            default:
                ElementShares elementShares = (ElementShares) obj;
                Intrinsics.checkNotNullParameter(elementShares, "it");
                this.viewModel.focusPlace(elementShares);
                return Unit.INSTANCE;
        }
    }
}

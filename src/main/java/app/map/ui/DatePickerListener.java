package app.map.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import app.map.ExploreViewModel;
import java.time.LocalDate;

/**
 * Listener of the date picker opened from the date navigator: shows the picked date. The picker's
 * months run from 0, LocalDate's from 1.
 */
public final class DatePickerListener implements DatePickerDialog.OnDateSetListener {
    public final ExploreViewModel viewModel;

    public DatePickerListener(ExploreViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        this.viewModel.setDate(LocalDate.of(year, month + 1, dayOfMonth));
    }
}

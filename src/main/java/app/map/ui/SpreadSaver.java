/*
 * Click callback for a spread choice. A choice that is already current does nothing; otherwise the
 * value is stored in view-model state, persisted, and the last search is run again.
 */
package app.map.ui;

import app.map.ExploreViewModel;
import app.map.FitBoundsAction;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Сохраняет выбранный разброс, если он ещё не текущий, и запускает отложенное действие карты. */
public final class SpreadSaver implements Function0 {

    public final boolean isCurrent;

    public final ExploreViewModel viewModel;

    public final int spread;

    public SpreadSaver(boolean isCurrent, ExploreViewModel viewModel, int spread) {
        this.isCurrent = isCurrent;
        this.viewModel = viewModel;
        this.spread = spread;
    }

    @Override
    public final Object invoke() {
        if (!this.isCurrent) {
            ExploreViewModel exploreViewModel = this.viewModel;
            exploreViewModel.spread.setIntValue(this.spread);
            // apply writes the preference asynchronously, under the int key "spread".
            exploreViewModel.prefs.edit().putInt("spread", this.spread).apply();
            FitBoundsAction fitBoundsAction = exploreViewModel.lastSearch;
            // Replays the last search so the map uses the new spread; with no search yet, only the
            // state and the preferences change.
            if (fitBoundsAction != null) {
                fitBoundsAction.invoke();
            }
        }
        return Unit.INSTANCE;
    }
}

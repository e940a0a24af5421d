package app.map;

import app.ui.UiHelpers;
import ru.ezoportal.mestasily.MainActivity;

/**
 * Variant 0 draws the results panel for the activity's view model. Any other variant wraps a
 * variant-0 instance in the app theme.
 */
public final class MainLambda implements w1.e_2 {
    public final int variant;
    public final MainActivity receiver;

    public MainLambda(MainActivity mainActivity, int variant) {
        this.variant = variant;
        this.receiver = mainActivity;
    }

    @Override
    public final Object f(Object obj, Object object) {
        switch (this.variant) {
            case 0:
                E.q_2 composer = (E.q_2) obj;
                // Drawing is skipped through O() only when the low two bits of the flags equal 2
                // and composer.A() is true.
                if ((((Number) object).intValue() & 3) != 2 || !composer.A()) {
                    UiHelpers.ResultsPanel((ExploreViewModel) this.receiver.viewModel.getValue(), composer, 0);
                } else {
                    composer.O();
                }
                return j1.m_2.a;
            default:
                E.q_2 composer2 = (E.q_2) obj;
                if ((((Number) object).intValue() & 3) != 2 || !composer2.A()) {
                    UiHelpers.AppTheme(M.f_2.b(64427704, new MainLambda(this.receiver, 0), composer2), composer2, 6);
                } else {
                    composer2.O();
                }
                return j1.m_2.a;
        }
    }
}

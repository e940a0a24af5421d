/*
 * Sets a fixed boolean when invoked, and the constructor used decides where it goes. The
 * view-model constructor sets kind 0, and the MutableState constructor sets kind 1.
 */
package app.map.ui;

import app.map.ExploreViewModel;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SearchAnyToggle implements Function0 {
    public final int kind;
    public final Object target;
    public final boolean value;


    public SearchAnyToggle(ExploreViewModel viewModel, boolean value) {
        this.kind=0;
        this.target = viewModel;
        this.value = value;
    }

    public SearchAnyToggle(boolean value, MutableState state) {
        this.kind=1;
        this.value = value;
        this.target = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind){
            case 0:
                ExploreViewModel viewModel = (ExploreViewModel) this.target; boolean any = this.value;
                // The live value is updated first, and then the same value is saved to prefs under
                // the key "searchAny".
                viewModel.searchAny.setValue(any);
                viewModel.prefs.edit().putBoolean("searchAny", any).apply();
                return Unit.INSTANCE;
            default:
                // The boolean is boxed because MutableState.setValue takes an object.
                Boolean value = this.value; MutableState ref = (MutableState) this.target;
                ref.setValue(value);
                return Unit.INSTANCE;
        }

    }
}

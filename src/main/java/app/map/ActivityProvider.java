package app.map;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.FullyDrawnReporter;
import androidx.activity.OnBackPressedDispatcher;
import androidx.lifecycle.SavedStateViewModelFactory;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.translation.TaskRunner;
import ru.ezoportal.mestasily.MainActivity;

/**
 * Supplies activity-bound values by variant. Variants 0 to 5 each return their own value, and any
 * other value builds the back-press dispatcher.
 */
public final class ActivityProvider extends Lambda implements Function0 {
    public final int variant;
    public final MainActivity receiver;

    public ActivityProvider(MainActivity mainActivity, int variant) {
        super(0);
        this.variant = variant;
        this.receiver = mainActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return this.receiver.getDefaultViewModelProviderFactory();
            case 1:
                return this.receiver.getViewModelStore();
            case 2:
                return this.receiver.getDefaultViewModelCreationExtras();
            case 3:
                MainActivity mainActivity = this.receiver;
                // Extras are null when the activity has no intent.
                return new SavedStateViewModelFactory(mainActivity.getApplication(), mainActivity, mainActivity.getIntent() != null ? mainActivity.getIntent().getExtras() : null);
            case 4:
                this.receiver.reportFullyDrawn();
                return Unit.INSTANCE;
            case 5:
                MainActivity mainActivity2 = this.receiver;
                // Variant 5 pairs mainActivity2.reportFullyDrawnExecutor with a variant-4 callback that
                // reports the activity as fully drawn.
                return new FullyDrawnReporter(mainActivity2.reportFullyDrawnExecutor, new ActivityProvider(mainActivity2, 4));
            default:
                MainActivity activity = this.receiver;
                Runnable fallback = activity::defaultOnBackPressed;
                OnBackPressedDispatcher dispatcher = new OnBackPressedDispatcher(fallback);
                // Below API 33 the dispatcher is returned with nothing registered. On 33 and above,
                // registration runs on the main thread, directly when already there, otherwise
                // posted. In the posted case the dispatcher can be returned before registration
                // happens.
                if (Build.VERSION.SDK_INT >= 33) {
                    if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                        activity.addObserverForBackInvoker(dispatcher);
                    } else {
                        new Handler(Looper.getMainLooper()).post(new TaskRunner(activity, 2, dispatcher));
                    }
                }
                return dispatcher;
        }
    }
}

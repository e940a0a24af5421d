package app.map;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.L_2;
import androidx.lifecycle.P_2;

import ru.ezoportal.mestasily.MainActivity;

/**
 * Supplies activity-bound values by variant. Variants 0 to 5 each return their own value, and any
 * other value builds the result holder.
 */
public final class ActivityProvider extends x1.i_2 implements w1.a_2 {
    public final int variant;
    public final MainActivity receiver;

    public ActivityProvider(MainActivity mainActivity, int i) {
        super(0);
        this.variant = i;
        this.receiver = mainActivity;
    }

    @Override
    public final Object b() {
        switch (this.variant) {
            case 0:
                return (P_2) this.receiver.t.getValue();
            case 1:
                return this.receiver.f();
            case 2:
                return this.receiver.e();
            case 3:
                MainActivity mainActivity = this.receiver;
                // Extras are null when the activity has no intent.
                return new L_2(mainActivity.getApplication(), mainActivity, mainActivity.getIntent() != null ? mainActivity.getIntent().getExtras() : null);
            case 4:
                this.receiver.reportFullyDrawn();
                return j1.m_2.a;
            case 5:
                MainActivity mainActivity2 = this.receiver;
                // Variant 5 pairs mainActivity2.i with a variant-4 callback that reports the
                // activity as fully drawn.
                return new b.n_2(mainActivity2.i, new ActivityProvider(mainActivity2, 4));
            default:
                MainActivity activity = this.receiver;
                A.w_2 mainThreadCallback = new A.w_2(7, activity);
                b.w_2 resultHolder = new b.w_2(mainThreadCallback);
                // Below API 33 the holder is returned with nothing registered. On 33 and above,
                // registration runs on the main thread, directly when already there, otherwise
                // posted. In the posted case the holder can be returned before registration
                // happens.
                if (Build.VERSION.SDK_INT >= 33) {
                    if (x1.h_2.a(Looper.myLooper(), Looper.getMainLooper())) {
                        b.f_2 observer = new b.f_2(resultHolder, activity);
                        activity.d.a(observer);
                    } else {
                        Looper mainLooper = Looper.getMainLooper();
                        new Handler(mainLooper).post(new S.b_2(activity, 2, resultHolder));
                    }
                }
                return resultHolder;
        }
    }
}

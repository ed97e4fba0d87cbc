package hana.singkaraoke.team.manager;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Reduces the sensor's degrees to a rotation 0..3 (0: 315-44, 1: 45-134, 2: 135-224, 3: 225-314;
 * 0 and 2 upright, 1 and 3 landscape) and reports only a change.
 */
public abstract class SimpleOrientationListener extends OrientationEventListener {
    private int rotation = -1;

    public SimpleOrientationListener(Context context) {
        super(context);
    }

    @Override
    public void onOrientationChanged(int degrees) {
        if (degrees == ORIENTATION_UNKNOWN) return;
        int r = (degrees + 45) / 90 % 4;
        if (r != rotation) {
            rotation = r;
            onSimpleOrientationChanged(r);
        }
    }

    public abstract void onSimpleOrientationChanged(int orientation);
}

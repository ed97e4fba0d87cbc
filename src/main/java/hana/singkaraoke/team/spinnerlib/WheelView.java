package hana.singkaraoke.team.spinnerlib;

import android.content.Context;
import android.view.View;

/**
 * Stands in for the wheel widget: the wheel listeners only name its type, nothing calls it.
 */
public class WheelView extends View {
    public WheelView(Context context) {
        super(context);
    }
}

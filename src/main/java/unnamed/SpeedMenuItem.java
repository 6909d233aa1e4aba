package unnamed;

import android.view.View;

import java.util.Locale;

/** The playback-speed menu of the controls; a row's tag is its index in ControlsView.SPEEDS. */
public final class SpeedMenuItem implements View.OnClickListener {
    public final ControlsView controls;

    public SpeedMenuItem(ControlsView controls) {
        this.controls = controls;
    }

    public static String label(float speed) {
        return (speed == (int) speed ? String.valueOf((int) speed) : String.format(Locale.US, "%.2f", speed).replaceAll("0$", "")) + "x";
    }

    @Override
    public void onClick(View view) {
        ControlsView c = controls;
        float speed = ControlsView.SPEEDS[(Integer) view.getTag()];
        if (c.player instanceof PlayerApi) {
            ((PlayerApi) c.player).setSpeedAndPitch(new SpeedAndPitch(speed, 1.0f));
        }
        c.trackLabels.names[0] = label(speed);
        c.dialog.dismiss();
    }
}

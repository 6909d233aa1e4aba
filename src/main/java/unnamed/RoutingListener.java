package unnamed;

import android.media.AudioRouting;

/** Hears the audio track's routing changes and hands them to the owner (DispatchTask case 5). */
public final class RoutingListener implements AudioRouting.OnRoutingChangedListener {
    public final SettingsRepository owner;

    public RoutingListener(SettingsRepository owner) {
        this.owner = owner;
    }

    @Override
    public void onRoutingChanged(AudioRouting router) {
        new DispatchTask(5, owner, router).run();
    }
}

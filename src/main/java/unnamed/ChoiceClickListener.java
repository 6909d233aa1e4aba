/*
 * Handles clicks on choice rows for two kinds of settings UI, chosen by the constructor that built
 * the listener. The four Object fields hold that constructor's arguments in order, and onClick
 * casts them back according to type. Type 0 applies a track choice to the player and closes the
 * settings window. Type 1 stores a picked string, passes it to a callback and refreshes a panel's
 * options.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

public final class ChoiceClickListener implements View.OnClickListener {
    /**
     * Set by the constructor: 0 for the dialog form and 1 for the panel form. onClick handles any
     * value other than 0 the same way as 1.
     */
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public ChoiceClickListener(DialogHolder dialog, PlayerApi player, PlayerTrackGroup track, IndexedItem item) {
        type = 0;
        this.first = dialog;
        this.second = player;
        this.third = track;
        this.fourth = item;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (type) {
            case 0:
                DialogHolder dialog = (DialogHolder) first;
                PlayerApi player = (PlayerApi) second;
                PlayerTrackGroup track = (PlayerTrackGroup) third;
                IndexedItem indexed = (IndexedItem) fourth;
                // When the player does not report command 29 as available, the click does nothing
                // and the settings window stays open.
                if (player.isCommandAvailable(29)) {
                    // Copies the current parameters and adds an override that selects only the
                    // clicked index within the track group. It also clears the disabled flag for
                    // that track type before the result is applied.
                    player.setTrackSelectionParameters(
                            player.getTrackSelectionParameters().copy()
                                    .addOverride(new TrackRequest(track, ByteStrings.listOf(indexed.index)))
                                    .setTrackTypeDisabled(indexed.item.trackGroup.type, false)
                                    .copy());
                    String label = indexed.label;
                    // Only dialog kind 0 writes the label into subtext slot 1 of the owner's
                    // settings adapter; other kinds skip that update but still close the window.
                    switch (dialog.kind) {
                        case 0:
                            dialog.owner.settingsAdapter.subtexts[1] = label;
                            break;
                        default:
                            break;
                    }
                    dialog.controlView.settingsWindow.dismiss();
                    return;
                }
                return;
            default:
                String[] values =
                        (java.lang.String[])
                                first;
                String value =
                        (java.lang.String)
                                second;
                unnamed.ChoiceCallback callback =
                        (unnamed.ChoiceCallback)
                                third;
                android.widget.LinearLayout layout =
                        (android.widget.LinearLayout)
                                fourth;
                // values[0] is written in place, so any code holding the same array sees the new
                // choice after the click.
                values[0] = value;
                callback.set(value);
                unnamed.SettingsPanel.refreshOptions(layout);
                return;
        }
    }

    public ChoiceClickListener(SettingsPanel panel, String[] values, String value, ChoiceCallback callback, LinearLayout layout) {
        type = 1;
        this.first = values;
        this.second = value;
        this.third = callback;
        this.fourth = layout;
    }
}

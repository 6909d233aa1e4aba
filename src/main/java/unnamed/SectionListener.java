package unnamed;

import com.solmedor.player.data.XtreamContentType;

import java.util.List;

/** Told when the catalogue of a type (its categories, each with its items) is loaded or fails. */
public interface SectionListener {
    void onChannelsLoaded(XtreamContentType type, List sections, boolean fromCache);

    void onChannelsFailed(XtreamContentType type);
}

package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.AppHarness.*;
import static unnamed.PadKeys.*;

import com.solmedor.player.data.XtreamContentType;
import com.solmedor.player.workspace.WorkspaceActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A channel, a movie and a series marked as favourites show on the favourites page and the dashboard; unmarking removes them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class FavouritesTest {
    @Test
    public void markAndUnmarkFavourites() {
        WorkspaceActivity a = launch(true);
        show(a, PageType.LIVE);
        menu(a, "City News");
        assertEquals("Added to favorites", ShadowToast.getTextOfLatestToast());
        assertTrue(a.favorites.getIds(XtreamContentType.LIVE).contains(102));

        show(a, PageType.VOD);
        tapText(a.contentContainer, "Night Runner");
        ((ContentDetailPage) a.currentPage()).favoriteButton.performClick();
        assertEquals("Added to favorites", ShadowToast.getTextOfLatestToast());
        show(a, PageType.SERIES);
        tapText(a.contentContainer, "Dock Street");
        ((ContentDetailPage) a.currentPage()).favoriteButton.performClick();

        show(a, PageType.FAVORITES);
        List<String> shown = texts(a.contentContainer);
        assertTrue(shown.toString(), shown.contains("Night Runner") && shown.contains("Dock Street"));
        assertFalse("live favourites need live TV", shown.contains("City News"));
        show(a, PageType.DASHBOARD);
        assertTrue(texts(a.contentContainer).contains("Favorite movies & series"));

        show(a, PageType.FAVORITES);
        menu(a, "Night Runner");
        assertEquals("Removed from favorites", ShadowToast.getTextOfLatestToast());
        shown = texts(a.contentContainer);
        assertFalse(shown.contains("Night Runner"));
        assertTrue(shown.contains("Dock Street"));
    }
}

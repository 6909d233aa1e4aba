package unnamed;

import com.solmedor.player.workspace.WorkspaceActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class ScratchDebug {
    @Test
    public void debug() throws Exception {
        WorkspaceActivity a = AppHarness.launch(true);
        a.navButtons.get(PageType.SETTINGS).performClick();
        AppHarness.settle();
        System.out.println("T1 " + AppHarness.texts(AppHarness.root(a)));
        AppHarness.click(a, "Categories");
        android.view.View row = AppHarness.find(a.pageContainer, "Movie categories");
        while (AppHarness.find(row, "Manage") == null) row = (android.view.View) row.getParent();
        AppHarness.find(row, "Manage").performClick();
        AppHarness.click(a, "Drama");
        start.AppStart.shoot(AppHarness.root(a), "target/s1.png");
    }
}

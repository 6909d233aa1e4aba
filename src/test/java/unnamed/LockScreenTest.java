package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.AppHarness.*;

import android.app.Application;
import android.content.Intent;
import com.solmedor.player.LockActivity;
import com.solmedor.player.workspace.WorkspaceActivity;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** While mgmt:locked is set, a resumed activity gives way to LockActivity, which closes once the lock is cleared. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    @Test
    public void lockedDeviceShowsLockScreenUntilUnlocked() {
        Application app = RuntimeEnvironment.getApplication();
        ManagementController.instance = null;
        PreferenceStore lock = new PreferenceStore(app, 1);
        lock.setLocked("Paused by your provider. Call 555-0100.", true);
        WorkspaceActivity workspace = launch(true);

        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(LockActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<LockActivity> screen = Robolectric.buildActivity(LockActivity.class, started).setup();
        assertTrue(texts(root(screen.get())).contains("Paused by your provider. Call 555-0100."));

        Shadows.shadowOf(app).clearNextStartedActivities();
        Robolectric.buildActivity(WorkspaceActivity.class).setup();
        assertEquals(LockActivity.class.getName(), Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse(screen.get().isFinishing());
        lock.setLocked("", false);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(screen.get().isFinishing());
    }
}

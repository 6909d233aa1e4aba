package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.AppHarness.*;
import static unnamed.PadKeys.*;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import com.solmedor.player.workspace.WorkspaceActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The Vault, Get Live TV and adult add-on pages show their offer, QR code and link; nothing is bought. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class AddOnPagesTest {
    @Test
    public void vaultOfferEmailsTheLinkAndStaysLocked() {
        WorkspaceActivity a = launch(true);
        show(a, PageType.VAULT);
        List<String> shown = texts(a.contentContainer);
        assertTrue(shown.toString(), shown.contains("Every title in the best copy") && shown.contains("$6 per month") && shown.contains("checkout.example/vault"));
        assertFalse("no purchase button without the managed service", shown.contains("Add Nova Vault — $6/mo"));
        assertQr(a.contentContainer, "QR code for the Vault checkout link", "https://checkout.example/vault");

        click(a, "Email me the upgrade link");
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Upgrade link sent — check your email.", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests.contains("POST /vault_page.php username=demo&password=demo&action=email_link"));

        new VaultAction((VaultPage) a.currentPage(), 0).run();
        until(() -> find(a.overlayContainer, "nothing was charged") != null);
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.startsWith("POST /vault_purchase.php {\"action\":\"intent\",\"product\":\"vault_addon\"")));
        assertTrue(find(a.overlayContainer, "nothing was charged") != null);
        assertFalse(WorkspaceActivity.isVaultEntitled());
        assertTrue(texts(a.contentContainer).contains("NOVA VAULT"));
    }

    @Test
    public void liveSalesOfferEmailsTheLink() {
        WorkspaceActivity a = launch(true);
        click(a, "Add Live TV — $20/mo");
        List<String> shown = texts(a.contentContainer);
        assertTrue(shown.toString(), shown.contains("Add live TV to your plan") && shown.contains("Over 100 channels")
                && shown.contains("$10 per month") && shown.contains("checkout.example/live"));
        assertQr(a.contentContainer, "QR code for the Live TV checkout link", "https://checkout.example/live");

        click(a, "Email me the link");
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Link sent — check your email.", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests.contains("POST /live_page.php username=demo&password=demo&action=email_link"));
    }

    @Test
    public void adultAddOnIsOfferedToManagedHouseholdsOnly() {
        new PreferenceStore(RuntimeEnvironment.getApplication(), 1).prefs.edit()
                .putString("messages_json", "{\"adult_offer\":{\"link\":\"lumen.example/adult\"}}").apply();
        WorkspaceActivity a = launch(true);
        show(a, PageType.LIVE);
        assertFalse("the placeholder row needs the managed service", texts(a.pageContainer).contains("Adult"));

        a.pushPage(new AdultAddOnPage(a, PageType.LIVE));
        settle();
        List<String> shown = texts(a.contentContainer);
        assertTrue(shown.toString(), shown.contains("Adult, by request") && shown.contains("lumen.example/adult"));
        assertQr(a.contentContainer, "QR code for the adult add-on request page", "lumen.example/adult");
    }

    /** The page's QR image is the project's encoder drawing of the expected link. */
    private static void assertQr(View root, String description, String link) {
        ImageView view = (ImageView) findByDescription(root, description);
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        Bitmap expected = VaultPage.makeQrBitmap(link, shown.getWidth());
        int[] a = new int[shown.getWidth() * shown.getHeight()];
        int[] b = new int[a.length];
        shown.getPixels(a, 0, shown.getWidth(), 0, 0, shown.getWidth(), shown.getHeight());
        expected.getPixels(b, 0, shown.getWidth(), 0, 0, shown.getWidth(), shown.getHeight());
        assertArrayEquals(b, a);
        assertTrue(java.util.Arrays.stream(a).distinct().count() == 2);
    }

    private static View findByDescription(View view, String description) {
        if (description.contentEquals(String.valueOf(view.getContentDescription()))) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = findByDescription(((android.view.ViewGroup) view).getChildAt(i), description);
                if (found != null) return found;
            }
        }
        return null;
    }
}

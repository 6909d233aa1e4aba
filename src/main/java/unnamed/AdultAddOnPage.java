/*
 * Builds a scrolling settings page that describes an adult add-on and how to ask for it. buildView
 * creates the scroll view and its vertical content column, then fills the column through
 * renderContent. That method clears the column and adds, in a fixed order, a kicker line, title,
 * description, price, request note and contact line. When the adult_offer/link config value is
 * non-empty, a QR code and the link text are inserted before the contact line. focusContent moves
 * focus to that column once it exists.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solmedor.player.workspace.WorkspaceActivity;

/**
 * Page describing the adult add-on and how to request it, with a QR code and short link when a request link is configured.
 */
public final class AdultAddOnPage extends BasePage {
    /**
     * Returned unchanged by getNavigator; the page does not otherwise use it.
     */
    public final PageType navigator;
    /**
     * Stays null until buildView runs; renderContent and focusContent both check for this.
     */
    public LinearLayout contentLayout;

    public AdultAddOnPage(WorkspaceActivity activity, PageType navigator) {
        super(activity);
        this.navigator = navigator;
    }

    @Override
    public PageType getPageType() {
        return navigator;
    }

    @Override
    public View createView() {
        ScrollView scrollView = new ScrollView(activity);
        scrollView.setFillViewport(true);
        scrollView.setVerticalScrollBarEnabled(false);
        // The column must be assigned before renderContent runs, or that method returns without
        // adding anything.
        contentLayout = UiStyles.createVerticalLayout(activity);
        UiStyles.setPaddingDp(contentLayout, 32, 24, 32, 24);
        // Width matches the scroll view, height wraps the content, and fillViewport stretches a
        // short column to the visible height.
        scrollView.addView(contentLayout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        renderContent();
        return scrollView;
    }

    /** Fills the content column with the add-on description and, when a request link is configured, its QR code and short link. */
    private void renderContent() {
        LinearLayout contentLayout = this.contentLayout;
        if (contentLayout == null) {
            return;
        }
        // Clearing first means a repeated call replaces the views rather than adding a second
        // copy.
        contentLayout.removeAllViews();

        TextView kicker = UiStyles.createSingleLineText(activity, "LUMEN STREAM — ADULT ADD-ON", 12, UiStyles.weightSemiBold, UiStyles.colorChipFill);
        // Letter spacing is given in ems, so 0.12 adds 12% of the text size between letters.
        kicker.setLetterSpacing(0.12f);
        contentLayout.addView(kicker);

        TextView title = UiStyles.createText(activity, "Adult, by request", 30, UiStyles.weightBold, UiStyles.colorError);
        // Each block gets its own match-width params, with a top margin setting the gap above it
        // (8 to 22 here).
        LinearLayout.LayoutParams titleParams = UiStyles.createMatchWrapParams();
        UiStyles.applyMargins(activity, titleParams, 0, 10, 0, 0);
        contentLayout.addView(title, titleParams);

        TextView description = UiStyles.createText(activity,
                "The adult add-on opens the Adult categories — adult movies and adult live channels — on every TV in your household. It always sits behind your household PIN, and nothing from it ever appears anywhere else in the app.",
                14.5f, UiStyles.weightRegular, UiStyles.colorWarning);
        LinearLayout.LayoutParams descriptionParams = UiStyles.createMatchWrapParams();
        UiStyles.applyMargins(activity, descriptionParams, 0, 8, 0, 0);
        contentLayout.addView(description, descriptionParams);

        TextView price = UiStyles.createText(activity, "$59 one-time. No subscription, nothing monthly.", 17, UiStyles.weightBold, UiStyles.colorError);
        LinearLayout.LayoutParams priceParams = UiStyles.createMatchWrapParams();
        UiStyles.applyMargins(activity, priceParams, 0, 16, 0, 0);
        contentLayout.addView(price, priceParams);

        TextView requestInfo = UiStyles.createText(activity,
                "There's no checkout for this one — it's by request. Ask us and we turn it on for your household, usually the same day.",
                14.5f, UiStyles.weightRegular, UiStyles.colorWarning);
        LinearLayout.LayoutParams requestInfoParams = UiStyles.createMatchWrapParams();
        UiStyles.applyMargins(activity, requestInfoParams, 0, 8, 0, 0);
        contentLayout.addView(requestInfo, requestInfoParams);

        // The request link comes from the adult_offer/link config value; without it no QR row is shown.
        String adultOfferLink = ConfigStore.getConfigValue(activity, "adult_offer", "link", "");
        if (!adultOfferLink.isEmpty()) {
            TextView qrHint = UiStyles.createText(activity, "Point your phone's camera at the code to send the request:",
                    13.5f, UiStyles.weightRegular, UiStyles.colorWarning);
            LinearLayout.LayoutParams qrHintParams = UiStyles.createMatchWrapParams();
            UiStyles.applyMargins(activity, qrHintParams, 0, 22, 0, 0);
            contentLayout.addView(qrHint, qrHintParams);
            LinearLayout qrRow = UiStyles.createHorizontalLayout(activity);
            qrRow.setGravity(Gravity.TOP);
            // The bitmap is requested at 200 dp converted to pixels. The view is 220 dp, which
            // leaves room for its 10 dp padding on each side.
            int qrSizePx = UiStyles.dpToPx(activity, 200);
            Bitmap qr = VaultPage.makeQrBitmap(adultOfferLink, qrSizePx);
            // When no bitmap is produced, the row shows only the link column.
            if (qr != null) {
                ImageView qrView = new ImageView(activity);
                qrView.setImageBitmap(qr);
                qrView.setBackgroundColor(Color.WHITE);
                UiStyles.setPaddingDp(qrView, 10, 10, 10, 10);
                qrView.setContentDescription("QR code for the adult add-on request page");
                LinearLayout.LayoutParams qrParams = UiStyles.createLayoutParams(activity, 220, 220);
                // The right margin separates the code from the link column.
                UiStyles.applyMargins(activity, qrParams, 0, 0, 24, 0);
                qrRow.addView(qrView, qrParams);
            }
            LinearLayout linkColumn = UiStyles.createVerticalLayout(activity);
            linkColumn.addView(UiStyles.createText(activity, "Or type this short link:", 13.5f, UiStyles.weightRegular, UiStyles.colorWarning));
            TextView linkText = UiStyles.createText(activity, adultOfferLink, 24, UiStyles.weightBold, UiStyles.colorPrimary);
            LinearLayout.LayoutParams linkParams = UiStyles.createMatchWrapParams();
            UiStyles.applyMargins(activity, linkParams, 0, 6, 0, 0);
            linkColumn.addView(linkText, linkParams);
            // Width 0 with weight 1 makes the link column take all row width left after the QR
            // image.
            qrRow.addView(linkColumn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            LinearLayout.LayoutParams qrRowParams = UiStyles.createMatchWrapParams();
            UiStyles.applyMargins(activity, qrRowParams, 0, 8, 0, 0);
            contentLayout.addView(qrRow, qrRowParams);
        }

        TextView contact = UiStyles.createText(activity,
                "You can also ask us directly — support@lumenstream.example",
                13.5f, UiStyles.weightRegular, UiStyles.colorWarning);
        LinearLayout.LayoutParams contactParams = UiStyles.createMatchWrapParams();
        UiStyles.applyMargins(activity, contactParams, 0, 22, 0, 0);
        contentLayout.addView(contact, contactParams);
    }

    @Override
    public void requestInitialFocus() {
        // Requests focus on the content column itself, not on any child view.
        View root = contentLayout;
        if (root != null) {
            root.requestFocus();
        }
    }
}

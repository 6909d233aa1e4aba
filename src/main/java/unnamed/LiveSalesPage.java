/*
 * Builds a scrolling live TV sales page. Its text, link, QR code and email button come from the
 * offer result when one is present, and from built-in copy otherwise. createView creates the
 * content column and fills it. buildContent clears and refills that column and runs again on every
 * onShown, so a changed offer appears on the next show. The first onShown also starts one
 * background NetworkTask on taskRunner with a PageCallback2 bound to this page.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solmedor.player.workspace.WorkspaceActivity;

import java.util.ArrayList;

public final class LiveSalesPage extends BasePage {
    /**
     * Null until createView runs; buildContent does nothing while it is null.
     */
    public LinearLayout contentLayout;
    public TextView emailButton;
    /**
     * Set on the first onShown before the request's preconditions are checked, so the request is
     * attempted at most once per page, even when that first attempt is skipped.
     */
    public boolean started;
    public final StreamApi taskRunner;
    /**
     * When null, every section uses its built-in text. When present, each non-empty field replaces
     * one section.
     */
    public PageResult offer;

    public LiveSalesPage(WorkspaceActivity activity) {
        super(activity);

        this.taskRunner = new StreamApi(10);
    }

    @Override
    public final PageType getPageType() {
        return PageType.LIVE_SALES;
    }

    public final void buildContent() {
        LinearLayout content = this.contentLayout;
        if (content != null) {
            content.removeAllViews();
            // Cleared along with the old views, so focus is never sent to a button that is no
            // longer attached.
            this.emailButton = null;
            WorkspaceActivity a = this.activity;

            PageResult offer = this.offer;
            // Each section reads its own offer field: id for this pill, label for the headline,
            // entries for the bullets, language for the price and mimeType for the reassurance
            // line. An empty string counts as absent.
            String pillText = ((offer != null) && !offer.id.isEmpty()) ? offer.id : "LUMEN BOX \u2014 LIVE TV";
            TextView pill = UiStyles.createSingleLineText(a, pillText, 12.0f, UiStyles.weightSemiBold, UiStyles.colorChipFill);
            pill.setLetterSpacing(0.12f);
            this.contentLayout.addView(pill);

            PageResult offer2 = this.offer;
            String headline = ((offer2 != null) && !offer2.label.isEmpty()) ? offer2.label : "Live TV, in the same app";
            TextView headlineView = UiStyles.createText(a, headline, 30.0f, UiStyles.weightBold, UiStyles.colorError);
            LinearLayout.LayoutParams headlineParams = UiStyles.createMatchWrapParams();
            UiStyles.applyMargins(this.activity, headlineParams, 0.0f, 10.0f, 0.0f, 0.0f);
            this.contentLayout.addView(headlineView, headlineParams);

            ArrayList bullets = new ArrayList();
            PageResult offer3 = this.offer;
            if ((offer3 != null) && !offer3.entries.isEmpty()) {
                bullets.addAll(this.offer.entries);
            } else {
                bullets.add("Live channels and sports, with a full program guide");
                bullets.add("Catch-Up \u2014 about the last 24 hours on most channels");
                bullets.add("Pause and rewind live TV");
                bullets.add("Multi-view and recordings work with live TV");
            }

            // Null or empty bullets are skipped. The dot keeps its natural width plus a 10dp gap.
            // The text gets zero width and weight 1, so it fills the rest of the row and wraps.
            for (Object bulletObj : bullets) {
                String b = (String) bulletObj;
                if ((b != null) && !b.isEmpty()) {
                    LinearLayout row = UiStyles.createHorizontalLayout(a);
                    row.setGravity(Gravity.TOP);
                    TextView dot = UiStyles.createText(a, "\u2022", 15.0f, UiStyles.weightSemiBold, UiStyles.colorPrimary);
                    LinearLayout.LayoutParams dotParams = UiStyles.createWrapParams();
                    UiStyles.applyMargins(this.activity, dotParams, 0.0f, 0.0f, 10.0f, 0.0f);
                    row.addView(dot, dotParams);
                    row.addView(UiStyles.createText(a, b, 15.0f, UiStyles.weightRegular, UiStyles.colorLight), new LinearLayout.LayoutParams(0, -2, 1.0f));
                    LinearLayout.LayoutParams rowParams = UiStyles.createMatchWrapParams();
                    UiStyles.applyMargins(this.activity, rowParams, 0.0f, 14.0f, 0.0f, 0.0f);
                    this.contentLayout.addView(row, rowParams);
                }
            }

            PageResult offer4 = this.offer;
            String priceText = ((offer4 != null) && !offer4.language.isEmpty()) ? offer4.language : "$20/mo for the first device \u00b7 $10/mo for each additional device";
            TextView priceView = UiStyles.createText(a, priceText, 17.0f, UiStyles.weightSemiBold, UiStyles.colorError);
            LinearLayout.LayoutParams priceParams = UiStyles.createMatchWrapParams();
            UiStyles.applyMargins(this.activity, priceParams, 0.0f, 26.0f, 0.0f, 0.0f);
            this.contentLayout.addView(priceView, priceParams);

            PageResult offer5 = this.offer;
            String reassure = ((offer5 != null) && !offer5.mimeType.isEmpty()) ? offer5.mimeType : "Your Lumen Vault stays $12/mo for your whole household. Adding Live TV does not change or re-bill it.";
            TextView reassureView = UiStyles.createText(a, reassure, 13.5f, UiStyles.weightRegular, UiStyles.colorWarning);
            LinearLayout.LayoutParams reassureParams = UiStyles.createMatchWrapParams();
            UiStyles.applyMargins(this.activity, reassureParams, 0.0f, 10.0f, 0.0f, 0.0f);
            this.contentLayout.addView(reassureView, reassureParams);

            PageResult offer6 = this.offer;
            // Without an offer only the static short link appears, with no QR code and no email
            // button.
            if (offer6 == null) {
                TextView hint = UiStyles.createText(a, "Or type this short link:", 13.5f, UiStyles.weightRegular, UiStyles.colorWarning);
                LinearLayout.LayoutParams hintParams = UiStyles.createMatchWrapParams();
                UiStyles.applyMargins(this.activity, hintParams, 0.0f, 22.0f, 0.0f, 0.0f);
                this.contentLayout.addView(hint, hintParams);
                TextView url = UiStyles.createText(a, "lumenbox.example/live", 24.0f, UiStyles.weightBold, UiStyles.colorPrimary);
                LinearLayout.LayoutParams urlParams = UiStyles.createMatchWrapParams();
                UiStyles.applyMargins(this.activity, urlParams, 0.0f, 6.0f, 0.0f, 0.0f);
                this.contentLayout.addView(url, urlParams);
            } else {
                // The link prefers uri and the QR payload prefers codecs, each falling back to the
                // other. With uri "u" and empty codecs, both use "u"; with empty uri and codecs
                // "q", both use "q". With both empty, the whole link block is left out.
                String urlText = !offer6.uri.isEmpty() ? offer6.uri : offer6.codecs;
                String qrText = !offer6.codecs.isEmpty() ? offer6.codecs : urlText;

                if (!urlText.isEmpty()) {
                    TextView qrHint = UiStyles.createText(a, "Add it from your phone \u2014 just point your phone's camera at the code:", 13.5f, UiStyles.weightRegular, UiStyles.colorWarning);
                    LinearLayout.LayoutParams qrHintParams = UiStyles.createMatchWrapParams();
                    UiStyles.applyMargins(this.activity, qrHintParams, 0.0f, 22.0f, 0.0f, 0.0f);
                    this.contentLayout.addView(qrHint, qrHintParams);

                    LinearLayout qrRow = UiStyles.createHorizontalLayout(a);
                    qrRow.setGravity(Gravity.TOP);
                    // Rendered at 200dp in pixels inside a 220dp view with 10dp padding per side,
                    // so 200 + 2 × 10 fills it exactly, on a white (-1) background. If
                    // makeQrBitmap returns null, the row keeps only the text column.
                    Bitmap qr = VaultPage.makeQrBitmap(qrText, UiStyles.dpToPx(a, 200.0f));
                    if (qr != null) {
                        ImageView qrImage = new ImageView(a);
                        qrImage.setImageBitmap(qr);
                        qrImage.setBackgroundColor(-1);
                        UiStyles.setPaddingDp(qrImage, 10.0f, 10.0f, 10.0f, 10.0f);
                        qrImage.setContentDescription("QR code for the Live TV checkout link");
                        LinearLayout.LayoutParams qrImgParams = UiStyles.createLayoutParams(this.activity, 220.0f, 220.0f);
                        UiStyles.applyMargins(this.activity, qrImgParams, 0.0f, 0.0f, 24.0f, 0.0f);
                        qrRow.addView(qrImage, qrImgParams);
                    }

                    LinearLayout textCol = UiStyles.createVerticalLayout(a);
                    textCol.addView(UiStyles.createText(a, "Or type this short link:", 13.5f, UiStyles.weightRegular, UiStyles.colorWarning));
                    TextView urlView = UiStyles.createText(a, urlText, 24.0f, UiStyles.weightBold, UiStyles.colorPrimary);
                    LinearLayout.LayoutParams urlViewParams = UiStyles.createMatchWrapParams();
                    UiStyles.applyMargins(this.activity, urlViewParams, 0.0f, 6.0f, 0.0f, 0.0f);
                    textCol.addView(urlView, urlViewParams);

                    qrRow.addView(textCol, new LinearLayout.LayoutParams(0, -2, 1.0f));
                    LinearLayout.LayoutParams qrRowParams = UiStyles.createMatchWrapParams();
                    UiStyles.applyMargins(this.activity, qrRowParams, 0.0f, 8.0f, 0.0f, 0.0f);
                    this.contentLayout.addView(qrRow, qrRowParams);
                }

                // Reached only with a non-null offer. The button is remembered so
                // requestInitialFocus can focus it.
                if (this.offer.isDefault) {
                    TextView emailBtn = a.createPrimaryButton(
                            "Email me the link", new DispatchRunnable2(28, this));
                    LinearLayout emailRow = UiStyles.createHorizontalLayout(a);
                    emailRow.addView(emailBtn);
                    LinearLayout.LayoutParams emailRowParams = UiStyles.createMatchWrapParams();
                    UiStyles.applyMargins(this.activity, emailRowParams, 0.0f, 20.0f, 0.0f, 0.0f);
                    this.contentLayout.addView(emailRow, emailRowParams);
                    this.emailButton = emailBtn;
                }
            }
        }
    }

    @Override
    public final View createView() {
        WorkspaceActivity a = this.activity;
        ScrollView scroll = new ScrollView(a);
        // Fill-viewport stretches short content to the screen height. The column matches the
        // scroll width and wraps its height, so longer content scrolls.
        scroll.setFillViewport(true);
        scroll.setVerticalScrollBarEnabled(false);
        this.contentLayout = UiStyles.createVerticalLayout(a);
        UiStyles.setPaddingDp(this.contentLayout, 32.0f, 24.0f, 32.0f, 24.0f);
        scroll.addView(this.contentLayout, new FrameLayout.LayoutParams(-1, -2));
        // contentLayout must be assigned first, because buildContent returns early while it is
        // null.
        buildContent();
        return scroll;
    }

    @Override
    public final void onShown() {
        WorkspaceActivity a = this.activity;
        // Rebuilt on every show so the page reflects the current offer.
        buildContent();
        if (!this.started) {
            this.started = true;
            // With no resolved key or no account nothing is sent, and because started is already
            // true, later shows do not retry.
            String sku = ChannelKeyResolver.resolve(a.sourceStore.getOwnerHost());
            if (sku != null) {
                Account account = a.account;
                if (account != null) {
                    StreamApi taskRunner = this.taskRunner;
                    ManagementController instance = ManagementController.instance;
                    // Without a ManagementController both stored values fall back to empty
                    // strings; the request is still sent.
                    String accountKey = instance != null ? instance.prefs.prefs.getString("account", "") : "";
                    ManagementController instance2 = ManagementController.instance;
                    String library = instance2 != null ? instance2.prefs.prefs.getString("device_id", "") : "";
                    PageCallback2 callback = new PageCallback2(this, 0);
                    // Runs on the runner's executor, so onShown returns without waiting and the
                    // outcome goes to the PageCallback2.
                    taskRunner.executor.execute(new NetworkTask(taskRunner, sku, account, accountKey, library, callback));
                }
            }
        }
    }

    @Override
    public final void requestInitialFocus() {
        // Focus goes to the email button when the last build created one, otherwise to the content
        // column.
        TextView btn = this.emailButton;
        if (btn != null) {
            btn.requestFocus();
        } else {
            LinearLayout content = this.contentLayout;
            if (content != null) {
                content.requestFocus();
            }
        }
    }
}

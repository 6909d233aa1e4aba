/*
 * Builds a scrolling TV page that offers the next DVR plan upgrade. createView makes the scroll
 * container and content column, and buildContent fills the column from plan, hours and the
 * optional activation. buildContent clears and rebuilds everything, so it can be called again
 * whenever those values change. onResume rebuilds the page and, on the first resume only, starts a
 * background request with a ResultCallback for the result. requestInitialFocus prefers the upgrade
 * button, and release stops the uiRunner executor and its pending handler work.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solmedor.player.workspace.WorkspaceActivity;

public final class DvrUpgradePage extends BasePage {
    /**
     * Current plan tier; the constructor turns 0 into 1. buildContent treats 2 and 3 specially,
     * and any other value gets the Plus headline and button.
     */
    public final int plan;
    public final long hoursUsed;
    public final long hoursTotal;
    public LinearLayout contentLayout;
    /**
     * Set on the first onResume, before the token and account checks, so the request is attempted
     * once per page even if those were missing.
     */
    public boolean loaded;
    public final StreamApi backgroundRunner = new StreamApi(10);
    public final StreamApi uiRunner = new StreamApi(2);
    /**
     * Null until assigned. While null, buildContent shows no custom headline, QR code, short link
     * or email button.
     */
    public Activation activation;
    /**
     * Reset to null on every rebuild and set only when the upgrade button is shown, so it stays
     * null on the tier 3 layout.
     */
    public TextView upgradeButton;

    public DvrUpgradePage(WorkspaceActivity context, int currentPlan, long usedHours, long totalHours) {
        super(context);
        this.plan = currentPlan == 0 ? 1 : currentPlan;
        this.hoursUsed = usedHours;
        this.hoursTotal = totalHours;
    }

    @Override
    public PageType getPageType() {
        return PageType.RECORDINGS;
    }

    @Override
    public View createView() {
        ScrollView scrollView = new ScrollView(this.activity);
        scrollView.setFillViewport(true);
        scrollView.setVerticalScrollBarEnabled(false);
        this.contentLayout = UiStyles.createVerticalLayout(this.activity);
        UiStyles.setPaddingDp(this.contentLayout, 32.0f, 24.0f, 32.0f, 24.0f);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the column fills the width and grows
        // with its content. setFillViewport stretches a short column to the scroll view's height.
        scrollView.addView(this.contentLayout, new FrameLayout.LayoutParams(-1, -2));
        buildContent();
        return scrollView;
    }

    public final void buildContent() {
        // Does nothing before createView has created the column.
        if (this.contentLayout == null) {
            return;
        }
        // Removing all children first keeps repeated calls from stacking duplicate rows.
        this.contentLayout.removeAllViews();
        this.upgradeButton = null;
        WorkspaceActivity workspaceActivity = this.activity;
        TextView kickerLabel = UiStyles.createSingleLineText(workspaceActivity, "SKYLINE STREAM — CLOUD DVR", 12.0f, UiStyles.weightSemiBold, UiStyles.colorChipFill);
        kickerLabel.setLetterSpacing(0.12f);
        this.contentLayout.addView(kickerLabel);
        String headline = "DVR Plus — 300 hours of Cloud DVR";
        // Plan 2 takes its headline from ConfigStore, with the given text as fallback, even when
        // the activation carries one. Other plans use a non-empty activation headline, else the
        // default.
        if (this.plan == 2) {
            headline = ConfigStore.getString(workspaceActivity, "dvr_max_page", "headline", "DVR Max — 600 hours");
        } else if (this.activation != null && !this.activation.headline.isEmpty()) {
            headline = this.activation.headline;
        }
        TextView headlineLabel = UiStyles.createText(workspaceActivity, headline, 30.0f, UiStyles.weightBold, UiStyles.colorError);
        LinearLayout.LayoutParams headlineLp = UiStyles.createMatchWrapParams();
        UiStyles.applyMargins(this.activity, headlineLp, 0.0f, 10.0f, 0.0f, 0.0f);
        this.contentLayout.addView(headlineLabel, headlineLp);
        long used = this.hoursUsed;
        long total = this.hoursTotal;
        StringBuilder sb = new StringBuilder("You have ");
        sb.append(used);
        sb.append("");
        sb.append(total);
        sb.append(" hours used. Recordings are shared by every TV in your household.");
        StringBuilder altSb = new StringBuilder("You have ");
        altSb.append(used);
        altSb.append("");
        altSb.append(total);
        altSb.append(" hours used. Recordings are shared by every TV in your household.");
        String usedText = sb.toString();
        if (AppSettings2.showAltCopy) {
            usedText = altSb.toString();
        }
        TextView usedLabel = UiStyles.createText(workspaceActivity, usedText, 14.5f, UiStyles.weightRegular, UiStyles.colorWarning);
        LinearLayout.LayoutParams usedLp = UiStyles.createMatchWrapParams();
        UiStyles.applyMargins(this.activity, usedLp, 0.0f, 8.0f, 0.0f, 0.0f);
        this.contentLayout.addView(usedLabel, usedLp);
        // Rows for tiers 2 and 3 are always shown; addPlanRow adds each row's status suffix.
        addPlanRow("", 2);
        addPlanRow("DVR Max · 600 hours · +$3/mo over Plus", 3);
        // On tier 3 only the banner is added before returning, so there is no button, link, QR
        // code or email option.
        if (this.plan == 3) {
            TextView maxBanner = UiStyles.createText(workspaceActivity, "DVR Max is on — your household has the largest DVR we offer.", 15.0f, UiStyles.weightSemiBold, UiStyles.colorError);
            LinearLayout.LayoutParams bannerLp = UiStyles.createMatchWrapParams();
            UiStyles.applyMargins(this.activity, bannerLp, 0.0f, 24.0f, 0.0f, 0.0f);
            this.contentLayout.addView(maxBanner, bannerLp);
            return;
        }
        // Plan 2 offers Max; every other plan reaching this point offers Plus. The click action
        // receives that choice.
        boolean toMax = this.plan == 2;
        String buttonLabel = toMax ? "Upgrade to DVR Max — +$3/mo" : "Upgrade to DVR Plus — $5/mo";
        TextView upgradeBtn = workspaceActivity.createPillButton(buttonLabel, new UpgradeClickAction(this, toMax, 1));
        LinearLayout btnRow = UiStyles.createHorizontalLayout(workspaceActivity);
        btnRow.addView(upgradeBtn);
        LinearLayout.LayoutParams btnRowLp = UiStyles.createMatchWrapParams();
        UiStyles.applyMargins(this.activity, btnRowLp, 0.0f, 24.0f, 0.0f, 0.0f);
        this.contentLayout.addView(btnRow, btnRowLp);
        this.upgradeButton = upgradeBtn;
        TextView hint = UiStyles.createText(workspaceActivity, "One tap, charged to your household's usual billing — no form. Your PIN confirms it's you.", 13.0f, UiStyles.weightRegular, UiStyles.colorWarning);
        LinearLayout.LayoutParams hintLp = UiStyles.createMatchWrapParams();
        UiStyles.applyMargins(this.activity, hintLp, 0.0f, 10.0f, 0.0f, 0.0f);
        this.contentLayout.addView(hint, hintLp);
        if (this.activation != null) {
            // Each link falls back to the other. With shortLink empty and qrUrl set, both become
            // qrUrl; with qrUrl empty, the QR encodes shortLink. The section below appears only
            // when at least one of them is non-empty.
            String shortLink = this.activation.shortLink.isEmpty() ? this.activation.qrUrl : this.activation.shortLink;
            String linkUrl = this.activation.qrUrl.isEmpty() ? shortLink : this.activation.qrUrl;
            if (!shortLink.isEmpty()) {
                TextView scanHint = UiStyles.createText(workspaceActivity, "Or add it from your phone — just point your phone's camera at the code:", 13.5f, UiStyles.weightRegular, UiStyles.colorWarning);
                LinearLayout.LayoutParams scanHintLp = UiStyles.createMatchWrapParams();
                UiStyles.applyMargins(this.activity, scanHintLp, 0.0f, 22.0f, 0.0f, 0.0f);
                this.contentLayout.addView(scanHint, scanHintLp);
                LinearLayout qrRow = UiStyles.createHorizontalLayout(workspaceActivity);
                qrRow.setGravity(Gravity.TOP);
                // The bitmap is 200 dp. The 220 dp image view with 10 dp padding on each side
                // leaves exactly 200 dp for it. A null bitmap leaves only the short-link text in
                // the row.
                int qrSize = UiStyles.dpToPx(workspaceActivity, 200.0f);
                Bitmap qrBitmap = VaultPage.makeQrBitmap(linkUrl, qrSize);
                if (qrBitmap != null) {
                    ImageView qrImage = new ImageView(workspaceActivity);
                    qrImage.setImageBitmap(qrBitmap);
                    // -1 is opaque white in ARGB, giving the code a white border inside the
                    // padding.
                    qrImage.setBackgroundColor(-1);
                    UiStyles.setPaddingDp(qrImage, 10.0f, 10.0f, 10.0f, 10.0f);
                    qrImage.setContentDescription("QR code for the DVR upgrade order page");
                    LinearLayout.LayoutParams qrImgLp = UiStyles.createLayoutParams(workspaceActivity, 220.0f, 220.0f);
                    UiStyles.applyMargins(this.activity, qrImgLp, 0.0f, 0.0f, 24.0f, 0.0f);
                    qrRow.addView(qrImage, qrImgLp);
                }
                LinearLayout shortLinkBox = UiStyles.createVerticalLayout(workspaceActivity);
                shortLinkBox.addView(UiStyles.createText(workspaceActivity, "Or type this short link:", 13.5f, UiStyles.weightRegular, UiStyles.colorWarning));
                TextView linkLabel = UiStyles.createText(workspaceActivity, shortLink, 24.0f, UiStyles.weightBold, UiStyles.colorPrimary);
                LinearLayout.LayoutParams linkLp = UiStyles.createMatchWrapParams();
                UiStyles.applyMargins(this.activity, linkLp, 0.0f, 6.0f, 0.0f, 0.0f);
                shortLinkBox.addView(linkLabel, linkLp);
                // Width 0 with weight 1 lets the link column take whatever width the QR image
                // leaves.
                qrRow.addView(shortLinkBox, new LinearLayout.LayoutParams(0, -2, 1.0f));
                LinearLayout.LayoutParams qrRowLp = UiStyles.createMatchWrapParams();
                UiStyles.applyMargins(this.activity, qrRowLp, 0.0f, 8.0f, 0.0f, 0.0f);
                this.contentLayout.addView(qrRow, qrRowLp);
            }
            // The email button depends only on canEmailLink, so it can appear without a link
            // section.
            if (this.activation.canEmailLink) {
                TextView emailBtn = workspaceActivity.createPrimaryButton("Email me the link", new DispatchRunnable2(18, this));
                LinearLayout emailRow = UiStyles.createHorizontalLayout(workspaceActivity);
                emailRow.addView(emailBtn);
                LinearLayout.LayoutParams emailRowLp = UiStyles.createMatchWrapParams();
                UiStyles.applyMargins(this.activity, emailRowLp, 0.0f, 20.0f, 0.0f, 0.0f);
                this.contentLayout.addView(emailRow, emailRowLp);
            }
        }
    }

    /**
     * Adds a row for planTier. The suffix is checked in order: the current plan first, then a tier
     * whose planRank is below the current plan's, then tier 3 seen from plan 1. Otherwise no
     * suffix is added.
     */
    public final void addPlanRow(String planDescription, int planTier) {
        WorkspaceActivity workspaceActivity = this.activity;
        LinearLayout rowLayout = UiStyles.createHorizontalLayout(workspaceActivity);
        rowLayout.setGravity(Gravity.TOP);
        String statusSuffix = "";
        if (planTier == this.plan) {
            statusSuffix = " — your plan";
        } else if (ResourceIds.planRank(planTier) < ResourceIds.planRank(this.plan)) {
            statusSuffix = " — included in your plan";
        } else if (planTier == 3 && this.plan == 1) {
            statusSuffix = " — after DVR Plus";
        }
        TextView markerLabel = UiStyles.createText(workspaceActivity, "", 15.0f, UiStyles.weightSemiBold, UiStyles.colorPrimary);
        LinearLayout.LayoutParams markerLp = UiStyles.createWrapParams();
        UiStyles.applyMargins(this.activity, markerLp, 0.0f, 0.0f, 10.0f, 0.0f);
        rowLayout.addView(markerLabel, markerLp);
        TextView descLabel = UiStyles.createText(workspaceActivity, planDescription + statusSuffix, 15.0f, UiStyles.weightRegular, UiStyles.colorLight);
        rowLayout.addView(descLabel, new LinearLayout.LayoutParams(0, -2, 1.0f));
        LinearLayout.LayoutParams rowLp = UiStyles.createMatchWrapParams();
        UiStyles.applyMargins(this.activity, rowLp, 0.0f, 14.0f, 0.0f, 0.0f);
        this.contentLayout.addView(rowLayout, rowLp);
    }

    @Override
    public void onResume() {
        // Rebuilt on every resume so the page shows the current activation and plan values.
        buildContent();
        // The activation details are requested only once per page
        if (!this.loaded) {
            this.loaded = true;
            WorkspaceActivity workspaceActivity = this.activity;
            String token = StringUtils.accountKey(workspaceActivity.sourceStore.getOwnerHost());
            Account credentials = workspaceActivity.account;
            // Without both an account key for the owner host and an account, no request is made.
            // Because loaded is already true, it is not retried on a later resume.
            if (token != null && credentials != null) {
                StreamApi downloadClient = this.backgroundRunner;
                ResultCallback resultCallback = new ResultCallback(this, 0);
                downloadClient.executor.execute(new BackgroundJob(downloadClient, token, credentials, resultCallback, 12));
            }
        }
    }

    @Override
    public void requestInitialFocus() {
        if (this.upgradeButton != null) {
            this.upgradeButton.requestFocus();
        } else if (this.contentLayout != null) {
            this.contentLayout.requestFocus();
        }
    }

    @Override
    public void release() {
        // shutdownNow stops uiRunner's executor and drops its queued tasks. Passing null to
        // removeCallbacksAndMessages removes every pending callback and message on its main
        // handler.
        StreamApi downloadClient = this.uiRunner;
        downloadClient.executor.shutdownNow();
        downloadClient.mainHandler.removeCallbacksAndMessages(null);
    }
}

/*
 * Builds a scrollable page that presents the vault add-on either as owned or as an upsell, and
 * rebuilds it from scratch whenever its inputs may have changed. createView makes the scroll view
 * and the container column. rebuild then clears that column and refills it from the entitlement
 * flag, the Arabic locale flag and the optional vaultInfo, recording in primaryAction which button
 * should take focus. onResume rebuilds and, on the first resume only, queues one status request on
 * backgroundWorker, while release stops both workers. makeQrBitmap turns the checkout link into a
 * square bitmap, and showError opens a sheet with a close button.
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

import com.infinite4ktv.player.mobile.R;
import com.solmedor.player.workspace.WorkspaceActivity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;

public final class VaultPage extends BasePage {
   /**
    * Runs the status request queued from onResume; release shuts its executor down and clears its
    * main-thread handler.
    */
   public final StreamApi backgroundWorker;
   public final StreamApi lifecycleWorker;
   /**
    * Null until createView runs; rebuild returns early while it is null, so any call made before
    * the view exists does nothing.
    */
   public LinearLayout container;
   /**
    * Focus target for requestInitialFocus: reset at the start of each rebuild, then set to the add
    * button, or to the email button if no add button was built.
    */
   public TextView primaryAction;
   /**
    * Guards onResume so the status request is queued at most once per page instance.
    */
   public boolean loaded;
   /**
    * Optional server data; while it is null, or when one of its fields is empty, rebuild falls
    * back to built-in text for that part. Its string fields are used with isEmpty and no null
    * check, so they must be non-null whenever vaultInfo is set.
    */
   public LinkState vaultInfo;

   public VaultPage(WorkspaceActivity activity) {
      super(activity);
      this.backgroundWorker = new StreamApi(10);
      this.lifecycleWorker = new StreamApi(8);
   }

   @Override
   public final PageType getPageType() {
      return PageType.VAULT;
   }

   @Override
   public final View createView() {
      // Fill-viewport lets the column stretch to full height when the content is shorter than the
      // screen.
      ScrollView scrollView = new ScrollView(this.activity);
      scrollView.setFillViewport(true);
      scrollView.setVerticalScrollBarEnabled(false);
      LinearLayout content = UiStyles.createVerticalLayout(this.activity);
      this.container = content;
      UiStyles.setPaddingDp(content, 32.0F, 24.0F, 32.0F, 24.0F);
      // Width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT, so the column fills the width and
      // grows downward for scrolling.
      scrollView.addView(this.container, new FrameLayout.LayoutParams(-1, -2));
      // Runs only after container is assigned, because rebuild does nothing while container is
      // null.
      this.rebuild();
      return scrollView;
   }

   /**
    * Re-adds every view in a fixed order: icon, locked badge, label, title, subtitle, feature
    * rows, and then, when locked, price, add button, QR row with link, and email button. No view
    * is reused between calls, so each call produces a fresh tree from the current state.
    */
   public final void rebuild() {
      LinearLayout root = this.container;
      if (root != null) {
         root.removeAllViews();
         // Cleared along with the old views so that requestInitialFocus never targets a button
         // that has just been removed.
         this.primaryAction = null;
         boolean entitled = WorkspaceActivity.isVaultEntitled();
         ImageView icon = new ImageView(this.activity);
         icon.setImageResource(entitled ? R.drawable.vault_icon_owned : R.drawable.vault_icon_locked);
         icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
         icon.setFocusable(false);
         icon.setClickable(false);
         String description;
         if (entitled) {
            description = "Nova Vault — active";
         } else {
            description = "Nova Vault — locked";
         }

         icon.setContentDescription(description);
         android.widget.LinearLayout.LayoutParams iconParams = UiStyles.createLayoutParams(this.activity, 120.0F, 120.0F);
         UiStyles.applyMargins(this.activity, iconParams, 0.0F, 0.0F, 0.0F, 14.0F);
         this.container.addView(icon, iconParams);
         // The pill badge appears only in the locked state.
         if (!entitled) {
            TextView badge = UiStyles.createText(this.activity, "PREMIUM", 12.0F, UiStyles.weightBold, -15068155);
            badge.setBackground(UiStyles.createRoundedDrawable(this.activity, -3562969, 999.0F));
            // Gravity 17 is CENTER.
            badge.setGravity(17);
            UiStyles.setPaddingDp(badge, 10.0F, 3.0F, 10.0F, 3.0F);
            LinearLayout badgeRow = UiStyles.createHorizontalLayout(this.activity);
            badgeRow.addView(badge);
            android.widget.LinearLayout.LayoutParams badgeParams = UiStyles.createWrapParams();
            UiStyles.applyMargins(this.activity, badgeParams, 0.0F, 10.0F, 0.0F, 0.0F);
            this.container.addView(badgeRow, badgeParams);
         }

         String text;
         if (entitled) {
            if (LocaleFlags.arabic) {
               text = "خزنتك";
            } else {
               text = "YOUR VAULT";
            }
         } else if (LocaleFlags.arabic) {
            text = "نوفا فولت";
         } else {
            text = "NOVA VAULT";
         }

         TextView labelView = UiStyles.createSingleLineText(this.activity, text, 12.0F, UiStyles.weightSemiBold, entitled ? UiStyles.colorStar : UiStyles.colorChipFill);
         labelView.setLetterSpacing(0.12F);
         this.container.addView(labelView);
         String value;
         // Title precedence: vaultInfo.title, then planName with planSuffix, then the trimmed
         // vault_name preference, then the built-in name. For example, planName "Gold" with
         // planSuffix "Plus" gives "Gold Plus", while planName "Gold Plus" is kept as it is
         // because it already ends with the suffix.
         if (this.vaultInfo != null && !this.vaultInfo.title.isEmpty()) {
            value = this.vaultInfo.title;
         } else {
            LinkState info = this.vaultInfo;
            if (info != null && !info.planName.isEmpty()) {
               value = this.vaultInfo.planName;
               LinkState current = this.vaultInfo;
               if (!current.planSuffix.isEmpty() && !value.endsWith(this.vaultInfo.planSuffix)) {
                  value = PrefsUtil.builderOf(value, " ").append(this.vaultInfo.planSuffix).toString();
               }
            } else {
               // The preference is read only when the controller singleton exists; otherwise, and
               // for a blank saved name, the built-in name is used.
               ManagementController controller = ManagementController.instance;
               if (controller != null) {
                  // text is reused here as scratch space; it is overwritten before the subtitle is
                  // built.
                  text = controller.prefs.prefs.getString("vault_name", "");
                  if (text != null && !text.trim().isEmpty()) {
                     value = text.trim();
                  } else {
                     value = "Nova Vault";
                  }
               } else {
                  value = "Nova Vault";
               }
            }
         }

         TextView titleView = UiStyles.createText(this.activity, value, 30.0F, UiStyles.weightBold, UiStyles.colorError);
         android.widget.LinearLayout.LayoutParams titleParams = UiStyles.createMatchWrapParams();
         UiStyles.applyMargins(this.activity, titleParams, 0.0F, 10.0F, 0.0F, 0.0F);
         this.container.addView(titleView, titleParams);
         if (entitled) {
            if (LocaleFlags.arabic) {
               text = "مفعّل في هذا المنزل — كل أجهزة التلفاز مشمولة.";
            } else {
               text = "Active on this household — every TV is covered.";
            }
         } else if (LocaleFlags.arabic) {
            text = "أفضل طريقة لمشاهدة الأفلام والمسلسلات، تُضاف إلى خدمتك.";
         } else {
            text = "The best way to watch movies and shows, added to your Nova Stream.";
         }

         TextView subtitleView = UiStyles.createText(this.activity, text, 15.0F, UiStyles.weightRegular, UiStyles.colorWarning);
         android.widget.LinearLayout.LayoutParams subtitleParams = UiStyles.createMatchWrapParams();
         UiStyles.applyMargins(this.activity, subtitleParams, 0.0F, 8.0F, 0.0F, 0.0F);
         this.container.addView(subtitleView, subtitleParams);
         // A non-empty server list replaces the built-in lists entirely; the built-in list differs
         // between the owned and locked states.
         ArrayList features = new ArrayList();
         if (this.vaultInfo != null && !this.vaultInfo.features.isEmpty()) {
            features.addAll(this.vaultInfo.features);
         } else if (entitled) {
            features.add("Best-stream picker is ON — we find and play the best copy for you, every time.");
            features.add("Ad-free From the Beginning play, straight from the program guide.");
            features.add("The deep library — shows and movies reaching back decades.");
            features.add("Resume on any TV in the house.");
         } else {
            features.add("Automatic best-stream picker — we find and play the best copy; you never scroll a file list.");
            features.add("A far deeper library than live-TV on-demand — shows and movies reaching back to the 1960s classics and beyond.");
            features.add("Ad-free From the Beginning play, straight from the program guide.");
            features.add("Pick up where you left off on any TV in the house.");
         }

         Iterator iterator = features.iterator();

         while(iterator.hasNext()) {
            String feature = (String)iterator.next();
            // Null or empty entries are skipped, so a server list made only of blanks produces no
            // rows.
            if (feature != null && !feature.isEmpty()) {
               LinearLayout row = UiStyles.createHorizontalLayout(this.activity);
               // Gravity 48 is TOP, so the bullet lines up with the first line of a wrapped
               // feature.
               row.setGravity(48);
               TextView bullet = UiStyles.createText(this.activity, "•", 15.0F, UiStyles.weightSemiBold, entitled ? UiStyles.colorStar : UiStyles.colorPrimary);
               android.widget.LinearLayout.LayoutParams bulletParams = UiStyles.createWrapParams();
               UiStyles.applyMargins(this.activity, bulletParams, 0.0F, 0.0F, 10.0F, 0.0F);
               row.addView(bullet, bulletParams);
               TextView featureView = UiStyles.createText(this.activity, feature, 15.0F, UiStyles.weightRegular, UiStyles.colorLight);
               // Zero width with weight 1 makes the text take the space left after the bullet, so
               // a long feature wraps instead of pushing the row wider.
               row.addView(featureView, new android.widget.LinearLayout.LayoutParams(0, -2, 1.0F));
               android.widget.LinearLayout.LayoutParams rowParams = UiStyles.createMatchWrapParams();
               UiStyles.applyMargins(this.activity, rowParams, 0.0F, 14.0F, 0.0F, 0.0F);
               this.container.addView(row, rowParams);
            }
         }

         // Everything below is the upsell, built only when the household is not entitled.
         if (!entitled) {
            if (this.vaultInfo != null && !this.vaultInfo.priceText.isEmpty()) {
               value = this.vaultInfo.priceText;
            } else if (LocaleFlags.arabic) {
               value = "$6 شهريًا — اشتراك واحد لكل منزل، يشمل كل أجهزة التلفاز";
            } else {
               value = "$6/mo — one per household, every TV covered";
            }

            TextView priceView = UiStyles.createText(this.activity, value, 17.0F, UiStyles.weightSemiBold, UiStyles.colorError);
            android.widget.LinearLayout.LayoutParams priceParams = UiStyles.createMatchWrapParams();
            UiStyles.applyMargins(this.activity, priceParams, 0.0F, 26.0F, 0.0F, 0.0F);
            this.container.addView(priceView, priceParams);
            // The add button is built only for premium accounts whose billing is not blocked; when
            // it is shown, it becomes the focus target.
            if (WorkspaceActivity.isPremium() && !this.activity.billing.isPurchaseBlocked()) {
               TextView addButton = this.activity.createPrimaryButton("Add Nova Vault — $6/mo", new VaultAction(this, 0));
               LinearLayout addRow = UiStyles.createHorizontalLayout(this.activity);
               addRow.addView(addButton);
               android.widget.LinearLayout.LayoutParams addParams = UiStyles.createMatchWrapParams();
               UiStyles.applyMargins(this.activity, addParams, 0.0F, 20.0F, 0.0F, 0.0F);
               this.container.addView(addRow, addParams);
               this.primaryAction = addButton;
            }

            // The link section needs vaultInfo; without it, the locked page ends at the price.
            if (this.vaultInfo != null) {
               // The shown link prefers shortLink and the QR content prefers checkoutUrl, each
               // falling back to the other. With shortLink S and an empty checkoutUrl, S is both
               // shown and encoded; with both set, S is shown and checkoutUrl is encoded.
               if (!this.vaultInfo.shortLink.isEmpty()) {
                  value = this.vaultInfo.shortLink;
               } else {
                  value = this.vaultInfo.checkoutUrl;
               }

               String qrContent;
               if (!this.vaultInfo.checkoutUrl.isEmpty()) {
                  qrContent = this.vaultInfo.checkoutUrl;
               } else {
                  qrContent = value;
               }

               // When both links are empty, no hint, QR code or link text is added, though the
               // email button can still appear.
               if (!value.isEmpty()) {
                  android.widget.LinearLayout.LayoutParams hintParams = UiStyles.createMatchWrapParams();
                  UiStyles.applyMargins(this.activity, hintParams, 0.0F, 22.0F, 0.0F, 0.0F);
                  String hint;
                  if (LocaleFlags.arabic) {
                     hint = "أضِفه من هاتفك — وجّه كاميرا هاتفك نحو الرمز:";
                  } else {
                     hint = "Add it from your phone — just point your phone's camera at the code:";
                  }

                  TextView hintView = UiStyles.createText(this.activity, hint, 13.5F, UiStyles.weightRegular, UiStyles.colorWarning);
                  this.container.addView(hintView, hintParams);
                  LinearLayout qrRow = UiStyles.createHorizontalLayout(this.activity);
                  qrRow.setGravity(48);
                  // The bitmap is drawn at 200 dp in pixels and placed in a 220 dp box with 10 dp
                  // padding on each side, so it fits without scaling.
                  Bitmap qrBitmap = makeQrBitmap(qrContent, UiStyles.dpToPx(this.activity, 200.0F));
                  // A null bitmap, from empty content or a failed encode, leaves the row holding
                  // only the link column.
                  if (qrBitmap != null) {
                     ImageView qrView = new ImageView(this.activity);
                     qrView.setImageBitmap(qrBitmap);
                     // The white background and padding give the code a light border against the
                     // page.
                     qrView.setBackgroundColor(-1);
                     UiStyles.setPaddingDp(qrView, 10.0F, 10.0F, 10.0F, 10.0F);
                     String qrDescription;
                     if (LocaleFlags.arabic) {
                        qrDescription = "رمز QR لرابط الدفع";
                     } else {
                        qrDescription = "QR code for the Vault checkout link";
                     }

                     qrView.setContentDescription(qrDescription);
                     android.widget.LinearLayout.LayoutParams qrParams = UiStyles.createLayoutParams(this.activity, 220.0F, 220.0F);
                     UiStyles.applyMargins(this.activity, qrParams, 0.0F, 0.0F, 24.0F, 0.0F);
                     qrRow.addView(qrView, qrParams);
                  }

                  LinearLayout linkColumn = UiStyles.createVerticalLayout(this.activity);
                  String orText;
                  if (LocaleFlags.arabic) {
                     orText = "أو اكتب هذا الرابط القصير:";
                  } else {
                     orText = "Or type this short link:";
                  }

                  linkColumn.addView(UiStyles.createText(this.activity, orText, 13.5F, UiStyles.weightRegular, UiStyles.colorWarning));
                  TextView linkView = UiStyles.createText(this.activity, value, 24.0F, UiStyles.weightBold, UiStyles.colorPrimary);
                  android.widget.LinearLayout.LayoutParams linkParams = UiStyles.createMatchWrapParams();
                  UiStyles.applyMargins(this.activity, linkParams, 0.0F, 6.0F, 0.0F, 0.0F);
                  linkColumn.addView(linkView, linkParams);
                  // Zero width with weight 1 gives the link column whatever width the QR image
                  // leaves.
                  qrRow.addView(linkColumn, new android.widget.LinearLayout.LayoutParams(0, -2, 1.0F));
                  android.widget.LinearLayout.LayoutParams qrRowParams = UiStyles.createMatchWrapParams();
                  UiStyles.applyMargins(this.activity, qrRowParams, 0.0F, 8.0F, 0.0F, 0.0F);
                  this.container.addView(qrRow, qrRowParams);
               }

               // The email button takes focus only when no add button was built above.
               if (this.vaultInfo.emailEnabled) {
                  String emailLabel;
                  if (LocaleFlags.arabic) {
                     emailLabel = "أرسل رابط الترقية إلى بريدي";
                  } else {
                     emailLabel = "Email me the upgrade link";
                  }

                  TextView emailButton = this.activity.createPrimaryButton(emailLabel, new VaultAction(this, 1));
                  LinearLayout emailRow = UiStyles.createHorizontalLayout(this.activity);
                  emailRow.addView(emailButton);
                  android.widget.LinearLayout.LayoutParams emailParams = UiStyles.createMatchWrapParams();
                  UiStyles.applyMargins(this.activity, emailParams, 0.0F, 20.0F, 0.0F, 0.0F);
                  this.container.addView(emailRow, emailParams);
                  if (this.primaryAction == null) {
                     this.primaryAction = emailButton;
                  }
               }
            }
         }
      }

   }

   @Override
   public final void requestInitialFocus() {
      // Falls back to the container when rebuild built no button, as on the entitled page.
      TextView action = this.primaryAction;
      if (action != null) {
         action.requestFocus();
      } else {
         LinearLayout root = this.container;
         if (root != null) {
            root.requestFocus();
         }
      }

   }

   @Override
   public final void onResume() {
      // Rebuilds on every resume so that a changed entitlement or updated vaultInfo shows up.
      this.rebuild();
      if (!this.loaded) {
         // Set before the key and account checks, so if either is missing the request is not
         // attempted again on later resumes.
         this.loaded = true;
         WorkspaceActivity activity = this.activity;
         String key = ChannelKeyResolver.resolve(activity.sourceStore.getOwnerHost());
         if (key != null) {
            Account account = activity.account;
            if (account != null) {
               StatusCallback callback = new StatusCallback(this, 0);
               StreamApi worker = this.backgroundWorker;
               // The key, account and callback go into a job queued on backgroundWorker's
               // executor, which release can later shut down.
               worker.executor.execute(new BackgroundJob(worker, key, account, callback, 15));
            }
         }
      }

   }

   @Override
   public final void release() {
      // shutdownNow interrupts running tasks. Removing all handler messages drops callbacks
      // already queued, so none of these workers' posts run after destroy.
      StreamApi worker = this.lifecycleWorker;
      worker.executor.shutdownNow();
      worker.mainHandler.removeCallbacksAndMessages(null);
      StreamApi background = this.backgroundWorker;
      background.executor.shutdownNow();
      background.mainHandler.removeCallbacksAndMessages(null);
   }

   /**
    * Returns null for null or empty content, a non-positive size, or any exception thrown while
    * encoding or drawing, so callers must handle null. The encoder is asked for a size-by-size
    * grid using error-correction level M and a one-module margin.
    */
   public static Bitmap makeQrBitmap(String content, int size) {
      if (content != null && !content.isEmpty() && size > 0) {
         try {
            EnumMap hints = new EnumMap(EncodeHint.class);
            hints.put(EncodeHint.ERROR_CORRECTION, QrErrorLevel.M);
            hints.put(EncodeHint.MARGIN, 1);
            BitGrid matrix = LocaleFlags.encodeQr(content, size, size, hints);
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);

            for(int y = 0; y < size; ++y) {
               for(int x = 0; x < size; ++x) {
                  // Each row holds its bits packed 32 per int.
                  int index = matrix.rowSize * y + x / 32;
                  // Set bits are painted opaque black and clear bits white. For example, with x =
                  // 70, y = 2 and rowSize 7, the pixel reads bit 70 & 31 = 6 of word 7 * 2 + 70 /
                  // 32 = 16.
                  bitmap.setPixel(x, y, (matrix.bits[index] >>> (x & 31) & 1) != 0 ? -16777216 : -1);
               }
            }

            return bitmap;
         } catch (Exception e) {
            return null;
         }
      } else {
         return null;
      }
   }

   /**
    * Builds a new sheet on each call and hands it to the activity. The Close handler belongs to
    * the activity rather than to this page, and the message tells the user nothing was charged.
    */
   public final void showError() {
      WorkspaceActivity activity = this.activity;
      LinearLayout sheet = UiStyles.createVerticalLayout(activity);
      UiStyles.setPaddingDp(sheet, 22.0F, 18.0F, 22.0F, 18.0F);
      sheet.addView(UiStyles.createText(activity, "Something went wrong", 19.0F, UiStyles.weightBold, UiStyles.colorError));
      TextView message = UiStyles.createText(activity, "We couldn't complete that just now — nothing was charged. Please try again later.", 14.5F, UiStyles.weightRegular, UiStyles.colorLight);
      android.widget.LinearLayout.LayoutParams messageParams = UiStyles.createMatchWrapParams();
      UiStyles.applyMargins(this.activity, messageParams, 0.0F, 10.0F, 0.0F, 0.0F);
      sheet.addView(message, messageParams);
      LinearLayout buttonRow = UiStyles.createHorizontalLayout(activity);
      // Gravity.END right-aligns Close in left-to-right layouts and left-aligns it in
      // right-to-left ones.
      buttonRow.setGravity(Gravity.END);
      View closeButton = activity.createSecondaryButton("Close", new ActionClick(activity, 0));
      buttonRow.addView(closeButton);
      android.widget.LinearLayout.LayoutParams buttonRowParams = UiStyles.createMatchWrapParams();
      UiStyles.applyMargins(this.activity, buttonRowParams, 0.0F, 20.0F, 0.0F, 0.0F);
      sheet.addView(buttonRow, buttonRowParams);
      activity.showSheet(sheet, 520.0F, null);
      // Close is focused after the sheet is shown, so remote or keyboard navigation starts on it.
      closeButton.requestFocus();
   }
}

package unnamed;

import android.widget.LinearLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public final class ScreenResultHandler implements ResultCallback5 {
    public final int kind;
    public final Object target;

	@Override
	public final void onResult(Object value) {
		switch (this.kind) {
			case 0: {
				ContentDetailPage ui = (ContentDetailPage) this.target;
				EpisodeListResponse data = (EpisodeListResponse) value;
				if (data == null) {
					ui.episodesContainer.removeAllViews();
					ui.episodesContainer.addView(WidgetFactory.createEmptyState(ui.activity,
							"error_outline",
                            LocaleFlags.isArabic ? "تعذّر عرض الحلقات" : "Episodes unavailable",
                            LocaleFlags.isArabic ? "تعذّر تحميل تفاصيل المسلسل. حاول مرة أخرى بعد قليل." :
									"The series details could not be loaded. Try again in a moment."));
					return;
				}
				ui.seasonData = data;
                ui.details = data.details;
				final LinkedHashMap<String, List<ContentItem>> seasonObj = ui.episodesBySeason;
				seasonObj.clear();
				// Group episodes by season; episodes without a season go under "1".
				for (ContentItem ep : (List<ContentItem>) data.episodes) {
					String key = ep.season.isEmpty() ? "1" : ep.season;
                     List<ContentItem> bucket = (List<ContentItem>) seasonObj.get(key);
					 if (bucket == null) {
						bucket = new ArrayList<>();
						 seasonObj.put(key, bucket);
					 }
					bucket.add(ep);
				}
				ContentItem current = ui.findCurrentEpisode();
				ui.selectedSeason = current != null ? current.season : seasonObj.isEmpty() ? null : seasonObj.keySet().iterator().next();
				ui.bindDetails();
                ui.bindEpisodes();
				return;
			}
			case 1: {
				ContentDetailPage ui = (ContentDetailPage) this.target;
				ui.details = (ContentDetails) value;
				ui.bindDetails();
				return;
			}
			default: {
				ConversionInfo controller = (ConversionInfo) this.target;
				AccountStatus status = (AccountStatus) value;
                LinearLayout statusCard = (LinearLayout) controller.statusRows;
				if (statusCard == null || statusCard.getChildCount() < 5) return;
				// Keep the first three rows and drop the rest.
				while (((LinearLayout) controller.statusRows).getChildCount() > 3) {
					LinearLayout rows = (LinearLayout) controller.statusRows;
					rows.removeViewAt(rows.getChildCount() - 1);
				}
				if (status == null) {
                    String keyLabel = !LocaleFlags.isArabic ? "Status" : "";
                    String statusValue = !LocaleFlags.isArabic ? "Unavailable" : "غير متاح";

                    controller.addInfoRow(UiStyles.colorStrokeWarm, 0, keyLabel, statusValue);
					return;
				}
				long expTs = status.expiresAt;
				String rawStatus = status.status;
				boolean active = "Active".equalsIgnoreCase(rawStatus);
				String statusValue = rawStatus.isEmpty() ? (LocaleFlags.isArabic ? "غير معروف" : "Unknown") : (active && LocaleFlags.isArabic ? "" : rawStatus);
                String statusLabel = !LocaleFlags.isArabic ? "Status" : "";
                int statusColor = active ? UiStyles.colorNeutral : -28785;
                int statusBg = active ? UiStyles.withAlpha(UiStyles.colorNeutral, 0.14f) : UiStyles.withAlpha(-769226, 0.14f);
                controller.addInfoRow(statusColor, statusBg, statusLabel, statusValue);

				if (expTs > 0L) {
					long expMs = expTs * 1000L;
					long daysLeft = (expMs - System.currentTimeMillis()) / 86400000L;
                    String dateStr = new SimpleDateFormat("d MMM yyyy", Locale.ENGLISH).format(new Date(expMs));
                    int daysColor = daysLeft < 0L ? -28785 : (daysLeft <= 14L ? -278748 : UiStyles.colorNormal);
                    int daysBg = daysLeft < 0L ? UiStyles.withAlpha(-769226, 0.14f) : (daysLeft <= 14L ? UiStyles.withAlpha(-278748, 0.16f) : 0);
					String expTagString = !LocaleFlags.isArabic ? "Expires" : "";
					String expStatusString;
					if (daysLeft >= 0L) {
						String englishDays = daysLeft + " days left";
						String localizedDays = "".concat(LocaleFlags.plural((int) daysLeft, "day", "days",
								"يوم واحد", "", "", ""));
						expStatusString = "".concat(LocaleFlags.isArabic ? localizedDays : englishDays);
					} else {
						expStatusString = "".concat(LocaleFlags.isArabic ? "" : "expired");
					}
                    controller.addInfoRow(daysColor, daysBg, expTagString, dateStr + expStatusString);
				} else {
                    String unlimitedLabel = !LocaleFlags.isArabic ? "Expires" : "";
                    String unlimitedValue = !LocaleFlags.isArabic ? "Unlimited" : "";
                    controller.addInfoRow(UiStyles.colorNormal, 0, unlimitedLabel, unlimitedValue);
				}
				return;
			}
		}
	}

	public ScreenResultHandler(int caseNumber, Object target) {
		this.kind = caseNumber;
        this.target = target;
	}
}

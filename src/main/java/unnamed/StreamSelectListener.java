package unnamed;

import android.content.DialogInterface;
import android.os.Build;

import com.solmedor.player.PlayerActivity;
import com.solmedor.player.data.XtreamContentType;

public final class StreamSelectListener implements DialogInterface.OnClickListener {
	public final PlayerActivity activity;

	public final String[] sourceUrls;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String selectedUrl = sourceUrls[which];
		PlayerActivity owner = activity;
		String host = owner.getHost();
		if (host == null) return;

		String typeStr = owner.getIntent().getStringExtra("com.solmedor.player.MEDIA_TYPE");
		String mediaType;
		if (XtreamContentType.LIVE.name().equals(typeStr)) mediaType = "live";
		else if (XtreamContentType.EPISODE.name().equals(typeStr)) mediaType = "episode";
		else mediaType = "movie";

		String channelName = owner.getIntent().getStringExtra("com.solmedor.player.CHANNEL_NAME");
		if (channelName == null) channelName = "";
		String label = "live".equals(mediaType) ? owner.channelLabel : channelName;
        owner.reportWorker.submitReport(host, owner.createSessionInfo(), mediaType,
                owner.getIntent().getIntExtra("com.solmedor.player.MEDIA_ID", -1), channelName, label, selectedUrl,
                owner.buildDiagnostics(), Build.MANUFACTURER + " " + Build.MODEL,
                new RecordReportCallback(owner, selectedUrl, 1));
	}

	public StreamSelectListener(PlayerActivity activity, String[] sourceUrls) {
		this.activity = activity;
		this.sourceUrls = sourceUrls;
	}
}

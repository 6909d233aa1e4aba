package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Looper;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.graphics.Insets;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.session.MediaSession;
import android.net.Uri;
import android.support.v4.media.session.MediaSessionCompat$Token;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.view.inputmethod.EditorInfo;
import com.solmedor.player.data.DownloadService;
import java.io.File;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** AndroidX-like helpers: the app lifecycle, observer types, fonts, insets, notifications, search field, content roots. */
@RunWith(RobolectricTestRunner.class)
public class SupportHelpersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static void idle(long ms) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static Class<?> refused(Runnable r) {
        try {
            r.run();
        } catch (RuntimeException e) {
            return e.getClass();
        }
        throw new AssertionError("not refused");
    }

    @Test
    public void theAppLifecycleFollowsItsActivitiesAndWaitsOutAQuickPause() {
        LifecycleTracker app = new LifecycleTracker();
        ((Application) context).registerActivityLifecycleCallbacks(new LifecycleCallbacks(app));
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).create();
        assertEquals(1, app.registry.state);
        screen.start();
        assertEquals(2, app.registry.state);
        screen.resume();
        assertEquals(3, app.registry.state);
        screen.pause();
        idle(300);
        screen.resume();
        idle(1000);
        assertEquals(3, app.registry.state);
        screen.pause();
        assertEquals(3, app.registry.state);
        idle(700);
        assertEquals(2, app.registry.state);
        screen.stop();
        assertEquals(1, app.registry.state);
        screen.start();
        assertEquals(2, app.registry.state);
    }

    public static class Plain implements EventObserver {}

    public static class Annotated implements EventObserver {
        @EventAnnotation(LifecycleEventKind.ON_START)
        void started() {}
    }

    public static class Adapted implements EventObserver {}

    public static class AdaptedChild extends Adapted {}

    public static class Unbuildable implements EventObserver {}

    @Test
    public void observerTypesAreResolvedOnceFromGeneratedAdaptersOrAnnotations() {
        assertEquals("Outer_Inner_LifecycleAdapter", LifecycleObserverInfoCache.getAdapterName("Outer.Inner"));
        assertEquals(2, LifecycleObserverInfoCache.resolveObserverType(Adapted.class));
        assertEquals(2, LifecycleObserverInfoCache.resolveObserverType(AdaptedChild.class));
        assertEquals(LifecycleObserverInfoCache.callbackInfoCache.get(Adapted.class), LifecycleObserverInfoCache.callbackInfoCache.get(AdaptedChild.class));
        Constructor adapter = (Constructor) ((List) LifecycleObserverInfoCache.callbackInfoCache.get(Adapted.class)).get(0);
        assertTrue(LifecycleObserverInfoCache.createAdapter(adapter, new Adapted()) instanceof SupportHelpersTest_Adapted_LifecycleAdapter);
        assertEquals(1, LifecycleObserverInfoCache.resolveObserverType(Annotated.class));
        assertEquals(LifecycleEventKind.ON_START, CallbackMethodCache.instance.callbackMap.get(Annotated.class).values().iterator().next());
        assertEquals(1, LifecycleObserverInfoCache.resolveObserverType(Plain.class));
        assertEquals(1, LifecycleObserverInfoCache.resolveObserverType(new EventObserver() {}.getClass()));
        assertSame(RuntimeException.class, refused(() -> LifecycleObserverInfoCache.resolveObserverType(Unbuildable.class)));
    }

    private TypedArray appearance(int attr, String value, int attr2, String value2) {
        int[] attrs = {android.R.attr.textSize, android.R.attr.typeface, android.R.attr.textStyle, android.R.attr.textColor,
            android.R.attr.textColorHint, android.R.attr.textColorLink, android.R.attr.shadowColor, android.R.attr.shadowDx,
            android.R.attr.shadowDy, android.R.attr.shadowRadius, android.R.attr.fontFamily, android.R.attr.textFontWeight, android.R.attr.textLocale};
        return context.obtainStyledAttributes(Robolectric.buildAttributeSet().addAttribute(attr, value).addAttribute(attr2, value2).build(), attrs);
    }

    @Test
    public void fontsAreCachedByKeyAndTextAppearancesChooseTheTypeface() {
        MultiModeHandler request = new MultiModeHandler("fonts.example", "example.fonts", "name=Lato", Collections.emptyList());
        assertEquals(-1, TypefaceLoader.loadTypeface("Lato-400", context, request, 0).resultCode);
        Typeface bold = Typeface.create("serif", Typeface.BOLD);
        TypefaceLoader.typefaceCache.put("Lato-700", bold);
        assertSame(bold, TypefaceLoader.loadTypeface("Lato-700", context, request, 1).typeface);

        Activity screen = Robolectric.setupActivity(Activity.class);
        SearchView.SearchAutoComplete field = new SearchView.SearchAutoComplete(screen);
        screen.setContentView(field);
        TextViewDrawableHelper helper = new TextViewDrawableHelper(field);
        FontAttributes attributes = new FontAttributes();
        attributes.wrapped = appearance(android.R.attr.typeface, "monospace", android.R.attr.textStyle, "italic");
        helper.loadTypeface(context, attributes);
        assertSame(Typeface.MONOSPACE, helper.typeface);
        assertEquals(Typeface.ITALIC, helper.style);
        attributes.wrapped = appearance(android.R.attr.fontFamily, "serif", android.R.attr.textFontWeight, "600");
        helper.style = Typeface.BOLD_ITALIC;
        helper.loadTypeface(context, attributes);
        assertEquals(Typeface.ITALIC, helper.style);
        Typeface weighted = helper.typeface;
        assertTrue(weighted != null && weighted != Typeface.MONOSPACE);

        TypefaceLoadCallback arrived = new TypefaceLoadCallback(0);
        arrived.helper = helper;
        arrived.weight = -1;
        arrived.viewRef = new WeakReference<>(field);
        helper.asyncFontPending = false;
        arrived.onFontRetrieved(Typeface.SANS_SERIF);
        assertSame(weighted, helper.typeface);
        helper.asyncFontPending = true;
        Typeface before = field.getTypeface();
        arrived.onFontRetrieved(Typeface.SANS_SERIF);
        idle(10);
        assertSame(Typeface.SANS_SERIF, helper.typeface);
        assertNotSame(before, field.getTypeface());
    }

    @Test
    public void windowInsetsReachTheListenerWhichDecidesWhatIsLeft() {
        View view = new View(context);
        ViewInsets[] seen = new ViewInsets[1];
        view.setOnApplyWindowInsetsListener(new WindowInsetsDispatcher(view, (v, insets) -> {
            seen[0] = insets;
            return new ViewInsets(WindowInsets.CONSUMED);
        }));
        WindowInsets bars = new WindowInsets.Builder().setSystemWindowInsets(Insets.of(0, 24, 0, 48)).build();
        assertSame(WindowInsets.CONSUMED, view.dispatchApplyWindowInsets(bars));
        assertSame(bars, seen[0].platform);
        assertEquals(48, seen[0].platform.getSystemWindowInsetBottom());
        assertEquals(seen[0].impl, new ViewInsets(null).impl);
    }

    @Test
    public void downloadsNotifyOnTheirOwnQuietChannel() {
        DownloadService.startDownload(context, "enqueue", "rec-1", null, null);
        assertEquals("enqueue", Shadows.shadowOf((Application) context).getNextStartedService().getAction());
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        service.showProgress(null, 40);
        NotificationChannel channel = context.getSystemService(NotificationManager.class).getNotificationChannel("dvr_downloads");
        assertEquals(NotificationManager.IMPORTANCE_LOW, channel.getImportance());
        assertEquals("Shows while a recording downloads for offline watching.", channel.getDescription());
        Notification shown = Shadows.shadowOf(service).getLastForegroundNotification();
        assertEquals("dvr_downloads", shown.getChannelId());
        assertEquals("40%", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(PendingIntent.FLAG_MUTABLE, PendingIntentFlags.FLAG_MUTABLE_IF_SUPPORTED);

        MediaSession session = new MediaSession(context, "cast");
        Notification.Builder builder = new Notification.Builder(context, "cast_media_notification").setSmallIcon(android.R.drawable.ic_media_play);
        KeysetManager target = new KeysetManager();
        target.notificationBuilder = builder;
        MediaNotificationStyle style = new MediaNotificationStyle();
        style.compactViewIndices = new int[] {1};
        style.mediaSessionToken = new MediaSessionCompat$Token(session.getSessionToken());
        style.apply(target);
        Notification media = builder.build();
        assertEquals(session.getSessionToken(), media.extras.getParcelable(Notification.EXTRA_MEDIA_SESSION));
        assertEquals(1, media.extras.getIntArray(Notification.EXTRA_COMPACT_ACTIONS)[0]);
    }

    @Test
    public void theSearchFieldReportsItsQueryFocusAndButtons() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        SearchView search = new SearchView(activity);
        activity.setContentView(search);
        boolean[] focused = {false};
        search.R = (v, has) -> focused[0] = v == search && has;
        search.mSearchSrcTextView.requestFocus();
        assertTrue(focused[0]);
        search.mSearchSrcTextView.setText("harbor");
        assertEquals("harbor", search.getQuery().toString());
        assertEquals("harbor", search.mUserQuery.toString());
        assertEquals(View.VISIBLE, search.mGoButton.getVisibility());
        search.mVoiceButtonEnabled = true;
        search.mCloseButton.performClick();
        assertEquals("", search.mUserQuery.toString());
        assertEquals(View.GONE, search.mGoButton.getVisibility());
        assertEquals(View.VISIBLE, search.mVoiceButton.getVisibility());

        SpannableStringBuilder text = new SpannableStringBuilder("Go ");
        text.append("\uD83D\uDE00", new ImageSpan(new ColorDrawable()), 0);
        search.mSearchSrcTextView.setText(text);
        search.mSearchSrcTextView.setSelection(5);
        EditorInfo info = new EditorInfo();
        SearchInputConnection input = new SearchInputConnection(search.mSearchSrcTextView, search.mSearchSrcTextView.onCreateInputConnection(info), info);
        assertTrue(input.deleteSurroundingText(1, 0));
        assertEquals("Go ", search.getQuery().toString());
        assertTrue(input.deleteSurroundingText(1, 0));
        assertEquals("Go", search.getQuery().toString());

        ExpandedTouchDelegate wider = new ExpandedTouchDelegate(new Rect(0, 0, 100, 40), new Rect(10, 5, 90, 35), search.mSearchSrcTextView);
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 20, 0);
        assertTrue(wider.onTouchEvent(down));
        assertEquals(40f, down.getX(), 0f);
        assertFalse(wider.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 20, 0)));
    }

    @Test
    public void contentUrisResolveInsideTheirRootOnly() throws Exception {
        File root = new File(context.getFilesDir(), "recordings");
        root.mkdirs();
        ContentRootResolver roots = new ContentRootResolver("com.solmedor.files");
        roots.rootsByName.put("recordings", root);
        assertEquals(new File(root, "Night news.ts").getCanonicalFile(), roots.resolve(Uri.parse("content://com.solmedor.files/recordings/Night%20news.ts")));
        assertNull(roots.resolve(Uri.parse("content://com.solmedor.files/cache/a.ts")));
        assertSame(SecurityException.class, refused(() -> roots.resolve(Uri.parse("content://com.solmedor.files/recordings/..%2F..%2Fshared_prefs%2Fx.xml"))));
    }
}

class SupportHelpersTest_Adapted_LifecycleAdapter {
    SupportHelpersTest_Adapted_LifecycleAdapter(SupportHelpersTest.Adapted observer) {}
}

class SupportHelpersTest_Unbuildable_LifecycleAdapter {
    SupportHelpersTest_Unbuildable_LifecycleAdapter() {}
}

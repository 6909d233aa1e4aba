/*
 * Tests cast, flag, parcel and binder helper classes by driving each one directly through its
 * fields, runnables and callbacks. The helpers advance the main looper's clock with idle, return
 * the exact RuntimeException class a call throws with refused (failing when nothing is thrown),
 * and round-trip a Parcelable with back. Time-based behaviour, such as queue retries, delayed
 * result delivery and request timeouts, is asserted by idling fixed amounts and checking what was
 * logged or delivered in between.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.session.MediaSession;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.api.Status;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

/** Play-services-like internals: pending results, tasks with timeouts, binders, safe parcels, flags, routes, the cast queue. */
@RunWith(RobolectricTestRunner.class)
public class PlayServicesTest {
    private static void idle(long ms) {
        // idleFor runs every main-looper task due within the interval, so posted results and
        // delayed retries fire at these points.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Returns the thrown class so assertSame compares it exactly. Errors such as AssertionError
     * are not caught and still fail the test.
     */
    private static Class<?> refused(Runnable r) {
        try {
            r.run();
        } catch (RuntimeException e) {
            return e.getClass();
        }
        throw new AssertionError("not refused");
    }

    @SuppressWarnings("unchecked")
    private static <T> T back(Parcelable value, Parcelable.Creator<?> creator) {
        // The parcel is rewound to position 0 after writing, so the creator reads from the first
        // field.
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return (T) creator.createFromParcel(parcel);
    }

    @Test
    public void aQueueFetchWithoutAReceiverFailsWithItsStatusAndIsRetriedWhileIdsWait() {
        ShadowLog.clear();
        SessionTracker queue = new SessionTracker(new ApiClient());
        queue.queue.addAll(Arrays.asList(4, 5));
        // Ids are queued but startTimeMs is still zero, so the fetch sends nothing. Once it is
        // nonzero, the waiting ids are drained into one request.
        queue.fetchTask.run();
        assertNull(queue.itemsRequest);
        queue.startTimeMs = 1;
        queue.fetchTask.run();
        assertTrue(queue.queue.isEmpty());
        assertTrue(queue.itemsRequest != null);
        // While a request is in flight, a new id stays queued instead of starting a second
        // request.
        queue.queue.add(6);
        queue.fetchTask.run();
        assertEquals(1, queue.queue.size());
        // Within 10 ms the request fails on the unconnected client. It is cleared, and its status
        // code and message are logged.
        idle(10);
        assertNull(queue.itemsRequest);
        assertTrue(ShadowLog.getLogsForTag("MediaQueue").get(0).msg.equals("Error fetching queue items, statusCode=17, statusMessage=API not connected"));
        // Within 500 ms the waiting id 6 is sent and fails too, making the second log. After that
        // the queue is empty, so the next second adds no log.
        idle(500);
        assertTrue(queue.queue.isEmpty());
        assertEquals(2, ShadowLog.getLogsForTag("MediaQueue").size());
        idle(1000);
        assertEquals(2, ShadowLog.getLogsForTag("MediaQueue").size());
    }

    @Test
    public void pendingResultsAndTasksReportTheirOutcomeOnce() {
        ApiCallTask fetch = new ApiCallTask(new ApiClient(), new int[] {1, 2}, 1);
        Status[] status = {null};
        // The callback set with g runs only when the looper runs, not inside execute. The code
        // 2100 it reports stays after f later supplies another result, so the first outcome is
        // kept.
        fetch.g(result -> status[0] = result.getStatus());
        fetch.execute();
        assertNull(status[0]);
        idle(10);
        assertEquals(2100, status[0].h);
        fetch.f(new StatusResult(Status.l, 1));
        idle(10);
        assertEquals(2100, status[0].h);
        ApiClient busy = new ApiClient();
        // A client with a registered callback makes execute throw IllegalArgumentException for a
        // result built with false.
        busy.callbacks.add("registered");
        BaseApiResult unchecked = new BaseApiResult(busy, false) {
            @Override
            public void doWork() {}
        };
        assertSame(IllegalArgumentException.class, refused(unchecked::execute));

        ApplicationClient cast = new ApplicationClient();
        TaskSource launch = new TaskSource();
        cast.pending.put("launchApplication", launch);
        TaskSource answer = new TaskSource();
        answer.setResult("session-1");
        // A handler built with 1 leaves the pending launchApplication task undone. One built with
        // 0 completes it with the answer's result.
        new ApplicationActionHandler(new AppHolder(cast), 1).onResult(answer.task);
        assertFalse(launch.task.done);
        new ApplicationActionHandler(new AppHolder(cast), 0).onResult(answer.task);
        assertEquals("session-1", launch.task.result);
        // A finished task throws IllegalStateException on a second setResult. trySetException is
        // accepted but stores nothing.
        assertSame(IllegalStateException.class, refused(() -> launch.setResult("again")));
        launch.trySetException(new RequestException("late"));
        assertNull(launch.task.exception);
    }

    @Test
    public void aConsentRequestFailsWithoutAServiceAndTimesOutWithoutAnAnswer() {
        // One-element arrays let the lambda record the reported task and flags.
        Event[] outcome = {null};
        int[] flags = {0};
        RequestCallback told = (task, f) -> {
            outcome[0] = task;
            flags[0] = f;
        };
        RequestOwner owner = new RequestOwner();
        // With no requester on the owner, the runnable reports nothing at all.
        new TypefaceOrTaskRunnable(owner, told, 7, 2).run();
        assertNull(outcome[0]);
        // On an unconnected client the request fails at once with the unavailable message, and the
        // callback gets 7, the first constructor argument, as flags.
        owner.requester = new TimeoutRequester(new ApiClient(), new Handler(Looper.getMainLooper()), 30);
        new TypefaceOrTaskRunnable(owner, told, 7, 2).run();
        assertEquals("API 4501 unavailable: not connected", outcome[0].exception.getMessage());
        assertEquals(7, flags[0]);
        outcome[0] = null;
        // execute returns a task that never completes, so only the timeout of 30 can end it.
        // Nothing is reported at 29 000 ms and FALSE at 30 000 ms, so the unit is seconds.
        owner.requester = new TimeoutRequester(new ApiClient() {
            @Override
            public Event execute(int kind, ApiCallBuilder call) {
                return new TaskSource().task;
            }
        }, new Handler(Looper.getMainLooper()), 30);
        new TypefaceOrTaskRunnable(owner, told, 3, 2).run();
        idle(29000);
        assertNull(outcome[0]);
        idle(1000);
        assertEquals(Boolean.FALSE, outcome[0].result);
    }

    @Test
    public void binderCallbacksAndProvidersComeBackThroughTheirBinders() throws Exception {
        int[] got = {0};
        BinderParcelable receiver = new BinderParcelable() {
            @Override
            public void onCallback(int code, Bundle data) {
                // Packs the call into one number: code 3 with 12 items gives 3 * 100 + 12 = 312.
                got[0] = code * 100 + data.getInt("items");
            }
        };
        // Round-tripping keeps the very same binder object, so a call through the read copy
        // reaches this receiver.
        BinderParcelable read = back(receiver, BinderParcelable.CREATOR);
        assertSame(receiver.binder, read.binder);
        Parcel call = Parcel.obtain();
        // The call parcel carries the interface token, the ints 3 and 1, and then the Bundle. The
        // receiver sees code 3 and the bundle's 12 items.
        call.writeInterfaceToken(ResultReceiverDescriptor.DESCRIPTOR);
        call.writeInt(3);
        call.writeInt(1);
        Bundle data = new Bundle();
        data.putInt("items", 12);
        data.writeToParcel(call, 0);
        new RemoteServiceProxy(read.binder.asBinder(), ResultReceiverDescriptor.DESCRIPTOR, 0).transact(1, call);
        assertEquals(312, got[0]);

        // asInterface gives null for null and the stub itself when a local interface is attached
        // under the descriptor. Any other binder is wrapped in a proxy that keeps that binder and
        // descriptor.
        assertNull(FlagProviderStub.asInterface(null));
        FlagProviderStub local = new FlagProviderStub() {};
        local.attachInterface(local, "com.google.android.gms.flags.IFlagProvider");
        assertSame(local, FlagProviderStub.asInterface(local));
        Binder remote = new Binder();
        FlagProviderProxy proxy = (FlagProviderProxy) FlagProviderStub.asInterface(remote);
        assertSame(remote, proxy.asBinder());
        assertEquals("com.google.android.gms.flags.IFlagProvider", proxy.descriptor);
    }

    @Test
    public void safeParcelsComeBackEqual() {
        AdBreakStatus adBreak = new AdBreakStatus(1000, 31000, "b1", "Midroll", 30000);
        // Each safe parcel must come back equal, null strings included.
        assertEquals(adBreak, back(adBreak, AdBreakStatus.CREATOR));
        assertEquals(new AdBreakStatus(0, 5, null, null, 5), back(new AdBreakStatus(0, 5, null, null, 5), AdBreakStatus.CREATOR));
        Float3Parcelable point = new Float3Parcelable(0.5f, -1f, 3.25f);
        assertEquals(point, back(point, Float3Parcelable.CREATOR));
        assertTrue(((BooleanParcelable) back(new BooleanParcelable(true), BooleanParcelable.CREATOR)).value);
        ParcelableFlags flags = back(new ParcelableFlags(9, true), ParcelableFlags.CREATOR);
        assertTrue(flags.enabled && flags.priority == 9);
        FlaggedList list = new FlaggedList(new ArrayList<>(Arrays.asList("cast", "hdr")), true, true);
        FlaggedList listBack = back(list, FlaggedList.CREATOR);
        assertEquals(list, listBack);
        assertTrue(listBack.active);
        // A null list makes FlaggedList unequal even with matching booleans.
        assertNotEquals(list, new FlaggedList(null, true, true));
        // A parcel holding only the int 7 is refused with IllegalArgumentException instead of
        // being read as fields.
        Parcel bad = Parcel.obtain();
        bad.writeInt(7);
        bad.setDataPosition(0);
        assertSame(IllegalArgumentException.class, refused(() -> AdBreakStatus.CREATOR.createFromParcel(bad)));

        // equals treats -1 in the middle argument as matching 3, while 2 does not. Keys that are
        // equal also share a hash code.
        assertEquals(new ChannelKey("urn:x-cast", -1, 5), new ChannelKey("urn:x-cast", 3, 5));
        assertEquals(new ChannelKey("urn:x-cast", -1, 5).hashCode(), new ChannelKey("urn:x-cast", 3, 5).hashCode());
        assertNotEquals(new ChannelKey("urn:x-cast", 2, 5), new ChannelKey("urn:x-cast", 3, 5));
    }

    @Test
    public void flagsPreferencesAndRouteDescriptorsAreReadWithTheirDefaults() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The callable returns the google_sdk_flags preferences, the same instance that
        // getSharedPreferences gives.
        android.content.SharedPreferences prefs = (android.content.SharedPreferences) new FlagsPreferencesCallable(context).call();
        assertSame(context.getSharedPreferences("google_sdk_flags", 0), prefs);
        prefs.edit().putInt("cast_timeout", 12).putString("receiver", "CC1AD845").commit();
        // PreferenceReader returns the stored value when the key exists and its default otherwise.
        // A null default makes call throw NullPointerException.
        assertEquals(12, new PreferenceReader(prefs, "cast_timeout", 30, 1).call());
        assertEquals(30L, new PreferenceReader(prefs, "missing", 30L, 2).call());
        assertEquals(true, new PreferenceReader(prefs, "missing", true, 0).call());
        assertEquals("CC1AD845", new PreferenceReader(prefs, "receiver", "", 3).call());
        assertSame(NullPointerException.class, refused(() -> new PreferenceReader(prefs, "missing", null, 0).call()));

        // A null bundle gives no descriptor.
        assertNull(MediaRouteProviderDescriptor.fromBundle(null));
        Bundle tv = new Bundle();
        tv.putString("id", "tv");
        tv.putString("name", "Living room");
        Bundle provider = new Bundle();
        provider.putParcelableArrayList("routes", new ArrayList<>(Arrays.asList(tv)));
        // With one well-formed route, dynamic groups default to false, the routes list is
        // read-only, and toString reports the descriptor valid.
        MediaRouteProviderDescriptor routes = MediaRouteProviderDescriptor.fromBundle(provider);
        assertFalse(routes.supportsDynamicGroup);
        assertEquals("tv", ((MediaRouteDescriptor) routes.routes.get(0)).bundle.getString("id"));
        assertTrue(routes.toString().endsWith("isValid=true }"));
        assertSame(UnsupportedOperationException.class, refused(() -> routes.routes.clear()));
        // A null and an empty route bundle are kept, giving 3 entries, but they make the
        // descriptor invalid. An empty provider bundle gives an empty route list.
        provider.putParcelableArrayList("routes", new ArrayList<>(Arrays.asList(tv, null, new Bundle())));
        provider.putBoolean("supportsDynamicGroupRoute", true);
        MediaRouteProviderDescriptor broken = MediaRouteProviderDescriptor.fromBundle(provider);
        assertTrue(broken.supportsDynamicGroup);
        assertEquals(3, broken.routes.size());
        assertTrue(broken.toString().endsWith("isValid=false }"));
        assertTrue(MediaRouteProviderDescriptor.fromBundle(new Bundle()).routes.isEmpty());
    }

    @Test
    public void aMediaSessionNamesTheControllerThatCallsIt() throws Exception {
        // The controller info is read inside onPlay, which runs on the main looper after the
        // binder call, hence each idle(10).
        MediaControllerInfoProvider provider = new MediaControllerInfoProvider(RuntimeEnvironment.getApplication());
        ArrayList<MediaControllerInfo> seen = new ArrayList<>();
        provider.session.setCallback(new MediaSession.Callback() {
            @Override
            public void onPlay() {
                seen.add(provider.createInfo());
            }
        });
        // Reflection reaches the session's callback stub, so onPlay can be called as if from a
        // given package, pid and uid.
        java.lang.reflect.Field stub = MediaSession.class.getDeclaredField("mCbStub");
        stub.setAccessible(true);
        Object binder = stub.get(provider.session);
        java.lang.reflect.Method play = binder.getClass().getMethod("onPlay", String.class, int.class, int.class);
        play.invoke(binder, "com.example.remote", 41, 10077);
        idle(10);
        LabeledOption caller = seen.get(0).option;
        assertTrue(caller.packageName.equals("com.example.remote") && caller.pid == 41 && caller.uid == 10077);
        // An empty package name yields null info. Outside a callback, createInfo throws
        // IllegalStateException.
        play.invoke(binder, "", 42, 10078);
        idle(10);
        assertEquals(2, seen.size());
        assertNull(seen.get(1));
        assertSame(IllegalStateException.class, refused(provider::createInfo));
    }
}

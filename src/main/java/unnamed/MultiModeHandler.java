/*
 * Bundles several unrelated behaviours behind one class, chosen by the mode that each constructor
 * sets, and reuses the generic Object fields differently in each mode. In mode 4 it serves a
 * subtitle timeline: sorted event times in secondary back indexOfTime, getFrameTime and size, and
 * buildSubtitles turns cue data into image and text cues for a given time. Mode 5 loads a URI on
 * an AsyncTask kept in holder. Mode 6 collects cast session records and serializes them in
 * sendSessionToCast. Mode 0 assembles ClientComponents from providers, mode 1 describes a font
 * request, and the ChannelGuidePage constructor passes a mode code that onResult and onError read.
 * Callers must use only the methods that match the instance's mode, because those methods cast the
 * fields to their own mode's types.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmedor.player.data.XtreamContentType;
import com.solmedor.player.workspace.WorkspaceActivity;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.Executor;

public final class MultiModeHandler implements MediaTimeline, Provider2, CancelableCallback {
    /**
     * Assigned by the constructors; it decides how the Object fields below are read.
     */
    public int mode;
    public final Object primary;
    public final Object secondary;
    public Object tertiary;
    /**
     * Mutable because mode 5 replaces it with the current URI on each new load and clears it on
     * reset; the other modes set it only in constructors.
     */
    public Object key;
    /**
     * Mutable because mode 5 stores the running LoadTask here and mode 6 the open CastRecord; both
     * are set back to null when reset or sent.
     */
    public Object holder;

    /**
     * Mode 4: the style map is wrapped read-only into key, the cue map goes to holder and the
     * region map to tertiary, and buildSubtitles reads them from there.
     */
    public MultiModeHandler(CueBuilder cueBuilder, HashMap styleMap, HashMap cueMap, HashMap regionMap) {
        mode = 4;
        this.primary = cueBuilder;
        this.holder = cueMap;
        this.tertiary = regionMap;
        key = Collections.unmodifiableMap(styleMap);
        // A TreeSet keeps the collected times sorted ascending and drops duplicates. For example,
        // collected times 300, 100, 300 become [100, 300], so the array in secondary is ordered
        // and has no repeats.
        TreeSet set = new TreeSet();
        int index = 0;
        cueBuilder.collectEventTimes(set, false);
        long[] times = new long[set.size()];
        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            times[index] = (Long) iterator.next();
            index++;
        }
        secondary = times;
    }

    private final void noOp() {}

    /**
     * An event of type 2 starts a fresh record: any existing record is serialized and sent first,
     * then replaced. Unlike getOrCreateSession, the record made here is not given setState(1). Any
     * other event type reuses the current record or lazily creates one. The event takes the
     * record's startTime as its base, so its offset in sendSessionToCast is measured from the
     * start of the session.
     */
    public static void attachRecord(MultiModeHandler handler, SessionEvent event) {
        int eventType = event.type;
        if (eventType == 2 && (CastRecord) handler.holder != null) {
            handler.sendSessionToCast();
        }
        if (eventType == 2) {
            CastRuntime context = (CastRuntime) handler.primary;
            String sessionId = (String) handler.key;
            handler.holder = new CastRecord(context, sessionId);
        } else {
            handler.holder = handler.getOrCreateSession();
        }
        CastRecord record = (CastRecord) handler.holder;
        WidgetFactory.checkNotNull(record);
        event.baseTime = record.startTime;
        record.events.add(event);
    }

    /**
     * Returns the timeline index found for the given time.
     *
     * @param time Time to look up within the timeline.
     * @return Timeline index or -1 if the time lies past the last entry.
     */
    @Override
    public int indexOfTime(long time) {
        long[] times = (long[]) this.secondary;
        int index = MediaUtil.searchIndex(times, time, false);
        // A search result equal to the array length, for example 3 for three stored times, means
        // the time lies past the last entry, and it is reported as -1.
        if (index < times.length) {
            return index;
        }
        return -1;
    }

    @Override
    public void onResult(Object result) {
        int mode = this.mode;
        Object secondary = this.secondary;
        Object primary = this.primary;
        switch (mode) {
            case 2: {
                // In mode 2, primary is the label used for reporting, key is the Program,
                // secondary is the PlayInfo, tertiary is the page, and holder is the ContentItem
                // whose imageUrl is reused.
                String label = (String) primary;
                List urls = (List) result;
                Program program = (Program) this.key;
                PlayInfo info = (PlayInfo) secondary;
                ChannelGuidePage page = (ChannelGuidePage) this.tertiary;
                StreamApi api = page.worker;
                WorkspaceActivity activity = page.activity;
                if (urls != null && !urls.isEmpty()) {
                    // Only the kind "series" plays as an episode; any other kind, including null,
                    // plays as a movie.
                    XtreamContentType type = "series".equals((String) info.kind) ? XtreamContentType.EPISODE : XtreamContentType.MOVIE;
                    int d = info.number;
                    // A non-positive number falls back to fallbackNumber, clamped to at least 1.
                    // For example, number 0 with fallbackNumber -2 gives 1.
                    if (d <= 0) {
                        d = Math.max(1, info.fallbackNumber);
                    }
                    ContentItem item = new ContentItem(type, program.title, d, "", ((ContentItem) this.holder).imageUrl, "", "mp4");
                    // Overlays are dismissed before playback starts, and only the first URL in the
                    // list is played.
                    activity.dismissOverlays();
                    activity.startPlayback(item, (String) urls.get(0), page.sourceTag, 0);
                    api.reportEvent(label, activity.account, info, "started");
                    return;
                }
                // A null or empty URL list counts as a failure and is reported the same way as in
                // onError.
                api.reportEvent(label, activity.account, info, "failed");
                page.showPlaybackError(program);
                return;
            }
            default: {
                // Every mode other than 2 reads the result as a VodState. Here primary is the
                // layout whose attachment is checked, secondary is the container that receives the
                // button, key is the ContentItem and holder is the Program.
                VodState state = (VodState) result;
                if (state != null) {
                    boolean locked = state.locked;
                    // The button is added only when the state is available or locked and the
                    // layout still has a parent. A result that arrives after the layout was
                    // detached therefore adds nothing.
                    if ((state.available || locked) && ((LinearLayout) primary).getParent() != null) {
                        ChannelGuidePage page = (ChannelGuidePage) this.tertiary;
                        ViewGroup container = (LinearLayout) secondary;
                        ContentItem item = (ContentItem) this.key;
                        Program program = (Program) this.holder;
                        String text = "من البداية — بدون إعلانات";
                        // The label stays Arabic when LocaleFlags.arabic is set and switches to
                        // English otherwise. A locked state adds a lock prefix in either language.
                        if (locked) {
                            if (!LocaleFlags.arabic) {
                                text = "From the Beginning — Ad-Free";
                            }
                            text = "🔒 ".concat(text);
                        } else if (!LocaleFlags.arabic) {
                            text = "From the Beginning — Ad-Free";
                        }
                        // The button runs a BackgroundJob built from the page, item, program and
                        // state. It is laid out with wrap params and gets margins of 12, 0, 0 and
                        // 0 applied for the activity.
                        TextView view = page.activity.createPrimaryButton(text, new BackgroundJob(page, item, program, state, 4));
                        WorkspaceActivity activity = page.activity;
                        LinearLayout.LayoutParams params = UiStyles.createWrapParams();
                        UiStyles.applyMargins(activity, params, 12.0f, 0.0f, 0.0f, 0.0f);
                        container.addView(view, params);
                    }
                }
                return;
            }
        }
    }

    @Override
    public void onError() {
        // Only mode 2 reacts, with the same failure report and error display as an empty result;
        // every other mode ignores errors.
        switch (mode) {
            case 2:
                ChannelGuidePage page = (ChannelGuidePage) this.tertiary;
                page.worker.reportEvent((String) primary, page.activity.account, (PlayInfo) secondary, "failed");
                page.showPlaybackError((Program) key);
                return;
            default:
                return;
        }
    }

    /**
     * Loads the content at {@code uri} on a background task.
     * <p>
     * Any previous load is cancelled first.
     *
     * @param uri the URI to load from
     */
    public void loadUri(Uri uri) {
        Context context = (Context) this.primary;
        // A null URI only cancels any running load and clears the current URI.
        if (uri == null) {
            reset();
            return;
        }
        // Asking again for the URI already held in key does nothing, so a load in progress is not
        // restarted. Call reset first to force a reload of the same URI.
        if (!uri.equals((Uri) this.key)) {
            reset();
            this.key = uri;
            LoadParams params = (LoadParams) this.secondary;
            int width = params.width;
            int height;
            // The requested size is passed only when both width and height are non-zero; otherwise
            // the task gets 0 and 0. The height is read inside the condition, so it is looked at
            // only when the width is non-zero.
            if (width != 0 && (height = params.height) != 0) {
                this.holder = new LoadTask(context, width, height, this);
            } else {
                this.holder = new LoadTask(context, 0, 0, this);
            }
            AsyncTask task = (LoadTask) this.holder;
            WidgetFactory.checkNotNull(task);
            Uri target = (Uri) this.key;
            WidgetFactory.checkNotNull(target);
            // Runs on AsyncTask's shared thread-pool executor, so loads from several handlers can
            // run in parallel instead of queueing on the serial default.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Uri[]{target});
        }
    }

    /**
     * Cancels any running task with interruption allowed and clears key. The next loadUri call
     * then starts a new task for any URI, including the previous one.
     */
    public void reset() {
        AsyncTask task = (LoadTask) this.holder;
        if (task != null) {
            task.cancel(true);
            this.holder = null;
        }
        this.key = null;
    }

    @Override
    public Object get() {
        // Mode 0 resolves every provider on each call, so each call builds a new ClientComponents
        // from the providers' current values.
        Executor executor = (Executor) ((ValueProvider) primary).get();
        ServiceConfig config = (ServiceConfig) ((ValueProvider) secondary).get();
        TransportWorkScheduler keyset = (TransportWorkScheduler) ((TransportWorkScheduler) tertiary).get();
        ServiceProvider provider = (ServiceProvider) ((ValueProvider) key).get();
        ServiceProvider fallbackProvider = (ServiceProvider) ((ValueProvider) holder).get();
        return new ClientComponents(executor, config, keyset, provider, fallbackProvider);
    }

    /**
     * Creates a record only when none is held and marks the new one with setState(1). Repeated
     * calls return the same record until sendSessionToCast clears holder.
     */
    public CastRecord getOrCreateSession() {
        if ((CastRecord) this.holder == null) {
            CastRuntime context = (CastRuntime) this.primary;
            String sessionId = (String) this.key;
            CastRecord record = new CastRecord(context, sessionId);
            this.holder = record;
            record.setState(1);
        }
        return (CastRecord) this.holder;
    }

    /**
     * Returns the time stored at the given index.
     *
     * @param index Timeline index.
     * @return Time at that index.
     */
    @Override
    public long getFrameTime(int index) {
        // There is no range check beyond the array's own: an index outside 0 to size() - 1 throws
        // ArrayIndexOutOfBoundsException.
        return ((long[]) this.secondary)[index];
    }

    /**
     * Does nothing when no record is held. Otherwise it converts the record into a session message
     * with device, client and stats parts. It then sends the message through the record's reporter
     * and drops the record.
     */
    public void sendSessionToCast() {
        CastRecord record = (CastRecord) this.holder;
        if (record != null) {
            // The callback link is detached on both sides before serialization, so it no longer
            // refers to this record.
            CallbackLink link = record.callbackLink;
            if (link != null) {
                link.record = null;
                record.callbackLink = null;
            }
            long id = record.id;
            ProtoBuilder session = SessionProto.newBuilder();
            session.copyOnWrite();
            SessionProto.setSessionId((SessionProto) session.instance, id);
            // Optional string fields are set only when present: the application id when it is
            // non-null, and the device fields below only when they are non-empty.
            String applicationId = record.applicationId;
            if (applicationId != null) {
                session.copyOnWrite();
                SessionProto.setApplicationId((SessionProto) session.instance, applicationId);
            }
            ProtoBuilder device = DeviceInfoProto.newBuilder();
            if (!TextUtils.isEmpty(record.deviceName)) {
                String deviceName = record.deviceName;
                session.copyOnWrite();
                SessionProto.setDeviceName((SessionProto) session.instance, deviceName);
                // The device name is written both to the session itself and to the device info.
                String deviceNameCopy = record.deviceName;
                device.copyOnWrite();
                DeviceInfoProto.setDeviceName((DeviceInfoProto) device.instance, deviceNameCopy);
            }
            if (!TextUtils.isEmpty(record.manufacturer)) {
                String manufacturer = record.manufacturer;
                device.copyOnWrite();
                DeviceInfoProto.setManufacturer((DeviceInfoProto) device.instance, manufacturer);
            }
            if (!TextUtils.isEmpty(record.modelName)) {
                String modelName = record.modelName;
                device.copyOnWrite();
                DeviceInfoProto.setModelName((DeviceInfoProto) device.instance, modelName);
            }
            if (!TextUtils.isEmpty(record.buildType)) {
                String buildType = record.buildType;
                device.copyOnWrite();
                DeviceInfoProto.setBuildType((DeviceInfoProto) device.instance, buildType);
            }
            if (!TextUtils.isEmpty(record.firmwareVersion)) {
                String firmwareVersion = record.firmwareVersion;
                device.copyOnWrite();
                DeviceInfoProto.setFirmwareVersion((DeviceInfoProto) device.instance, firmwareVersion);
            }
            if (!TextUtils.isEmpty(record.productName)) {
                String productName = record.productName;
                device.copyOnWrite();
                DeviceInfoProto.setProductName((DeviceInfoProto) device.instance, productName);
            }
            int deviceType = record.deviceType;
            // Device types 1..5 map to 2..6, anything else to 1.
            int deviceTypeCode = deviceType != 1 ? deviceType != 2 ? deviceType != 3 ? deviceType != 4 ? deviceType != 5 ? 1 : 6 : 5 : 4 : 3 : 2;
            device.copyOnWrite();
            DeviceInfoProto.setDeviceType((DeviceInfoProto) device.instance, deviceTypeCode);
            DeviceInfoProto deviceInfo = (DeviceInfoProto) device.build();
            session.copyOnWrite();
            SessionProto.setDeviceInfo((SessionProto) session.instance, deviceInfo);
            ProtoBuilder client = ClientInfoProto.newBuilder();
            // The package name comes from a static field shared by all records; the SDK version
            // comes from this record.
            String packageName = CastRecord.packageName;
            client.copyOnWrite();
            ClientInfoProto.setPackageName((ClientInfoProto) client.instance, packageName);
            String sdkVersion = record.sdkVersion;
            client.copyOnWrite();
            ClientInfoProto.setSdkVersion((ClientInfoProto) client.instance, sdkVersion);
            ClientInfoProto clientInfo = (ClientInfoProto) client.build();
            session.copyOnWrite();
            SessionProto.setClientInfo((SessionProto) session.instance, clientInfo);
            ValueSource installSource = record.installId;
            ProtoBuilder stats = SessionStatsProto.newBuilder();
            // The install id is read from the record's value source at send time. A null value
            // leaves install info out of the stats.
            String installId = (String) installSource.value();
            if (installId != null) {
                ProtoBuilder install = InstallInfoProto.newBuilder();
                install.copyOnWrite();
                InstallInfoProto.setInstallId((InstallInfoProto) install.instance, installId);
                InstallInfoProto installInfo = (InstallInfoProto) install.build();
                stats.copyOnWrite();
                SessionStatsProto.setInstallInfo((SessionStatsProto) stats.instance, installInfo);
            }
            String receiverSessionId = record.receiverSessionId;
            if (receiverSessionId != null) {
                long hash;
                // The hash is the first 16 hex digits of the id, dashes removed.
                try {
                    String digits = receiverSessionId.replace("-", "");
                    // For example, "12ab-34cd" becomes "12ab34cd" and parses as 0x12ab34cd. A
                    // 16-digit prefix fills all 64 bits, so such prefixes starting with 8 to f
                    // come out negative through longValue. A non-hex character, or an id made only
                    // of dashes (which leaves an empty prefix), gives hash 0 after a warning.
                    String prefix = digits.substring(0, Math.min(16, digits.length()));
                    hash = new BigInteger(prefix, 16).longValue();
                } catch (NumberFormatException e) {
                    ClassTagLogger logger = CastRecord.logger;
                    Object[] args = {receiverSessionId};
                    Log.w(logger.tag, logger.format("receiverSessionId %s is not valid for hash", args), e);
                    hash = 0L;
                }
                stats.copyOnWrite();
                SessionStatsProto.setReceiverSessionHash((SessionStatsProto) stats.instance, hash);
            }
            List events = record.events;
            if (!events.isEmpty()) {
                ArrayList protos = new ArrayList();
                for (SessionEvent event : (List<SessionEvent>) events) {
                    event.getClass();
                    ProtoBuilder eventBuilder = EventProto.newBuilder();
                    int type = event.type;
                    eventBuilder.copyOnWrite();
                    EventProto.setType((EventProto) eventBuilder.instance, type);
                    // The offset is measured from the base time set in attachRecord and cast to
                    // int. The start and end offsets get the same value.
                    int offset = (int) (event.time - event.baseTime);
                    eventBuilder.copyOnWrite();
                    EventProto.setStartOffset((EventProto) eventBuilder.instance, offset);
                    eventBuilder.copyOnWrite();
                    EventProto.setEndOffset((EventProto) eventBuilder.instance, offset);
                    Integer code = event.code;
                    // code and success are nullable and are written only when present.
                    if (code != null) {
                        int codeValue = code;
                        eventBuilder.copyOnWrite();
                        EventProto.setCode((EventProto) eventBuilder.instance, codeValue);
                    }
                    Boolean success = event.success;
                    if (success != null) {
                        boolean successValue = success;
                        eventBuilder.copyOnWrite();
                        EventProto.setSuccess((EventProto) eventBuilder.instance, successValue);
                    }
                    protos.add((EventProto) eventBuilder.build());
                }
                stats.copyOnWrite();
                SessionStatsProto.setEvents((SessionStatsProto) stats.instance, protos);
            }
            List pendingItems = record.pendingItems;
            if (!pendingItems.isEmpty()) {
                ArrayList protos = new ArrayList();
                Iterator iterator = pendingItems.iterator();
                if (iterator.hasNext()) {
                    throw ThrowHelper.fromIterator(iterator);
                }
                stats.copyOnWrite();
                SessionStatsProto.setPendingItems((SessionStatsProto) stats.instance, protos);
            }
            List commands = record.commands;
            if (!commands.isEmpty()) {
                ArrayList protos = new ArrayList();
                // Each command name maps to a fixed type code, and any name not listed here gets
                // 1. The id and both time offsets are cast to int.
                for (CommandRecord command : (List<CommandRecord>) commands) {
                    String name = command.name;
                    ProtoBuilder commandBuilder = CommandProto.newBuilder();
                    int commandType;
                    switch (name) {
                        case "queueInsert":
                            commandType = 13;
                            break;
                        case "launch":
                            commandType = 22;
                            break;
                        case "queueRemove":
                            commandType = 15;
                            break;
                        case "queueFetchItems":
                            commandType = 19;
                            break;
                        case "setPlaybackDevices":
                            commandType = 23;
                            break;
                        case "volume-mute":
                            commandType = 9;
                            break;
                        case "skipAd":
                            commandType = 21;
                            break;
                        case "status":
                            commandType = 10;
                            break;
                        case "queueUpdate":
                            commandType = 14;
                            break;
                        case "volume":
                            commandType = 7;
                            break;
                        case "setPlaybackRate":
                            commandType = 20;
                            break;
                        case "load":
                            commandType = 2;
                            break;
                        case "mute":
                            commandType = 8;
                            break;
                        case "play":
                            commandType = 3;
                            break;
                        case "seek":
                            commandType = 6;
                            break;
                        case "stop":
                            commandType = 5;
                            break;
                        case "pause":
                            commandType = 4;
                            break;
                        case "queueFetchItemRange":
                            commandType = 18;
                            break;
                        case "queueReorder":
                            commandType = 16;
                            break;
                        case "trackStyle":
                            commandType = 12;
                            break;
                        case "activeTracks":
                            commandType = 11;
                            break;
                        case "queueFetchItemIds":
                            commandType = 17;
                            break;
                        default:
                            commandType = 1;
                            break;
                    }
                    commandBuilder.copyOnWrite();
                    CommandProto.setCommandType((CommandProto) commandBuilder.instance, commandType);
                    int commandId = (int) command.id;
                    commandBuilder.copyOnWrite();
                    CommandProto.setId((CommandProto) commandBuilder.instance, commandId);
                    int status = command.status;
                    commandBuilder.copyOnWrite();
                    CommandProto.setStatus((CommandProto) commandBuilder.instance, status);
                    // The sent and completed times are both turned into offsets from the command's
                    // own base time.
                    int sentOffset = (int) (command.sentTime - command.baseTime);
                    commandBuilder.copyOnWrite();
                    CommandProto.setSentOffset((CommandProto) commandBuilder.instance, sentOffset);
                    int completedOffset = (int) (command.completedTime - command.baseTime);
                    commandBuilder.copyOnWrite();
                    CommandProto.setCompletedOffset((CommandProto) commandBuilder.instance, completedOffset);
                    protos.add((CommandProto) commandBuilder.build());
                }
                stats.copyOnWrite();
                SessionStatsProto.setCommands((SessionStatsProto) stats.instance, protos);
            }
            // Only the single current state change is reported, as a one-element list.
            if (record.stateChange != null) {
                ArrayList protos = new ArrayList();
                StateChange change = record.stateChange;
                int state = change.state;
                ProtoBuilder changeBuilder = StateChangeProto.newBuilder();
                // States 1 to 4 map to codes 2 to 5, and anything else maps to 1; for example,
                // state 3 gives 4.
                int stateCode = state != 1 ? state != 2 ? state != 3 ? state != 4 ? 1 : 5 : 4 : 3 : 2;
                changeBuilder.copyOnWrite();
                StateChangeProto.setState((StateChangeProto) changeBuilder.instance, stateCode);
                int offset = (int) (change.time - change.baseTime);
                changeBuilder.copyOnWrite();
                StateChangeProto.setOffset((StateChangeProto) changeBuilder.instance, offset);
                protos.add((StateChangeProto) changeBuilder.build());
                stats.copyOnWrite();
                SessionStatsProto.setStateChanges((SessionStatsProto) stats.instance, protos);
            }
            Map connections = record.connections;
            if (!connections.isEmpty()) {
                ArrayList protos = new ArrayList();
                // One message is built per map value; the map's keys are not serialized.
                for (ConnectionStats connection : (Collection<ConnectionStats>) connections.values()) {
                    connection.getClass();
                    ProtoBuilder connectionBuilder = ConnectionProto.newBuilder();
                    int type = connection.type;
                    connectionBuilder.copyOnWrite();
                    ConnectionProto.setType((ConnectionProto) connectionBuilder.instance, type);
                    // The count is read once here, so increments made after this point are not in
                    // this report.
                    int count = connection.count.get();
                    connectionBuilder.copyOnWrite();
                    ConnectionProto.setCount((ConnectionProto) connectionBuilder.instance, count);
                    int startOffset = (int) (connection.startTime - connection.baseTime);
                    connectionBuilder.copyOnWrite();
                    ConnectionProto.setStartOffset((ConnectionProto) connectionBuilder.instance, startOffset);
                    int endOffset = (int) (connection.endTime - connection.baseTime);
                    connectionBuilder.copyOnWrite();
                    ConnectionProto.setEndOffset((ConnectionProto) connectionBuilder.instance, endOffset);
                    protos.add((ConnectionProto) connectionBuilder.build());
                }
                stats.copyOnWrite();
                SessionStatsProto.setConnections((SessionStatsProto) stats.instance, protos);
            }
            // The end state is always written, even when every optional part above was left out.
            int endState = record.endState;
            stats.copyOnWrite();
            SessionStatsProto.setEndState((SessionStatsProto) stats.instance, endState);
            SessionStatsProto sessionStats = (SessionStatsProto) stats.build();
            session.copyOnWrite();
            SessionProto.setSessionStats((SessionProto) session.instance, sessionStats);
            SessionProto sessionProto = (SessionProto) session.build();
            // After the message is handed to the reporter the record is dropped, so a second call
            // sends nothing until a new record exists.
            record.reporter.send(sessionProto, 233);
            this.holder = null;
        }
    }

    @Override
    public List buildSubtitles(long time) {
        CueBuilder cueBuilder = (CueBuilder) this.primary;
        Map styles = (Map) this.key;
        HashMap cues = (HashMap) this.holder;
        HashMap regions = (HashMap) this.tertiary;
        ArrayList indices = new ArrayList();
        cueBuilder.collectImageRegions(time, cueBuilder.regionId, indices);
        TreeMap spans = new TreeMap();
        cueBuilder.collectTexts(time, false, cueBuilder.regionId, spans);
        cueBuilder.applyStyles(time, styles, cues, cueBuilder.regionId, spans);
        ArrayList result = new ArrayList();
        int size = indices.size();
        int index = 0;
        while (index < size) {
            Object item = indices.get(index);
            index++;
            Pair pair = (Pair) item;
            // Each pair holds a cue key in first and an image key in second. Images missing from
            // the region map are skipped.
            String encoded = (String) regions.get(pair.second);
            if (encoded == null) {
                continue;
            } else {
                // Flag 0 is Base64.DEFAULT; the decoded bytes are turned into a Bitmap for the
                // cue.
                byte[] bytes = Base64.decode(encoded, 0);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                CueStyle style = (CueStyle) cues.get(pair.first);
                // getClass() throws NullPointerException when the cue key has no style, so no cue
                // is built without layout values.
                style.getClass();
                float stylePosition = style.position;
                float styleLine = style.line;
                int styleLineAnchor = style.lineAnchor;
                float styleWidth = style.width;
                float styleHeight = style.height;
                int styleVerticalType = style.verticalType;
                result.add(new SubtitleCue(null, null, null, bitmap, styleLine, 0, styleLineAnchor, stylePosition, 0, Integer.MIN_VALUE, -3.4028235E38f, styleWidth, styleHeight, false, -16777216, styleVerticalType, 0.0f, 0));
            }
        }
        for (Map.Entry entry : (Set<Map.Entry>) spans.entrySet()) {
            CueStyle style = (CueStyle) cues.get(entry.getKey());
            style.getClass();
            CueDraft draft = (CueDraft) entry.getValue();
            CharSequence text = draft.text;
            text.getClass();
            SpannableStringBuilder builder = (SpannableStringBuilder) text;
            // Marker spans and the text they cover are cut out before the whitespace is
            // normalized.
            for (MarkerSpan span : builder.getSpans(0, builder.length(), MarkerSpan.class)) {
                builder.replace(builder.getSpanStart(span), builder.getSpanEnd(span), "");
            }
            // Collapse runs of spaces to a single space.
            for (int pos = 0; pos < builder.length(); pos++) {
                if (builder.charAt(pos) == ' ') {
                    int runEnd;
                    int runStart = runEnd = pos + 1;
                    while (runEnd < builder.length() && builder.charAt(runEnd) == ' ') {
                        runEnd++;
                    }
                    // For "a   b", the space at 1 starts a run that ends at 4, so runLength is 2
                    // and delete(1, 3) leaves "a b".
                    int runLength = runEnd - runStart;
                    if (runLength > 0) {
                        builder.delete(pos, runLength + pos);
                    }
                }
            }
            // After collapsing, at most one leading space can remain, and it is removed here.
            if (builder.length() > 0 && builder.charAt(0) == ' ') {
                builder.delete(0, 1);
            }
            // A space right after a newline is removed, so "x\n y" becomes "x\ny". The loop stops
            // one short of the end because it reads pos + 1.
            for (int pos = 0; pos < builder.length() - 1; pos++) {
                if (builder.charAt(pos) == '\n') {
                    int next = pos + 1;
                    if (builder.charAt(next) == ' ') {
                        builder.delete(next, pos + 2);
                    }
                }
            }
            if (builder.length() > 0 && builder.charAt(builder.length() - 1) == ' ') {
                builder.delete(builder.length() - 1, builder.length());
            }
            // A space right before a newline is removed; for example, "x \ny" becomes "x\ny".
            for (int pos = 0; pos < builder.length() - 1; pos++) {
                if (builder.charAt(pos) == ' ') {
                    int next = pos + 1;
                    if (builder.charAt(next) == '\n') {
                        builder.delete(pos, next);
                    }
                }
            }
            // Only one trailing newline is dropped.
            if (builder.length() > 0 && builder.charAt(builder.length() - 1) == '\n') {
                builder.delete(builder.length() - 1, builder.length());
            }
            // The style's layout values are copied onto the draft before build, so the finished
            // cue carries them.
            float styleLine = style.line;
            int styleLineType = style.lineType;
            draft.line = styleLine;
            draft.lineType = styleLineType;
            draft.lineAnchor = style.lineAnchor;
            draft.position = style.position;
            draft.width = style.width;
            float styleTextSize = style.textSize;
            int styleTextSizeType = style.textSizeType;
            draft.textSize = styleTextSize;
            draft.textSizeType = styleTextSizeType;
            draft.verticalType = style.verticalType;
            result.add(draft.build());
        }
        return result;
    }

    /**
     * Returns the number of entries in the timeline.
     */
    @Override
    public int size() {
        return ((long[]) this.secondary).length;
    }

    @Override
    public String toString() {
        // Mode 1 prints the authority, package and query, then each certificate list as a
        // bracketed group of quoted Base64 strings. Every other mode falls back to
        // Object.toString.
        switch (mode) {
            case 1:
                List certificates = (List) this.holder;
                StringBuilder builder = new StringBuilder();
                builder.append("FontRequest {mProviderAuthority: " + (String) this.primary + ", mProviderPackage: " + ((String) this.secondary) + ", mQuery: " + ((String) this.key) + ", mCertificates:");
                for (int i = 0; i < certificates.size(); i++) {
                    builder.append(" [");
                    List cert = (List) certificates.get(i);
                    for (int j = 0; j < cert.size(); j++) {
                        builder.append(" \"");
                        builder.append(Base64.encodeToString((byte[]) cert.get(j), 0));
                        builder.append("\"");
                    }
                    builder.append(" ]");
                }
                builder.append("}");
                builder.append("mCertificatesArray: 0");
                return builder.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Mode 6: primary is the runtime and key is the session id, and both are used whenever a
     * CastRecord is created. holder starts empty.
     */
    public MultiModeHandler(CastRuntime context, ConfigHolder config, String sessionId) {
        mode = 6;
        this.primary = context;
        this.secondary = config;
        this.key = sessionId;
        this.tertiary = new SessionSupplier(9, this);
    }

    public MultiModeHandler(Context context) {
        // Defaults go through the two-argument constructor, so mode 5 setup and the initial reset
        // are done in one place.
        this(context, new LoadParams(-1, 0, 0));

    }

    public MultiModeHandler(Context context, LoadParams params) {
        mode = 5;
        this.primary = context;
        this.secondary = params;
        // Starts with no task and no URI, so the first loadUri with a non-null URI always begins a
        // load.
        this.reset();
    }

    /**
     * Mode 0: the five providers are stored for get, which resolves them in this order.
     */
    public MultiModeHandler(ValueProvider providerA, ValueProvider providerB, TransportWorkScheduler keyset, ValueProvider providerC, ValueProvider providerD) {
        mode = 0;
        this.primary = providerA;
        this.secondary = providerB;
        this.tertiary = keyset;
        this.key = providerC;
        this.holder = providerD;
    }

    /**
     * The caller supplies the mode code. onResult treats 2 as a playback result and any other code
     * as a VodState result; onError acts only on 2.
     */
    public MultiModeHandler(ChannelGuidePage page, Object first, Object second, Object third, Object fourth, int modeCode) {
        mode = modeCode;
        this.tertiary = page;
        this.primary = first;
        this.secondary = second;
        this.key = third;
        this.holder = fourth;

    }

    public MultiModeHandler(String authority, String pkg, String query, List certificates) {
        mode = 1;
        // The getClass() calls throw NullPointerException for a null authority, package or
        // certificate list; the query may be null.
        authority.getClass();
        this.primary = authority;
        pkg.getClass();
        this.secondary = pkg;
        this.key = query;
        certificates.getClass();
        this.holder = certificates;
        // tertiary gets the three parts joined by dashes; for example, "a", "b" and "c" give
        // "a-b-c", and a null query appears as "null".
        this.tertiary = authority + "-" + pkg + "-" + query;
    }
}

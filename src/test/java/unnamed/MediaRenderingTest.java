package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.net.Uri;
import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Audio time-stretching, timestamp adjusting, video frame release and the asset and stream data sources. */
@RunWith(RobolectricTestRunner.class)
public class MediaRenderingTest {
    static final long UNSET = -9223372036854775807L;

    /** A second of a 300 Hz tone, stretched at the speed: the output frame count and its zero crossings per frame. */
    static double[] stretch(float speed) {
        int rate = 44100;
        ByteBuffer in = ByteBuffer.allocate(rate * 4).order(ByteOrder.nativeOrder());
        for (int i = 0; i < rate; i++) {
            short s = (short) (8000 * Math.sin(2 * Math.PI * 300 * i / rate));
            in.putShort(s).putShort(s);
        }
        in.flip();
        TimeStretcher stretcher = new TimeStretcher(rate, 2, speed);
        ByteBuffer out = ByteBuffer.allocate(rate * 12).order(ByteOrder.nativeOrder());
        while (in.hasRemaining()) {
            ByteBuffer chunk = in.slice().order(ByteOrder.nativeOrder());
            chunk.limit(Math.min(4096, in.remaining()));
            stretcher.queueInput(chunk);
            in.position(in.position() + chunk.position());
            stretcher.getOutput(out);
        }
        stretcher.queueEndOfStream();
        stretcher.getOutput(out);
        assertEquals(0, stretcher.getOutputSize());
        int frames = out.position() / 4;
        int crossings = 0;
        for (int i = 1; i < frames; i++) {
            if ((out.getShort((i - 1) * 4) < 0) != (out.getShort(i * 4) < 0)) crossings++;
        }
        return new double[] {frames, crossings / (double) frames};
    }

    @Test
    public void timeStretchingChangesTheSampleCountButNotThePitch() {
        double[] same = stretch(1f);
        assertEquals(44100, same[0], 0);
        double[] fast = stretch(2f);
        double[] slow = stretch(0.5f);
        double[] bit = stretch(1.25f);
        assertEquals(22050, fast[0], 441);
        assertEquals(88200, slow[0], 882);
        assertEquals(35280, bit[0], 441);
        for (double[] r : new double[][] {fast, slow, bit}) assertEquals(same[1], r[1], same[1] * 0.05);

        TimeStretchProcessor processor = new TimeStretchProcessor(new StretchConfig(2, 4));
        Arrays.fill(processor.inputBuffer, (short) 7);
        processor.clearInput(1, 2);
        assertArrayEquals(new short[] {7, 7, 0, 0, 0, 0, 7, 7}, processor.inputBuffer);
    }

    @Test
    public void streamTimestampsStartAtTheBaseAndUnwrapAcrossTheRollover() throws Exception {
        StreamTimestampAdjuster adjuster = new StreamTimestampAdjuster(1_000_000);
        long start = (1L << 33) - 90_000;
        assertEquals(1_000_000, adjuster.unwrapTimestamp(start));
        assertEquals(3_000_000, adjuster.unwrapTimestamp(90_000));
        assertEquals(2_000_000, adjuster.unwrapTimestamp(0));
        assertEquals(4_000_000, adjuster.unwrapIncreasingTimestamp(180_000));
        assertEquals(UNSET, adjuster.adjustSampleTimestamp(UNSET));

        StreamTimestampAdjuster noOffset = new StreamTimestampAdjuster(Long.MAX_VALUE);
        assertEquals(5_000, noOffset.adjustSampleTimestamp(5_000));
        assertEquals(UNSET, noOffset.getTimestampUs());
        try {
            noOffset.waitForInitialization(0, true);
            fail("only a shared adjuster waits");
        } catch (IllegalStateException expected) {
        }

        StreamTimestampAdjuster shared = new StreamTimestampAdjuster(Long.MAX_VALUE - 1);
        long[] waited = new long[1];
        Thread reader = new Thread(() -> {
            try {
                shared.waitForInitialization(0, false);
                waited[0] = shared.adjustSampleTimestamp(10_000_000);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
        reader.start();
        shared.waitForInitialization(7_000_000, true);
        assertEquals(7_000_000, shared.adjustSampleTimestamp(3_000_000));
        reader.join(5000);
        assertEquals(14_000_000, waited[0]);
        shared.reset(0);
        assertTrue(!shared.isInitialized());
    }

    @Test
    public void videoFramesAreRenderedDroppedOrKeptByHowLateTheyAre() {
        List<String> events = new ArrayList<>();
        ControllerHolder host = new ControllerHolder();
        host.executor = Runnable::run;
        host.frameListener = (pts, releaseNs, format, mediaFormat) -> events.add("show " + pts + " " + format.encoderPadding);
        host.listener = new ControllerHolder.Listener() {
            public void onFirstFrameRendered() { events.add("first"); }
            public void onFrameDropped() { events.add("dropped"); }
        };
        host.sizeListener = new PlayerListener() {
            public void onVideoSizeChanged(ScaledSize size) { events.add("size " + size.width + "x" + size.height); }
        };
        int[] dropped = new int[1];
        List<Integer> given = new ArrayList<>();
        Codec codec = new Codec() {
            public void updateDroppedCounts(int frames, int consecutive) { dropped[0] += consecutive; }
            public void renderOutputBuffer(Object buffer, int index, long releaseTimeNs) { given.add(index); }
        };
        OutputBuffer buffers = given::add;
        ConversionInfo output = new ConversionInfo(0, null, host, false);
        VideoDecoder decoder = new VideoDecoder(PlaybackSpeed.DEFAULT);
        VideoRenderer renderer = new VideoRenderer(output, decoder, (pts, earlyUs) -> events.add("early " + earlyUs));
        long[] times = {0, 10_000, 60_000, 110_000, 200_000};
        for (int i = 0; i < times.length; i++) {
            renderer.timestampQueue.add(times[i]);
            host.pendingFrames.add(new PendingFrame(codec, buffers, i));
        }
        renderer.formatByTimestamp.add(0, new ScaledSize(1280, 720));
        renderer.drainFrames(100_000, 0);
        assertEquals(Arrays.asList("early -100000", "size 1280x720", "first", "show 0 1280", "early -90000", "dropped",
                "early -40000", "dropped", "early 10000", "show 110000 1280"), events);
        assertEquals(Arrays.asList(0, 1, 2, 3), given);
        assertEquals(2, dropped[0]);
        assertEquals(1, renderer.timestampQueue.size);
        assertEquals(3, decoder.state);
        events.clear();
        renderer.drainFrames(180_000, 0);
        assertEquals(Arrays.asList("early 20000", "show 200000 1280"), events);
        assertEquals(0, renderer.timestampQueue.size);
    }

    @Test
    public void theAssetSourceReadsTheAskedRangeAndReportsWhatIsMissing() throws Exception {
        byte[] file = Files.readAllBytes(Paths.get("src/main/assets/fonts/MaterialIcons-Regular.json"));
        AssetDataSource assets = new AssetDataSource(RuntimeEnvironment.getApplication());
        Uri uri = Uri.parse("file:///android_asset/fonts/MaterialIcons-Regular.json");
        assertEquals(20, assets.open(new DataSpec(uri, 10, 20)));
        byte[] part = new byte[64];
        assertEquals(20, assets.read(part, 0, 64));
        assertEquals(-1, assets.read(part, 0, 64));
        assertArrayEquals(Arrays.copyOfRange(file, 10, 30), Arrays.copyOf(part, 20));
        assets.close();
        assertTrue(!assets.transferring);

        assets.open(new DataSpec(Uri.parse("asset:///fonts/MaterialIcons-Regular.json"), 0, -1));
        java.io.ByteArrayOutputStream all = new java.io.ByteArrayOutputStream();
        for (int n; (n = assets.read(part, 0, 64)) != -1; ) all.write(part, 0, n);
        assets.close();
        assertArrayEquals(file, all.toByteArray());
        int[] reasons = new int[2];
        DataSpec[] bad = {new DataSpec(Uri.parse("asset:///fonts/none.json"), 0, -1), new DataSpec(uri, file.length + 5, -1)};
        for (int i = 0; i < 2; i++) {
            try {
                assets.open(bad[i]);
            } catch (AssetDataSourceException e) {
                reasons[i] = e.reason;
            }
            assets.close();
        }
        assertEquals("[2005, 2008]", Arrays.toString(reasons));

        byte[] data = "0123456789".getBytes();
        StreamDataSource stream = new StreamDataSource(new StreamSource(new ByteArrayInputStream(data)));
        byte[] into = new byte[4];
        assertEquals(4, stream.readAt(0, into, 0, 4));
        assertEquals(4, stream.readAt(6, into, 0, 4));
        assertEquals("6789", new String(into));
        assertEquals(3, stream.readAt(1, into, 0, 3));
        assertEquals("123", new String(into, 0, 3));
        assertEquals(-1, stream.readAt(40, into, 0, 4));
        assertEquals(4, stream.readAt(2, into, 0, 4));
        assertEquals("2345", new String(into));
    }
}

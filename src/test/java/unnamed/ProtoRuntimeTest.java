package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProtoRuntimeTest {
    /** A message as protobuf-lite generates them: fields, getters and private setters. */
    public static final class Label extends ItemHolder {
        private String name_ = "";
        private int count_;
        private Label child_;

        public String getName() {
            return name_;
        }

        public int getCount() {
            return count_;
        }

        public Label getChild() {
            return child_ != null ? child_ : (Label) BaseProtoMessage.getDefaultInstance(Label.class);
        }

        private void setName(String value) {
            name_ = value;
        }

        private void setCount(int value) {
            count_ = value;
        }

        private void setChild(Label value) {
            child_ = value;
        }
    }

    private static BaseProtoMessage parse(Class<?> type, byte[] bytes) {
        return BaseProtoMessage.parseFromInstance(BaseProtoMessage.getDefaultInstance(type), new ArrayByteSequence(bytes), null);
    }

    @Test
    public void usageReportEncodedAndLoggedAsAnEvent() {
        ItemRecord cast = new ItemRecord(17);
        ItemRecord subtitles = new ItemRecord(4);
        MessageBuilderBase status = StatusInfo.newBuilder();
        status.ensureMutable();
        StatusInfo.setAppId((StatusInfo) status.message, "com.solmedor.player");
        MessageBuilderBase playback = PlaybackStatusMessage.newBuilder();
        playback.ensureMutable();
        PlaybackStatusMessage.addAllItems((PlaybackStatusMessage) playback.message, new java.util.ArrayList<>(Arrays.asList(cast, subtitles)));
        PlaybackStatusMessage.setStatus((PlaybackStatusMessage) playback.message, (StatusInfo) status.build());
        MessageBuilderBase envelope = UsageEnvelope.newBuilder();
        envelope.ensureMutable();
        UsageEnvelope.setPayload((UsageEnvelope) envelope.message, (PlaybackStatusMessage) playback.build());
        UsageEnvelope sent = (UsageEnvelope) envelope.build();

        TransportRuntime.instance.take("cct");
        EventSink.DEFAULT.send(sent, 243);
        List<EventRecord> events = TransportRuntime.instance.take("cct");
        assertEquals(1, events.size());
        assertEquals(243, events.get(0).code);
        assertTrue(events.get(0).metadata.containsKey("sdk-version"));
        UsageEnvelope received = (UsageEnvelope) parse(UsageEnvelope.class, events.get(0).payload);
        assertEquals(sent, received);
        assertEquals(sent.hashCode(), received.hashCode());
        assertNotEquals(UsageEnvelope.newBuilder().build(), received);
        assertTrue(TransportRuntime.instance.take("cct").isEmpty());
    }

    @Test
    public void unknownFieldsKeptThroughARoundTrip() throws IOException {
        Label inner = new Label();
        inner.setName("in\"ner");
        Label outer = new Label();
        outer.setName("outer");
        outer.setCount(-2);
        outer.setChild(inner);
        byte[] bytes = outer.toByteArray();
        assertEquals(outer.serializedSize(null), bytes.length);
        assertEquals(outer, parse(Label.class, bytes));

        ByteArrayOutputStream extra = new ByteArrayOutputStream();
        extra.write(bytes);
        extra.write(new byte[] {9 << 3, (byte) 0x96, 1, 10 << 3 | 2, 2, 'h', 'i', 11 << 3 | 5, 1, 0, 0, 0});
        Label read = (Label) parse(Label.class, extra.toByteArray());
        assertEquals("outer", read.getName());
        assertEquals(-2, read.getCount());
        assertEquals("in\"ner", read.getChild().getName());
        assertEquals(3, read.unknownFields.count);
        assertArrayEquals(extra.toByteArray(), read.toByteArray());
        assertEquals(read, parse(Label.class, read.toByteArray()));
        assertNotEquals(outer, read);

        String text = read.toString();
        assertTrue(text.startsWith("# "));
        assertEquals("\nchild {\n  name: \"in\\\"ner\"\n}\ncount: -2\nname: \"outer\"\n9: 150\n10: \"hi\"\n11: 1",
                text.substring(text.indexOf('\n')));

        for (byte[] bad : new byte[][] {{10, 5, 'a'}, {8, (byte) 0x80}, {(byte) (12 << 3 | 3)}}) {
            try {
                parse(Label.class, bad);
                fail("parsed " + Arrays.toString(bad));
            } catch (InvalidProtobufException expected) {
            }
        }
    }

    @Test
    public void buildersCopyAndKeepBuiltMessagesUnchanged() {
        Builder builder = KeyTemplate.newBuilder();
        builder.copyOnWrite();
        KeyTemplate.setKeySize((KeyTemplate) builder.instance, 32);
        KeyTemplate first = (KeyTemplate) builder.build();
        assertArrayEquals(new byte[] {2 << 3, 32}, first.toByteArray());
        MessageBuilderBase copy = builder.copy();
        builder.copyOnWrite();
        KeyTemplate.setKeySize((KeyTemplate) builder.instance, 16);
        assertEquals(32, first.getKeySize());
        assertEquals(16, ((KeyTemplate) builder.build()).getKeySize());
        assertEquals(32, ((KeyTemplate) copy.build()).getKeySize());
        assertEquals(32, KeyTemplate.parseFrom(new ArrayByteSequence(first.toByteArray()), ProtoExtensionRegistry.getEmptyRegistry()).getKeySize());
        assertEquals(32, KeyTemplate.parseFrom(new FixedByteString(first.toByteArray()), null).getKeySize());
        assertSame(KeyTemplate.parseFrom(ByteSequence.EMPTY, null).defaultInstance(), first.defaultInstance());
    }

    @Test
    public void encodersRefuseWhatTheyCannotWrite() throws IOException {
        ProtoOutput out = new ProtoOutput(new byte[8], 8);
        ValueEncoderContext context = new ValueEncoderContext(new ProtoFieldWriter(out));
        context.key = MetricsRegistry.register("clientMetrics");
        context.writeBoolean(true);
        assertEquals(2, out.position);
        try {
            context.writeName("second");
            fail("a second value encoded");
        } catch (EncodingException expected) {
        }
        HashMap adapters = (HashMap) TypeAdapterRegistry.registry.owner;
        assertSame(LogRequestEncoder.INSTANCE, adapters.get(LogRequest.class));
        try {
            ((BaseCallback) adapters.get(TypeAdapterRegistry.class)).convert(new Object(), context);
            fail("the unsupported converter converted");
        } catch (ClassCastException expected) {
        }
        try {
            ((BaseCallback) TypeAdapterRegistry.registry.type).convert("text", context);
            fail("a type without an encoder was encoded");
        } catch (EncodingException expected) {
            assertTrue(expected.getMessage().contains("java.lang.String"));
        }
    }
}

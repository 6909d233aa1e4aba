/*
 * Bundles many unrelated callbacks and helpers behind one object whose single delegate field is
 * set by the chosen constructor. Each instance method casts that delegate to the type it expects,
 * so a method works only on an instance built around that type, and on any other instance the cast
 * throws ClassCastException. Static helpers read and write a JSON document of titled sections of
 * content items through a streaming token reader and writer, save it to a file, and hash a title
 * and URL to a hex SHA-256 string. Other methods forward renderer events to a handler, drive grid
 * layout steps, build key data messages, write protobuf fields and assemble track labels from
 * resources.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.SparseArray;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.infinite4ktv.player.mobile.R;
import com.solmedor.player.data.XtreamContentType;
import com.solmedor.player.workspace.WorkspaceActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Implements several listener and factory interfaces at once; which of them make sense for a given
 * instance depends on the object held in delegate.
 */
public final class ContentHelper implements ValueProvider, CueTimeline, ContentItemListener, AudioOutputListener,
      ConnectionReportCallback, StreamReaderFactory, LoaderCallback {
   /**
    * Used by the default constructor branch when the reflective lookup of the descriptor factory
    * throws.
    */
   public static final BasicInfoProvider FALLBACK_FACTORY = new BasicInfoProvider(1);
   /**
    * Second schema source for the kind 4 constructor branch.
    */
   public static final ErrorSink DEFAULT_LIMITS = new ErrorSink(21);
   /**
    * Set only by getInstance, which fills it on first use.
    */
   public static ContentHelper instance;
   /**
    * Lowercase hex digits indexed by a four-bit value in computeDigest.
    */
   public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();
   public static final Object LOCK = new Object();
   public static final ItemOptions DEFAULT_OPTIONS = new ItemOptions(0, false, false, 0, 0);
   /**
    * The object that instance methods cast and work on; constructors assign it and no method here
    * reassigns it, so its type decides which methods can be called.
    */
   public Object delegate;

   /**
    * Picks the delegate from a kind code: 4 builds a ListenerHolder over two schema sources, 10 an
    * empty CopyOnWriteArrayList, 23 a DefaultReaderFactory, 24 a RatioSetting, and every other
    * value a composite message info provider.
    */
   public ContentHelper(int kind) {
      switch (kind) {
         case 4: {
            FieldSchemas schemas = FieldSchemas.INSTANCE;
            SchemaSource[] sources = {TrackConfig.SCHEMA_SOURCE, DEFAULT_LIMITS};
            ListenerHolder holder = new ListenerHolder(11, sources);
            Charset charset = StandardCharsets.UTF_8;
            delegate = holder;
            return;
         }
         case 10:
            // cuesAt returns the delegate cast to a List, so an instance of kind 10 can back that
            // method.
            delegate = new CopyOnWriteArrayList<>();
            return;
         case 23:
            delegate = new DefaultReaderFactory(1, (byte) 0);
            return;
         case 24:
            delegate = new RatioSetting(5, 1.0F, false, 0);
            return;
         default: {
            MessageInfoProvider provider;
            try {
               // Looks up the shaded descriptor factory by class name and calls its static
               // getInstance; any exception from the lookup, the call or the cast falls back to
               // FALLBACK_FACTORY.
               provider = (MessageInfoProvider) Class.forName("com.google.crypto.tink.shaded.protobuf.DescriptorMessageInfoFactory")
                     .getDeclaredMethod("getInstance", null).invoke(null, null);
            } catch (Exception e) {
               provider = FALLBACK_FACTORY;
            }
            // The basic provider is placed before the looked-up provider in the composite's array.
            MessageInfoProvider[] providers = {BasicInfoProvider.DEFAULT, provider};
            CompositeInfoProvider composite = new CompositeInfoProvider();
            composite.providers = providers;
            Charset charset = StandardCharsets.UTF_8;
            delegate = composite;
            return;
         }
      }
   }

   /**
    * Synchronized on the class, so concurrent first calls still create a single instance; it is
    * built with the no-argument constructor, so its delegate stays null.
    */
   public static synchronized ContentHelper getInstance() {
      if (instance == null) {
         instance = new ContentHelper();
      }
      return instance;
   }

   /**
    * Reads an object whose sections key holds an array of section objects, and skips every other
    * top-level key. Each section takes a title (default Uncategorized) and an items array; each
    * item object fills its fields from known keys and skips unknown ones. Items without a positive
    * id are dropped, and sections left with no items are dropped too. For example,
    * {"sections":[{"title":"A","items":[{"id":0}]}]} returns an empty list. The type argument is
    * stamped on every item, since the JSON holds none.
    */
   public static ArrayList<Category> parseSections(XtreamContentType type, JsonTokenReader r) throws ContentParseException {
      ArrayList<Category> sections = new ArrayList<>();
      r.beginObject();

      while (r.hasNext()) {
         if ("sections".equals(r.nextName())) {
            r.beginArray();

            while (r.hasNext()) {
               List<ContentItem> items = new ArrayList<>();
               r.beginObject();
               String title = "Uncategorized";

               while (r.hasNext()) {
                  String name = r.nextName();
                  if ("title".equals(name)) {
                     title = r.nextString();
                  } else if ("items".equals(name)) {
                     r.beginArray();

                     while (r.hasNext()) {
                        r.beginObject();
                        // Defaults used when an item key is absent; a missing id stays -1, so such
                        // an item is later dropped.
                        String key = "Untitled";
                        int streamId = -1;
                        long added = 0L;
                        String imageUrl = "";
                        String detail = "";
                        String ext = "ts";
                        String rating = "";
                        String epg = "";
                        boolean archived = false;
                        String categoryId = "";

                        while (r.hasNext()) {
                           String k = r.nextName();
                           if ("title".equals(k)) {
                              key = r.nextString();
                           } else if ("id".equals(k)) {
                              streamId = r.nextInt();
                           } else if ("categoryId".equals(k)) {
                              categoryId = r.nextString();
                           } else if ("imageUrl".equals(k)) {
                              imageUrl = r.nextString();
                           } else if ("detail".equals(k)) {
                              detail = r.nextString();
                           } else if ("ext".equals(k)) {
                              ext = r.nextString();
                           } else if ("rating".equals(k)) {
                              rating = r.nextString();
                           } else if ("added".equals(k)) {
                              // reads a long from a numeric literal, raw number text, or a quoted/unquoted value
                              int peeked = r.peeked;
                              // A peeked value of 0 means no token is buffered yet, so doPeek
                              // classifies the next one before branching.
                              if (peeked == 0) {
                                 peeked = r.doPeek();
                              }

                              // For code 15 the value is taken directly from peekedLong; like
                              // every successful branch here, it clears peeked and advances the
                              // current path index.
                              if (peeked == 15) {
                                 r.peeked = 0;
                                 r.pathIndices[r.stackSize - 1]++;
                                 added = r.peekedLong;
                              } else {
                                 // For code 16 the number's text is copied out of the buffer and
                                 // pos moves past it; this text skips the long parse and goes
                                 // straight to the double parse below.
                                 if (peeked == 16) {
                                    r.peekedString = new String(r.buffer, r.pos, r.peekedNumberLength);
                                    r.pos += r.peekedNumberLength;
                                 } else {
                                    // Code 8 reads a single-quoted string, 9 a double-quoted one
                                    // and 10 an unquoted value; any other token fails as a syntax
                                    // error.
                                    if (peeked != 8 && peeked != 9 && peeked != 10) {
                                       throw r.syntaxError("a long");
                                    }

                                    if (peeked == 10) {
                                       r.peekedString = r.nextUnquotedValue();
                                    } else {
                                       r.peekedString = r.nextQuotedValue(peeked == 8 ? '\'' : '"');
                                    }

                                    // Text that parses as a long is taken as it is, and continue
                                    // resumes the item key loop, so "42" yields 42 without
                                    // reaching the double path.
                                    try {
                                       added = Long.parseLong(r.peekedString);
                                       r.peeked = 0;
                                       r.pathIndices[r.stackSize - 1]++;
                                       continue;
                                    } catch (NumberFormatException e) {
                                       // falls back to parsing the text as a double below
                                    }
                                 }

                                 // The text is parsed as a double and truncated; if truncation
                                 // changes the value the read fails, so "5.0" gives 5 but "5.5"
                                 // throws NumberFormatException with the reader location.
                                 // Non-numeric text also throws here, from Double.parseDouble.
                                 r.peeked = 11;
                                 double asDouble = Double.parseDouble(r.peekedString);
                                 added = (long) asDouble;
                                 if ((double) added != asDouble) {
                                    throw new NumberFormatException("Expected a long but was " + r.peekedString + r.locationString());
                                 }

                                 r.peekedString = null;
                                 r.peeked = 0;
                                 r.pathIndices[r.stackSize - 1]++;
                              }
                           } else if ("epg".equals(k)) {
                              epg = r.nextString();
                           } else if ("arch".equals(k)) {
                              // Any non-zero integer counts as archived, so 2 and -1 both give
                              // true.
                              archived = r.nextInt() != 0;
                           } else {
                              r.skipValue();
                           }
                        }

                        // The item object is fully read and closed before the id check, so a
                        // dropped item still leaves the reader in step for the next one.
                        r.endObject();
                        ContentItem ci = null;
                        // Only positive ids produce an item; for example, an item with id 0 or
                        // without an id key is discarded.
                        if (streamId > 0) {
                           ci = new ContentItem(type, key, streamId, categoryId, imageUrl, detail, ext, rating, added, epg, archived);
                        }

                        if (ci != null) {
                           items.add(ci);
                        }
                     }

                     r.endArray();
                  } else {
                     r.skipValue();
                  }
               }

               r.endObject();
               // A section whose items were all dropped, or that had no items key, is not added.
               Category s = items.isEmpty() ? null : new Category(title, items);
               if (s != null) {
                  sections.add(s);
               }
            }

            r.endArray();
         } else {
            r.skipValue();
         }
      }

      // Closes the top-level object; trailing content after it is not read here.
      r.endObject();
      return sections;
   }

   /**
    * Writes the layout parseSections reads: an object holding sections, each with a title and
    * items, and each item with ten keys, where id and arch are numbers. The item type is not
    * written. Each object or array is opened by hand: any pending name is flushed, beforeValue
    * handles separators, a scope code (3 for an object, 1 for an array) is pushed on the writer's
    * stack, and the bracket is written (123 is '{', 91 is '['). Every closeScope call pairs with
    * one of these opens, in reverse order.
    */
   public static void writeSections(JsonTokenWriter w, List<Category> sections) throws IOException {
      Writer out = w.out;
      int depth;
      int[] stack;

      w.writeDeferredName();
      w.beforeValue();
      depth = w.stackSize;
      stack = w.stack;
      // Doubles the stack when it is full so the push below has room; for example, depth 32 on a
      // 32-slot stack grows it to 64.
      if (depth == stack.length) {
         w.stack = Arrays.copyOf(stack, depth * 2);
      }
      w.stack[w.stackSize++] = 3;
      out.write(123);
      w.name("sections");
      w.writeDeferredName();
      w.beforeValue();
      depth = w.stackSize;
      stack = w.stack;
      if (depth == stack.length) {
         w.stack = Arrays.copyOf(stack, depth * 2);
      }
      w.stack[w.stackSize++] = 1;
      out.write(91);

      // Each section becomes one object with a title string and an items array.
      for (Category s : sections) {
         w.writeDeferredName();
         w.beforeValue();
         depth = w.stackSize;
         stack = w.stack;
         if (depth == stack.length) {
            w.stack = Arrays.copyOf(stack, depth * 2);
         }
         w.stack[w.stackSize++] = 3;
         out.write(123);
         w.name("title");
         w.value(s.name);
         w.name("items");
         w.writeDeferredName();
         w.beforeValue();
         depth = w.stackSize;
         stack = w.stack;
         if (depth == stack.length) {
            w.stack = Arrays.copyOf(stack, depth * 2);
         }
         w.stack[w.stackSize++] = 1;
         out.write(91);

         // s.items is cast to a list of ContentItem, and each item becomes one object.
         for (ContentItem ci : (List<ContentItem>) s.items) {
            w.writeDeferredName();
            w.beforeValue();
            depth = w.stackSize;
            stack = w.stack;
            if (depth == stack.length) {
               w.stack = Arrays.copyOf(stack, depth * 2);
            }
            w.stack[w.stackSize++] = 3;
            out.write(123);
            w.name("title");
            w.value(ci.title);
            w.name("id");
            // The id is widened to long so the numeric value overload is used.
            w.value((long) ci.id);
            w.name("categoryId");
            w.value(ci.categoryId);
            w.name("imageUrl");
            w.value(ci.imageUrl);
            w.name("detail");
            w.value(ci.detail);
            w.name("ext");
            w.value(ci.ext);
            w.name("rating");
            w.value(ci.rating);
            w.name("added");
            w.value(ci.added);
            w.name("epg");
            w.value(ci.epg);
            w.name("arch");
            // Written as 1 or 0, which parseSections reads back as true only for non-zero.
            w.value(ci.archive ? 1L : 0L);
            // Closes the item object opened above with scope code 3.
            w.closeScope(3, 5, '}');
         }

         // Closes this section's items array, then the section object.
         w.closeScope(1, 2, ']');
         w.closeScope(3, 5, '}');
      }

      // Closes the sections array, then the top-level object, so the stack returns to the depth it
      // had on entry.
      w.closeScope(1, 2, ']');
      w.closeScope(3, 5, '}');
   }

   /**
    * Streams the sections to the file as UTF-8 through a 64 KiB buffer. The writer is closed when
    * the inner try ends, and an exception from writing, opening or that close is caught and turns
    * the result into false. FileOutputStream replaces any earlier content on open, so after a
    * failure the file may hold a partial document.
    */
   public static boolean saveSections(File file, List<Category> sections) {
      try {
         boolean var3;
         try (JsonTokenWriter w = new JsonTokenWriter(new OutputStreamWriter(new BufferedOutputStream(new FileOutputStream(file), 65536), StandardCharsets.UTF_8))) {
            writeSections(w, sections);
            var3 = true;
         }

         return var3;
      } catch (Exception var7) {
         return false;
      }
   }

   /**
    * Hashes title and url joined by a newline, with null treated as empty; for example, ("a",
    * null) hashes "a\n". The result is 64 lowercase hex characters, two per digest byte with the
    * high half first, and any exception yields the literal "unknown".
    */
   public static String computeDigest(String title, String url) {
      String payload = (title == null ? "" : title) + "\n" + (url == null ? "" : url);

      try {
         MessageDigest md = MessageDigest.getInstance("SHA-256");
         byte[] out = md.digest(payload.getBytes(StandardCharsets.UTF_8));
         StringBuilder sb = new StringBuilder(out.length * 2);
         byte[] var5 = out;
         int var6 = out.length;

         for (int var7 = 0; var7 < var6; ++var7) {
            byte x = var5[var7];
            // Masking turns the signed byte into 0 to 255; for example, byte -1 becomes 255 and is
            // written as "ff". Without the mask, v >>> 4 on a negative value would index past the
            // table.
            int v = x & 255;
            sb.append(HEX_DIGITS[v >>> 4]);
            sb.append(HEX_DIGITS[v & 15]);
         }

         return sb.toString();
      } catch (Exception var11) {
         return "unknown";
      }
   }

   @Override
   public void onCleared() {
   }

   /**
    * The delegate must be a FavoritesSection. Live and episode items start playback directly with
    * a null second argument, and every other type opens a detail page pushed onto the workspace.
    */
   @Override
   public void onItemClick(ContentItem item, int adapterPosition) {
      WorkspaceActivity ws = ((FavoritesSection) delegate).activity;
      if (item.type == XtreamContentType.LIVE || item.type == XtreamContentType.EPISODE) {
         ws.playItem(item, null);
      } else {
         ws.pushPage(new ContentDetailPage(ws, item));
      }
   }

   /**
    * A long press removes the item at that position, the same action as onItemMenu.
    */
   @Override
   public void onItemLongClick(ContentItem item, int position) {
      FavoritesSection.removeItem((FavoritesSection) delegate, item, position);
   }

   @Override
   public void onItemSelected(ContentItem item) {
   }

   /**
    * Posts a task carrying the three figures to the relay's handler, so delivery happens on that
    * handler's thread; when the relay has no handler, the event is dropped.
    */
   @Override
   public void onUnderrun(int bufferSize, long bufferSizeMs, long elapsedMs) {
      EventRelay relay = ((androidx.media3.decoder.ffmpeg.b) delegate).z;
      Handler handler = (Handler) relay.handler;
      if (handler != null) {
         handler.post(new DispatchTask(relay, bufferSize, bufferSizeMs, elapsedMs));
      }
   }

   /**
    * Adds positionDeltaInPreLayout to the layout state's item count, the inverse of the
    * subtraction the per-index methods apply; for example, 10 items with delta 2 give 12, and
    * index 11 then maps to adapter position 9.
    */
   public int getCount() {
      GridManager manager = (GridManager) this.delegate;
      return manager.state.getItemCount() + manager.positionDeltaInPreLayout;
   }

   /** The grid's pending changes are laid out. */
   public void finishLayoutChanges() {
      ((GridManager) this.delegate).requestLayout();
   }

   /**
    * Finds the child at index minus the pre-layout delta. It returns the child's decorated end
    * when bit 0x40000 of flags is set, and its decorated start otherwise.
    */
   public int getEdge(int index) {
      GridManager manager = (GridManager) this.delegate;
      View view = manager.findViewByPosition(index - manager.positionDeltaInPreLayout);
      int reversed = manager.flags & 0x40000;
      EdgeHelper helper = manager.orientationHelper;
      if (reversed != 0) {
         return helper.decoratedEnd(view);
      }
      return helper.decoratedStart(view);
   }

   /**
    * Number key listeners and already wrapped listeners come back unchanged, null comes back as
    * null, and any other listener is wrapped once, so applying this repeatedly never wraps twice.
    */
   public KeyListener wrapKeyListener(KeyListener listener) {
      if (!(listener instanceof NumberKeyListener)) {
         if (listener instanceof WrappingKeyListener) {
            return listener;
         }
         if (listener == null) {
            return null;
         }
         if (listener instanceof NumberKeyListener) {
            return listener;
         }
         return new WrappingKeyListener(listener);
      }
      return listener;
   }

   /**
    * Synchronized on this instance and answered by the delegate, which must be a KeysetStore.
    */
   public synchronized ValueBundle getHandle() {
      return ((KeysetStore) delegate).getHandle();
   }

   /**
    * Fills the shared static TEMP_RECT with the child's bounds including margins, so each call
    * overwrites it. The result is the width for orientation 0 and the height otherwise.
    */
   public int getSize(int index) {
      GridManager manager = (GridManager) this.delegate;
      View view = manager.findViewByPosition(index - manager.positionDeltaInPreLayout);
      Rect bounds = GridManager.TEMP_RECT;
      manager.getBoundsWithMargins(view, bounds);
      if (manager.orientation == 0) {
         return bounds.width();
      }
      return bounds.height();
   }

   /**
    * Skips empty labels and folds the rest pairwise through the exo_item_list format string, so a,
    * "", b, c gives format(format(a, b), c), and a single non-empty label comes back unchanged. A
    * null label throws NullPointerException on isEmpty, and the delegate must be Resources.
    */
   public String joinLabels(String... labels) {
      String joined = "";
      for (String label : labels) {
         if (!label.isEmpty()) {
            if (TextUtils.isEmpty(joined)) {
               joined = label;
            } else {
               joined = ((Resources) delegate).getString(R.string.exo_item_list, joined, label);
            }
         }
      }
      return joined;
   }

   /**
    * Parses the serialized format with the manager's key factory, validates it and creates a new
    * key, then packs the manager's type URL, the key's serialized bytes and a material kind into a
    * KeyDataMessage. A parse failure surfaces as GeneralSecurityException wrapping the
    * InvalidProtobufException.
    */
   public KeyDataMessage createKeyData(ByteSequence format) throws GeneralSecurityException {
      KeyManagerCore manager = (KeyManagerCore) this.delegate;
      try {
         KeyFactoryCore factory = manager.keyFactory();
         ProtoMessage parsedFormat = factory.parseFormat(format);
         factory.validateFormat(parsedFormat);
         ProtoMessage key = factory.createKey(parsedFormat);
         ProtoBuilder builder = KeyDataMessage.newBuilder();
         String typeUrl = manager.getTypeUrl();
         builder.copyOnWrite();
         KeyDataMessage.setTypeUrl((KeyDataMessage) builder.instance, typeUrl);

         ArrayByteSequence value;
         try {
            // Serializes the key into an array of exactly serializedSize bytes; if the output does
            // not end at its limit, the two sizes disagreed and IllegalStateException is thrown.
            // An IOException from writeTo is rethrown unchecked.
            int size = ((BaseProtoMessage) key).serializedSize(null);
            byte[] bytes = new byte[size];
            ProtoOutput output = new ProtoOutput(bytes, size);
            key.writeTo(output);
            if (output.limit - output.position != 0) {
               throw new IllegalStateException("Did not write as much data as expected.");
            }
            value = new ArrayByteSequence(bytes);
         } catch (IOException e) {
            throw new RuntimeException(key.serializingErrorMessage("ByteString"), e);
         }

         builder.copyOnWrite();
         KeyDataMessage.setValue((KeyDataMessage) builder.instance, value);
         int materialCode = manager.keyMaterialCode;
         KeyMaterialKind kind = KeyMaterialKind.REMOTE;
         // Material codes 8 and 9 keep REMOTE, and every other code gives SYMMETRIC.
         switch (materialCode) {
            case 8:
            case 9:
               break;
            default:
               kind = KeyMaterialKind.SYMMETRIC;
               break;
         }
         builder.copyOnWrite();
         KeyDataMessage.setKeyMaterialType((KeyDataMessage) builder.instance, kind);
         return (KeyDataMessage) builder.build();
      } catch (InvalidProtobufException e) {
         throw new GeneralSecurityException("Unexpected proto", e);
      }
   }

   /**
    * Counts down pending children and returns until the last one reports. It then concatenates
    * every child's track groups in child order; for example, children with 2 and 3 groups fill
    * slots 0 to 1 and then 2 to 4. The merged table is stored on the period before the callback is
    * told the period is prepared.
    */
   public void onPeriodPrepared() {
      MergedPeriod period = (MergedPeriod) this.delegate;
      if (--period.pendingChildren > 0) {
         return;
      }
      int total = 0;
      // The first pass only sizes the array so the second pass can fill it without growing.
      for (ChildPeriod child : period.children) {
         child.assertPrepared();
         total += child.trackGroups.length;
      }
      TrackGroup[] groups = new TrackGroup[total];
      int next = 0;
      for (ChildPeriod child : period.children) {
         child.assertPrepared();
         int count = child.trackGroups.length;
         int j = 0;
         while (j < count) {
            child.assertPrepared();
            groups[next] = child.trackGroups.get(j);
            j++;
            next++;
         }
      }
      period.trackGroups = new SampleTable(groups);
      period.callback.onPrepared(period);
   }

   /**
    * When the low two bits of flags equal 1, the view goes through scrapOrRecycleView with its
    * child index; otherwise it is removed and recycled directly.
    */
   public void removeItem(int index) {
      GridManager manager = (GridManager) this.delegate;
      View view = manager.findViewByPosition(index - manager.positionDeltaInPreLayout);
      int stage = manager.flags & 3;
      ViewRecycler recycler = manager.recycler;
      if (stage == 1) {
         manager.scrapOrRecycleView(recycler, manager.childHelper.indexOfChild(view), view);
         return;
      }
      manager.removeAndRecycleView(view, recycler);
   }

   /**
    * The delegate must be a ContentHelper whose own delegate is an EventRelay holding the watcher,
    * the shape the SearchAutoComplete constructor builds for any kind other than 22. Nothing
    * happens when the state already matches. Otherwise the watcher's init callback is first taken
    * off EmojiCompat's callback list under its write lock, and enabling then reprocesses the edit
    * text with the current load state.
    */
   public void setEmojiEnabled(boolean enabled) {
      TextWatcherHelper watcher = (TextWatcherHelper) ((EventRelay) ((ContentHelper) delegate).delegate).watcher;
      if (watcher.enabled != enabled) {
         if (watcher.initCallback != null) {
            EmojiCompat loader = EmojiCompat.get();
            InitListener callback = watcher.initCallback;
            Checks.checkNotNull(callback, "initCallback cannot be null");
            ReentrantReadWriteLock lock = loader.lock;
            // The write lock is released in finally, so it is freed even if remove throws.
            lock.writeLock().lock();
            try {
               loader.initCallbacks.remove(callback);
            } finally {
               lock.writeLock().unlock();
            }
         }
         watcher.enabled = enabled;
         if (enabled) {
            TextWatcherHelper.processOnEnable(watcher.editText, EmojiCompat.get().getLoadState());
         }
      }
   }

   /**
    * Writes a protobuf length-delimited field: a tag with wire type 2, the byte count as a varint,
    * and then the raw bytes from the sequence's offset. The value must be an ArrayByteSequence or
    * the cast fails.
    */
   public void writeBytesField(int fieldNumber, ByteSequence value) {
      ProtoOutput output = (ProtoOutput) this.delegate;
      output.writeTag(fieldNumber, 2);
      output.writeUInt32(value.size());
      ArrayByteSequence bytes = (ArrayByteSequence) value;
      output.writeRaw(bytes.bytes, bytes.offset(), bytes.size());
   }

   /**
    * Wire types 3 and 4 open and close a protobuf group around the message the schema writes, both
    * using the same field number.
    */
   public void writeGroupField(int fieldNumber, Object value, ProtoSchema schema) {
      ProtoOutput output = (ProtoOutput) this.delegate;
      ProtoMessage message = (ProtoMessage) value;
      output.writeTag(fieldNumber, 3);
      schema.writeTo(message, output.writer);
      output.writeTag(fieldNumber, 4);
   }

   /**
    * Length-delimited message field: the size from serializedSize is written first and must match
    * what the schema then writes.
    */
   public void writeMessageField(int fieldNumber, Object value, ProtoSchema schema) {
      ProtoOutput output = (ProtoOutput) this.delegate;
      ProtoMessage message = (ProtoMessage) value;
      output.writeTag(fieldNumber, 2);
      output.writeUInt32(message.serializedSize(schema));
      schema.writeTo(message, output.writer);
   }

   /**
    * A negative time returns 0, the single event at time 0, and any time at or after 0 returns -1.
    * Together with eventCount 1 and eventTime 0, this describes one cue set that starts at time
    * zero.
    */
   @Override
   public int nextEventIndex(long timeUs) {
      if (timeUs < 0L) {
         return 0;
      }
      return -1;
   }

   /**
    * Forwards to the merged period's callback with the period itself; the loader argument is not
    * used.
    */
   @Override
   public void onContinueLoadingRequested(ListItem loader) {
      MergedPeriod period = (MergedPeriod) this.delegate;
      period.callback.onContinueLoadingRequested(period);
   }

   /**
    * Returns a new empty array on each call, so callers never share one.
    */
   @Override
   public SparseArray createInitialReaders() {
      return new SparseArray<>();
   }

   /**
    * Posts the flag to the relay's handler, or drops it when the relay has no handler.
    */
   @Override
   public void onSkipSilenceChanged(boolean enabled) {
      EventRelay relay = ((androidx.media3.decoder.ffmpeg.b) delegate).z;
      Handler handler = (Handler) relay.handler;
      if (handler != null) {
         handler.post(new BooleanTask(relay, enabled, 0));
      }
   }

   @Override
   public void onAudioEvent(int value) {
      EventRelay relay = ((androidx.media3.decoder.ffmpeg.b) delegate).z;
      Handler handler = (Handler) relay.handler;
      if (handler != null) {
         handler.post(new IntTask(relay, value, 1));
      }
   }

   /**
    * Sets X on the delegate right away, even when no handler exists, and only then posts the start
    * time to the relay's handler.
    */
   @Override
   public void onPositionAdvancing(long startTimeMs) {
      androidx.media3.decoder.ffmpeg.b renderer = (androidx.media3.decoder.ffmpeg.b) this.delegate;
      renderer.X = true;
      EventRelay relay = renderer.z;
      Handler handler = (Handler) relay.handler;
      if (handler != null) {
         handler.post(new DispatchTask(relay, startTimeMs));
      }
   }

   /**
    * Builds a new ValueBundle on every call from the holder's context and two new ErrorSink
    * objects; nothing is cached.
    */
   @Override
   public Object get() {
      Context context = (Context) ((ContextHolder) this.delegate).context;
      ErrorSink first = new ErrorSink(14);
      ErrorSink second = new ErrorSink(12);
      return new ValueBundle(context, first, second, 6);
   }

   /**
    * Posts the config with code 7; onTrackReleased posts it the same way with code 3.
    */
   @Override
   public void onTrackInitialized(TrackConfig config) {
      EventRelay relay = ((androidx.media3.decoder.ffmpeg.b) delegate).z;
      Handler handler = (Handler) relay.handler;
      if (handler != null) {
         handler.post(new DispatchTask(7, relay, config));
      }
   }

   /**
    * Only index 0 is accepted; checkArgument rejects any other index.
    */
   @Override
   public long eventTime(int index) {
      Checks.checkArgument(index == 0);
      return 0L;
   }

   /**
    * The listener is read under the renderer's lock but called outside it, so it runs without
    * holding the lock; a null listener means nothing happens.
    */
   @Override
   public void onAudioCapabilitiesChanged() {
      RendererBase renderer = (androidx.media3.decoder.ffmpeg.b) this.delegate;
      CapabilitiesListener listener;
      synchronized (renderer.lock) {
         listener = renderer.capabilitiesListener;
      }
      if (listener != null) {
         listener.onCapabilitiesChanged();
      }
   }

   @Override
   public void onConnectionReport(ConnectionOutcome outcome) {
      // Status code 0 counts as success, and any other status code counts as failure.
      int success = outcome.statusCode == 0 ? 1 : 0;
      com.google.android.gms.common.internal.a client = (com.google.android.gms.common.internal.a) this.delegate;
      if (success != 0) {
         // On success the client's l is called with null and its x field, and the failure listener
         // is skipped.
         client.l(null, client.x);
         return;
      }
      // On failure the outcome goes to the listener held in p, and nothing happens when p is null.
      ListenerHolder holder = client.p;
      if (holder != null) {
         ((FailureListener) holder.listener).onConnectionFailed(outcome);
      }
   }

   /**
    * Returns null when the descriptor list is non-empty, or when streamType is 89. Only a null or
    * empty list with any other type reaches the delegate factory.
    */
   @Override
   public StreamReader createReader(int streamType, StreamInfo info) {
      List descriptors = (List) info.descriptors;
      if (descriptors != null && !descriptors.isEmpty() || streamType == 89 && (descriptors == null || descriptors.isEmpty())) {
         return null;
      }
      return ((DefaultReaderFactory) delegate).createReader(streamType, info);
   }

   @Override
   public List cuesAt(long timeUs) {
      if (timeUs >= 0L) {
         return (List) delegate;
      }
      return Collections.EMPTY_LIST;
   }

   /**
    * Removes the item at the given position, the same action as a long press.
    */
   @Override
   public void onItemMenu(ContentItem item, int position) {
      FavoritesSection.removeItem((FavoritesSection) delegate, item, position);
   }

   @Override
   public int eventCount() {
      return 1;
   }

   @Override
   public void onPositionDiscontinuity() {
      ((androidx.media3.decoder.ffmpeg.b) delegate).W = true;
   }

   /**
    * Logs the error on every call, then posts it with code 8 only when the relay has a handler.
    */
   @Override
   public void onSinkError(Exception e) {
      AtomicHelper.logError("DecoderAudioRenderer", "Audio sink error", e);
      EventRelay relay = ((androidx.media3.decoder.ffmpeg.b) delegate).z;
      Handler handler = (Handler) relay.handler;
      if (handler != null) {
         handler.post(new DispatchTask(8, relay, e));
      }
   }

   /**
    * Lays a child out along the main axis from an edge. An unbounded edge (Integer.MIN_VALUE or
    * MAX_VALUE) is replaced by the main axis start padding, or for reversed flow by the axis size
    * minus its end padding. Forward flow spans edge to edge plus length, and reversed flow spans
    * edge minus length to edge; for example, edge 100 and length 40 give 100 to 140 forward, or 60
    * to 100 reversed.
    */
   public void addItem(Object item, int index, int length, int rowIndex, int edge) {
      GridManager manager = (GridManager) this.delegate;
      WindowAlignmentSpec alignment = manager.windowAlignment;
      View view = (View) item;
      if (edge == Integer.MIN_VALUE || edge == Integer.MAX_VALUE) {
         if (!manager.grid.reversedFlow) {
            edge = ((AxisSpec) alignment.mainAxis).paddingMin;
         } else {
            AxisSpec axis = (AxisSpec) alignment.mainAxis;
            edge = axis.size - axis.paddingMax;
         }
      }
      int end;
      int start;
      if (!manager.grid.reversedFlow) {
         end = length + edge;
         start = edge;
      } else {
         start = edge - length;
         end = edge;
      }
      // Secondary start is the row's start plus the secondary start padding, minus the secondary
      // scroll offset.
      int secondaryStart = manager.getRowStartSecondary(rowIndex) + ((AxisSpec) alignment.secondAxis).paddingMin - manager.scrollOffsetSecondary;
      ChildStates states = manager.childStates;
      // Saved view state is keyed by the index as a string and removed from the cache as it is
      // restored, so it applies at most once.
      if ((StateCache) states.cache != null) {
         String key = Integer.toString(index);
         SparseArray saved = (SparseArray) ((StateCache) states.cache).remove(key);
         if (saved != null) {
            view.restoreHierarchyState(saved);
         }
      }
      manager.layoutChild(rowIndex, start, end, secondaryStart, view);
      // Scroll limits are updated only outside pre-layout.
      if (!manager.state.inPreLayout) {
         manager.updateScrollLimits();
      }
      // When the low two flag bits are not 1, a pending move scroller may finish, and a staggered
      // grid first consumes moves through processSelectionMoves. The scroller stops at the focus
      // position when no moves remain, when positive moves remain but the last item is created, or
      // when negative moves remain and the adapter is empty or position 0 has a view holder.
      // Otherwise it keeps running.
      if ((manager.flags & 3) != 1) {
         PendingMoveScroller scroller = manager.pendingMoveScroller;
         if (scroller != null) {
            GridManager owner = scroller.manager;
            if (scroller.staggeredGrid) {
               int moves = scroller.pendingMoves;
               if (moves != 0) {
                  scroller.pendingMoves = owner.processSelectionMoves(moves, true);
               }
            }
            int moves = scroller.pendingMoves;
            if (moves != 0 && (moves <= 0 || !owner.hasCreatedLastItem())) {
               if (scroller.pendingMoves >= 0) {
                  return;
               }
               RecyclerView recyclerView = owner.recyclerView;
               ItemAdapter adapter;
               if (recyclerView != null) {
                  adapter = recyclerView.getAdapter();
               } else {
                  adapter = null;
               }
               if ((adapter != null ? adapter.getItemCount() : 0) != 0 && owner.gridView.findViewHolderForAdapterPosition(0) == null) {
                  return;
               }
            }
            scroller.targetPosition = owner.focusPosition;
            scroller.stop();
         }
      }
   }

   @Override
   public void onSilenceSkipped() {
      ((androidx.media3.decoder.ffmpeg.b) delegate).Q = true;
   }

   @Override
   public void onIdle() {
   }

   @Override
   public void onTrackReleased(TrackConfig config) {
      EventRelay relay = ((androidx.media3.decoder.ffmpeg.b) delegate).z;
      Handler handler = (Handler) relay.handler;
      if (handler != null) {
         handler.post(new DispatchTask(3, relay, config));
      }
   }

   public void appendEntries(StringBuilder builder, Iterator iterator) throws IOException {
      TextJoiner joiner = (TextJoiner) this.delegate;
      if (iterator.hasNext()) {
         Map.Entry entry = (Map.Entry) iterator.next();
         builder.append(TextJoiner.asText(entry.getKey()));
         builder.append((CharSequence) "=");
         builder.append(TextJoiner.asText(entry.getValue()));
         while (iterator.hasNext()) {
            builder.append((CharSequence) joiner.separator);
            Map.Entry next = (Map.Entry) iterator.next();
            builder.append(TextJoiner.asText(next.getKey()));
            builder.append((CharSequence) "=");
            builder.append(TextJoiner.asText(next.getValue()));
         }
      }
   }

   public String trackName(Format format) {
      String language = format.language;
      String label = format.label;
      String displayName;
      if (!TextUtils.isEmpty(language) && !"und".equals(language)) {
         Locale locale = Locale.forLanguageTag(language);
         String platformLabel = MediaUtil.deviceLabel;
         Locale displayLocale;
         if (Build.VERSION.SDK_INT >= 24) {
            Locale.Category category = Locale.Category.DISPLAY;
            displayLocale = Locale.getDefault(category);
         } else {
            displayLocale = Locale.getDefault();
         }
         displayName = locale.getDisplayName(displayLocale);
         if (!TextUtils.isEmpty(displayName)) {
            try {
               // capitalizes the first code point of the language name
               int offset = displayName.offsetByCodePoints(0, 1);
               displayName = displayName.substring(0, offset).toUpperCase(displayLocale)
                     + displayName.substring(offset);
            } catch (IndexOutOfBoundsException e) {
            }
         } else {
            displayName = "";
         }
      } else {
         displayName = "";
      }
      String joined = joinLabels(displayName, roleLabel(format));
      return TextUtils.isEmpty(joined) ? TextUtils.isEmpty(label) ? "" : label : joined;
   }

   public String roleLabel(Format format) {
      Resources resources = (Resources) this.delegate;
      int flags = format.roleFlags;
      String string;
      if ((flags & 2) != 0) {
         string = resources.getString(R.string.exo_track_role_alternate);
      } else {
         string = "";
      }
      if ((flags & 4) != 0) {
         string = joinLabels(string, resources.getString(R.string.exo_track_role_supplementary));
      }
      if ((flags & 8) != 0) {
         string = joinLabels(string, resources.getString(R.string.exo_track_role_commentary));
      }
      if ((flags & 0x440) != 0) {
         return joinLabels(string, resources.getString(R.string.exo_track_role_closed_captions));
      }
      return string;
   }

   /**
    * Gets the view for the adjusted position from the recycler, stores it in item[0], and returns
    * its measured size with margins along the main axis: width for orientation 0, height
    * otherwise. A view whose holder is removed is still returned and measured, but it is not
    * added, selected or aligned.
    */
   public int createItem(int index, boolean append, Object[] item, boolean disappearing) {
      GridManager manager = (GridManager) this.delegate;
      int position = index - manager.positionDeltaInPreLayout;
      View view = manager.recycler.getViewForPosition(position);
      RecyclerView.LayoutParams layoutParams = (ExtendedLayoutParams) view.getLayoutParams();
      manager.gridView.getChildViewHolder(view);
      if (!layoutParams.holder.isRemoved()) {
         // Index -1 adds the view at the end and 0 at the front; the disappearing flag is passed
         // through to addViewInternal.
         if (disappearing) {
            if (append) {
               manager.addViewInternal(view, -1, true);
            } else {
               manager.addViewInternal(view, 0, true);
            }
         } else if (append) {
            manager.addViewInternal(view, -1, false);
         } else {
            manager.addViewInternal(view, 0, false);
         }
         // A childVisibility of -1 leaves the view's own visibility unchanged.
         int visibility = manager.childVisibility;
         if (visibility != -1) {
            view.setVisibility(visibility);
         }
         // In a non-staggered grid, pending moves are consumed one row step at a time in the
         // move's direction; for example, focus 5, numRows 3 and moves +2 check position 8 and
         // then 11.
         PendingMoveScroller scroller = manager.pendingMoveScroller;
         if (scroller != null) {
            GridManager owner = scroller.manager;
            if (!scroller.staggeredGrid) {
               int moves = scroller.pendingMoves;
               if (moves != 0) {
                  int focus = owner.focusPosition;
                  int next;
                  if (moves > 0) {
                     next = focus + owner.numRows;
                  } else {
                     next = focus - owner.numRows;
                  }
                  // consume pending moves over the focusable views that are already laid out
                  View selected = null;
                  while (scroller.pendingMoves != 0) {
                     View candidate = scroller.recyclerView.u.findViewByPosition(next);
                     if (candidate == null) {
                        break;
                     }
                     // A candidate counts only if it is visible and, while the owner has focus,
                     // focusable. Each counted candidate takes the focus position and steps
                     // pendingMoves one toward zero, while a skipped candidate uses no move. The
                     // loop ends at the first position without a view or when the moves run out.
                     if (candidate.getVisibility() == 0 && (!owner.hasFocus() || candidate.hasFocusable())) {
                        owner.focusPosition = next;
                        int remaining = scroller.pendingMoves;
                        if (remaining > 0) {
                           remaining--;
                           scroller.pendingMoves = remaining;
                        } else {
                           remaining++;
                           scroller.pendingMoves = remaining;
                        }
                        selected = candidate;
                     }
                     int remaining = scroller.pendingMoves;
                     int rows = owner.numRows;
                     if (remaining > 0) {
                        next += rows;
                        continue;
                     }
                     next -= rows;
                  }
                  // Focus goes to the last counted view, with bit 0x20 set only for the duration
                  // of the requestFocus call.
                  if (selected != null && owner.hasFocus()) {
                     owner.flags |= 0x20;
                     selected.requestFocus();
                     owner.flags &= ~0x20;
                  }
               }
            }
         }
         // When the low two bits are not 1, the child at focusPosition is reported selected only
         // if no move scroller is pending. When they are 1 and bit 4 is clear: with bit 0x10
         // clear, only the child at focusPosition dispatches; with it set, the first focusable
         // child at or past focusPosition takes the focus position, clears 0x10 and dispatches.
         int flags = manager.flags;
         if ((flags & 3) != 1) {
            if (index == manager.focusPosition && manager.pendingMoveScroller == null) {
               manager.dispatchChildSelected();
            }
         } else if ((flags & 4) == 0) {
            int selectionPending = flags & 0x10;
            if (selectionPending == 0 && index == manager.focusPosition) {
               manager.dispatchChildSelected();
            } else if (selectionPending != 0 && index >= manager.focusPosition && view.hasFocusable()) {
               manager.focusPosition = index;
               manager.flags &= ~0x10;
               manager.dispatchChildSelected();
            }
         }
         manager.updateChildAlignments(view);
      }
      item[0] = view;
      if (manager.orientation == 0) {
         return GridManager.measuredWidthWithMargin(view);
      }
      return GridManager.measuredHeightWithMargin(view);
   }

   /**
    * Accepts the manager only if it has a factory for primitiveClass, or if primitiveClass is
    * Void; otherwise it throws IllegalArgumentException naming both.
    */
   public ContentHelper(KeyManagerCore manager, Class primitiveClass) {
      if (!manager.primitiveFactories.keySet().contains(primitiveClass) && !Void.class.equals(primitiveClass)) {
         throw new IllegalArgumentException("Given internalKeyMananger " + manager.toString()
               + " does not support primitive class " + primitiveClass.getName());
      }
      this.delegate = manager;
   }

   /**
    * Kind 22 wraps the text field in an EventRelay directly; any other kind nests a kind-22
    * ContentHelper, the shape setEmojiEnabled expects.
    */
   public ContentHelper(SearchView.SearchAutoComplete complete, int kind) {
      switch (kind) {
         case 22:
            delegate = new EventRelay(complete);
            return;
         default:
            delegate = new ContentHelper(complete, 22);
            return;
      }
   }

   /**
    * Stores the value as it is, so the caller decides which instance methods can be used on the
    * result.
    */
   public ContentHelper(Object value) {
      delegate = value;
   }

   /**
    * A null keysetName is logged and then throw null raises NullPointerException, as Java does for
    * a null throw. The default shared preferences are opened when no file name is given, and
    * otherwise the named file in private mode 0. The delegate becomes the builder's KeysetStore.
    */
   public ContentHelper(KeysetManagerBuilder builder) {
      Context context = (Context) builder.context;
      String keysetName = (String) builder.keysetName;
      String prefFileName = (String) builder.prefFileName;
      if (keysetName == null) {
         ErrorReporter.logError("keysetName cannot be null");
         throw null;
      }
      Context applicationContext = context.getApplicationContext();
      if (prefFileName == null) {
         PreferenceManager.getDefaultSharedPreferences(applicationContext).edit();
      } else {
         applicationContext.getSharedPreferences(prefFileName, 0).edit();
      }
      this.delegate = (KeysetStore) builder.manager;
   }

   /**
    * Leaves delegate null; getInstance builds its shared instance this way.
    */
   public ContentHelper() {
   }
}

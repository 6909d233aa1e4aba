package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.TreeSet;
import org.junit.Test;
import sun.misc.Unsafe;

public class CollectionsTest {
    private static Class<?> refused(Runnable r) {
        try {
            r.run();
        } catch (RuntimeException e) {
            return e.getClass();
        }
        throw new AssertionError("not refused");
    }

    private static List<Object> list(Iterator<?> it) {
        List<Object> out = new ArrayList<>();
        it.forEachRemaining(out::add);
        return out;
    }

    @Test
    public void immutableSetsAndLists() {
        ImmutableSet set = ImmutableSet.copyOf(Arrays.asList("b", "a", "b", "c", "a"));
        assertEquals(Arrays.asList("b", "a", "c"), list(set.iterator()));
        assertEquals(new HashSet<>(Arrays.asList("a", "b", "c")), set);
        assertEquals(set, new HashSet<>(Arrays.asList("c", "b", "a")));
        assertEquals(new HashSet<>(Arrays.asList("a", "b", "c")).hashCode(), set.hashCode());
        assertTrue(set.contains("c") && !set.contains("d"));
        assertSame(set, ImmutableSet.copyOf(set));
        assertEquals(Collections.singleton("x"), ImmutableSet.copyOf(Arrays.asList("x", "x")));
        assertTrue(ImmutableSet.copyOf(Collections.emptyList()).isEmpty());
        assertSame(NullPointerException.class, refused(() -> ImmutableSet.copyOf(Arrays.asList("a", null))));
        assertSame(UnsupportedOperationException.class, refused(() -> set.add("d")));
        assertEquals(Arrays.asList("b", "a", "c"), set.asList());
        assertEquals(new HashSet<>(Arrays.asList(1, 2, 3)), ImmutableSet2.ofElements(4, 1, 2, 3, 2));

        ByteStrings numbers = ByteStrings.listOf(1, 2, 3, 4, 5, 6);
        List window = numbers.subList(1, 5);
        assertTrue(window instanceof SubListView);
        assertEquals(Arrays.asList(2, 3, 4, 5), window);
        assertEquals(Arrays.asList(3, 4), window.subList(1, 3));
        assertSame(IndexOutOfBoundsException.class, refused(() -> window.get(4)));
        assertSame(IndexOutOfBoundsException.class, refused(() -> window.subList(2, 5)));
        assertSame(UnsupportedOperationException.class, refused(() -> window.set(0, 9)));
        assertEquals(Arrays.asList(1, 2, 3), ByteStrings.copyOf(new TreeSet<>(Arrays.asList(3, 1, 2))));
        assertSame(NullPointerException.class, refused(() -> ByteStrings.listOf(1, null)));

        assertTrue(EmptyMapHolder.INSTANCE.get("any").isEmpty());
        assertEquals(0, EmptyMapHolder.INSTANCE.size());
        assertSame(UnsupportedOperationException.class, refused(() -> EmptyMapHolder.INSTANCE.remove("a", "b")));
        assertSame(UnsupportedOperationException.class, refused(EmptyMapHolder.INSTANCE::clear));
    }

    @Test
    public void filteredSortedViewWritesThroughToItsSet() {
        TreeSet<Integer> numbers = new TreeSet<>(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9));
        FilteredSortedSet evens = new FilteredSortedSet(numbers, o -> (Integer) o % 2 == 0);
        assertEquals(Arrays.asList(2, 4, 6, 8), list(evens.iterator()));
        assertEquals(4, evens.size());
        assertEquals(2, evens.first());
        assertEquals(8, evens.last());
        assertEquals(Arrays.asList(2, 4), list(evens.headSet(6).iterator()));
        assertEquals(Arrays.asList(6, 8), list(evens.tailSet(5).iterator()));
        evens.add(10);
        assertTrue(numbers.contains(10));
        assertSame(IllegalArgumentException.class, refused(() -> evens.add(11)));
        assertTrue(evens.remove(4));
        assertFalse(evens.remove(5));
        assertFalse(numbers.contains(4));
        assertTrue(numbers.contains(5));
        evens.subSet(5, 9).clear();
        assertEquals(Arrays.asList(1, 2, 3, 5, 7, 9, 10), new ArrayList<>(numbers));
        FilteredSortedSet none = new FilteredSortedSet(new TreeSet<>(Arrays.asList(1, 3)), o -> (Integer) o % 2 == 0);
        assertSame(NoSuchElementException.class, refused(none::first));
        assertSame(NoSuchElementException.class, refused(none::last));
    }

    @Test
    public void orderingsReversedAndChained() {
        TrackConstants natural = new TrackConstants();
        TrackConstants byLength = new KeyedComparator(s -> ((String) s).length(), natural);
        List<String> words = new ArrayList<>(Arrays.asList("ccc", "a", "bb", "dddd"));
        words.sort(byLength.reverse());
        assertEquals(Arrays.asList("dddd", "ccc", "bb", "a"), words);
        assertSame(byLength, byLength.reverse().reverse());
        assertEquals(byLength.reverse(), byLength.reverse());
        words.sort(byLength.reverse().reverse());
        assertEquals(Arrays.asList("a", "bb", "ccc", "dddd"), words);
        assertTrue(byLength.reverse().toString().endsWith(".reverse()"));

        assertEquals(-1, ChainedComparison.START.compareInts(3, 3).compareBooleansTrueFirst(true, false)
                .compareInts(9, 1).result());
        assertEquals(1, ChainedComparison.START.compareObjects("b", "a", natural).compareInts(1, 9).result());
        assertEquals(1, ChainedComparison.START.compareBooleansFalseFirst(true, false).result());
        assertEquals(-1, ChainedComparison.START.compareObjects(5, 2, SortOrder.descending).result());
        assertEquals(0, ChainedComparison.START.compareInts(1, 1).compareBooleansTrueFirst(true, true).result());
    }

    private static List<Object> split(SplitStrategy strategy, int mode, CharFormatter trim, int limit, String text) {
        StoreCallback settings = StoreCallback.of(",");
        if (trim != null) settings.payload = trim;
        settings.number = limit;
        return list(new StringSplitIterator(strategy, settings, text, mode));
    }

    @Test
    public void splitterWithLimitTrimmingAndMatchers() {
        CharFormatter blank = new NegatableCharMatcher(" \t");
        SplitStrategy comma = StoreCallback.of(",").strategy;
        assertEquals(Arrays.asList(" a ", " b ", "", " c "), split(comma, 1, null, Integer.MAX_VALUE, " a , b ,, c "));
        assertEquals(Arrays.asList("a", "b", "", "c"), split(comma, 1, blank, Integer.MAX_VALUE, " a , b ,, c "));
        assertEquals(Arrays.asList("a", "b", ", c , d"), split(comma, 1, blank, 3, " a , b ,, c , d \t"));
        assertEquals(Arrays.asList("x", "y=1=2"), split(new DrmKeyStatus("=", 11), 1, null, 2, "x=y=1=2"));
        assertEquals(Arrays.asList("l1", "l2", ""), split(LineEndings.CRLF.strategy, 1, null, 0, "l1\r\nl2\r\n"));
        assertEquals(Arrays.asList("x", "y", "", "z"), split(new MatcherSplitStrategy(new CharMatcherSingle(';', 0)), 0, null, -1, "x;y;;z"));
        StringSplitIterator done = new StringSplitIterator(comma, StoreCallback.of(","), "", 1);
        assertEquals("", done.next());
        assertFalse(done.hasNext());
        assertSame(NoSuchElementException.class, refused(done::next));

        assertTrue(blank.matches('\t') && !blank.matches('x'));
        assertTrue(blank.negate().matches('x'));
        assertSame(blank, blank.negate().negate());
        assertEquals("CharMatcher.anyOf(\"\\u0009\\u0020\")", blank.toString());
        CharMatcherSingle semicolon = new CharMatcherSingle(';', 0);
        assertTrue(semicolon.matches(';') && !semicolon.negate().matches(';') && semicolon.negate().matches('a'));
        assertEquals("CharMatcher.isNot('\\u003B')", semicolon.negate().toString());
    }

    @Test
    public void suppliersMemoizeOnce() {
        int[] calls = {0};
        MemoizingSupplier memo = new MemoizingSupplier(new SentinelSupplier(0) {
            @Override
            public Object get() {
                return "value" + ++calls[0];
            }
        });
        assertEquals("value1", memo.get());
        assertEquals("value1", memo.get());
        assertEquals(1, calls[0]);
        assertEquals("Suppliers.memoize(<supplier that returned value1>)", memo.toString());
        assertEquals(FutureBase.class.getName(), new MemoizingSupplier().getLogger().getName());
        assertEquals("v", new ValueHolder("v").get());
    }

    @Test
    public void futureAtomicHelpersSwapOnlyFromTheExpectedValue() throws Exception {
        for (AtomicHelper helper : new AtomicHelper[] {new SynchronizedAtomicHelper(), new ReferenceFieldUpdaterHelper()}) {
            FutureBase future = new FutureBase() {};
            assertTrue(helper.casValue(future, null, "done"));
            assertFalse(helper.casValue(future, null, "again"));
            assertEquals("done", future.value);
            Waiter waiter = new Waiter(true);
            assertTrue(helper.casWaiters(future, null, waiter));
            assertFalse(helper.casWaiters(future, null, Waiter.EMPTY));
            helper.setWaiterNext(waiter, Waiter.EMPTY);
            assertSame(Waiter.EMPTY, waiter.next);
            future.state = Listeners.EMPTY;
            assertTrue(helper.casListeners(future, Listeners.EMPTY, null));
            assertFalse(helper.casListeners(future, Listeners.EMPTY, Listeners.TOMBSTONE));
            assertSame(waiter, helper.getAndSetWaiters(future));
            assertTrue(future.waiters == Waiter.EMPTY || future.waiters == Waiter.TOMBSTONE);
        }
        AsyncValue holder = new AsyncValue();
        AtomicUpdater updater = new AtomicUpdater();
        assertTrue(updater.casValue(holder, null, 1));
        assertFalse(updater.casValue(holder, null, 2));

        Unsafe unsafe = (Unsafe) new UnsafeFinder().run();
        FutureBase future = new FutureBase() {};
        Field value = FutureState.class.getDeclaredField("value");
        long offset = unsafe.objectFieldOffset(value);
        assertTrue(UnsafeCasHelper.casObjectRetry(unsafe, future, offset, null, "set"));
        assertFalse(UnsafeCasHelper.casObjectRetry(unsafe, future, offset, null, "other"));
        assertEquals("set", future.value);
    }
}

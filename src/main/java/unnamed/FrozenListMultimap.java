/*
 * Read-only list multimap over a FrozenMap that is fixed at construction, with lookups, the key
 * set and asMap all served from that map. Every mutator throws, and so do the two factory hooks
 * createMap and createEntrySet, instead of building new storage. The values view comes from
 * MultimapValues and the entry iterator from NestedMapIterator, each built over this instance.
 */
package unnamed;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Read-only list multimap whose backingMap holds an immutable list (ByteStrings) per key. clear and remove throw
 * UnsupportedOperationException.
 */
public class FrozenListMultimap extends AbstractMultimap implements ListValuedMultimap, Serializable {
	
	public final transient FrozenMap backingMap;
	/**
	 * The size is stored rather than counted, so it must equal the total number of values across
	 * backingMap or size() will disagree with iteration.
	 */
	public final transient int size;
	
	@Override
	public final Collection entries() {
		// The superclass result must be an ImmutableCollection; any other type fails with
		// ClassCastException.
		return ((ImmutableCollection) super.entries());
	}
	
	@Override
	public Map asMap() {
		return (this.createBackingMap());
	}
	
	@Override
	public final boolean containsValue(Object value) {
		// A null value yields false without consulting the superclass.
		return (value != null && super.containsValue(value));
	}
	
	@Override
	public final void clear() {
		UnsupportedOperationException error;
		error = new UnsupportedOperationException();
		throw (error);
	}
	
	public FrozenMap createBackingMap() {
		return (this.backingMap);
	}
	
	@Override
	public final Set keySet() {
		FrozenMap map;
		map = this.backingMap;
		return (map.keySet());
	}
	
	@Override
	public final Map createMap() {
		// Storage comes only from the constructor, so this hook is not expected to run.
		AssertionError error;
		Object message;
		message = "should never be called";
		error = new AssertionError(message);
		throw (error);
	}
	
	@Override
	public final Collection createValues() {
		return (new MultimapValues(this));
	}
	
	@Override
	public final Set createEntrySet() {
		AssertionError error;
		Object message;
		message = "unreachable";
		error = new AssertionError(message);
		throw (error);
	}
	
	@Override
	public final boolean remove(Object key, Object value) {
		UnsupportedOperationException error;
		error = new UnsupportedOperationException();
		throw (error);
	}
	
	@Override
	public final Iterator entryIterator() {
		return (new NestedMapIterator(this));
	}
	
	// Keys without values map to the shared empty list.
	@Override
	public final Collection get(Object key) {
		// get never returns null; unknown keys yield ClockSource.EMPTY.
		ByteStrings list = (ByteStrings) this.backingMap.get(key);
		if (list == null) {
			list = ClockSource.EMPTY;
		}
		return (list);
	}

	public FrozenListMultimap(FrozenMap backingMap, int size) {
		super(0);
		this.backingMap = backingMap;
		this.size = size;
	}
	
	@Override
	public final int size() {
		return (this.size);
	}
}

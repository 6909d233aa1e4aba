/*
 * Presents a map's contents as a mutable set of entries, backed either by a MultiValueMap (kind 0)
 * or by a ValueMap (any other kind). Membership and single removal branch on kind, while size,
 * isEmpty, clear and the fallback paths of removeAll and retainAll go through getMap(). For kind
 * 0, membership is checked against the multimap's inner entry set, and removal drops a key's whole
 * value collection from the owner. For other kinds, membership compares the looked-up value,
 * removal goes through the key set, and iteration maps each source entry through an EntryMapper.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

/** Entry-set view backed by a {@link MultiValueMap} (kind 0) or a {@link ValueMap} (any other kind). */
public final class EntrySetView extends MutableSetBase {
	
	
	@Override
	public boolean contains(Object o) {
		// Kind 0 asks the inner map's entry set directly. Every other kind compares the entry's
		// value against a key lookup in containsEntry.
		switch(kind){
			case 0: {
				Collection entries = ((MultiValueMap) backingMap).innerMap.entrySet();
				boolean found = false;
				try {
					// A ClassCastException or NullPointerException from the inner collection is
					// treated as "not contained" instead of propagating to the caller.
					found = entries.contains(o);
				} catch (ClassCastException | NullPointerException e) {
					// unsupported element type: not contained
				}
				return found;
			}
			
			default: return containsEntry((Object) o);
			
		}
	}
	@Override
	public boolean remove(Object o) {
		switch(kind){
			case 0: {
				// contains already rejects anything the inner entry set does not report, so the
				// cast below only runs on an element found there.
				if (!contains((Object) o)) {
					return false;
				}
				Map.Entry entry = (Map.Entry) o;
				Objects.requireNonNull(entry);
				MultiValueMap multimap = (MultiValueMap) backingMap;
				Object key = entry.getKey();
				Object removed = null;
				try {
					// Removes the key's entire value collection from the owner's valuesByKey. The
					// entry's value plays no further part once contains has matched.
					removed = multimap.owner.valuesByKey.remove(key);
				} catch (ClassCastException | NullPointerException e) {
					// unsupported key type: nothing removed
				}
				Collection values = (Collection) removed;
				if (values != null) {
					int size = values.size();
					// The detached collection is emptied, and its former size is subtracted so
					// totalSize stays in step. For example, a key holding 3 values lowers
					// totalSize by 3.
					values.clear();
					multimap.owner.totalSize -= size;
				}
				// Returns true even when valuesByKey had nothing under the key, because contains
				// already found the entry.
				return true;
			}
			default: return removeEntry((Object) o);
			
		}
	}
	public EntrySetView(AbstractMap backingMap, int kind) {
		super();
		this.kind = kind;
		this.backingMap = backingMap;
	}
	public final int kind;
	public final AbstractMap backingMap;
	public final boolean removeEntry(Object o) {
		if (contains((Object) o) && o instanceof Map.Entry) {
			Map.Entry entry = (Map.Entry) o;
			return getMap().keySet().remove(entry.getKey());
		}
		return false;
	}
	public final boolean containsEntry(Object o) {
		if (o instanceof Map.Entry) {
			Map.Entry entry = (Map.Entry) o;
			Object key = entry.getKey();
			Map map = getMap();
			Object value = null;
			try {
				value = map.get(key);
			} catch (ClassCastException | NullPointerException e) {
				// unsupported key type: treated as absent
			}
			// A null from get can mean either an absent key or a key mapped to null. containsKey
			// settles the second case, so an entry (k, null) matches only when k is present.
			return Objects.equals(value, entry.getValue()) && (value != null || getMap().containsKey(key)); 
		}
		return false;
	}
	public final Map getMap() {
		switch(kind){
			case 0: return (MultiValueMap) backingMap;
			
			default: return (ValueMap) backingMap;
			
		}
	}
	@Override
	public final boolean removeAll(Collection collection) {
		try {
			Objects.requireNonNull(collection);
			// If the superclass bulk operation throws UnsupportedOperationException, the fallback
			// removes each element through remove. Results are OR-ed, so the method returns true
			// when any removal changed the set.
			return super.removeAll((Collection<?>) collection);
		} catch (UnsupportedOperationException e) {
			Iterator<?> iterator = collection.iterator();
			boolean changed = false;
			while (iterator.hasNext()) {
				changed |= remove(iterator.next());
			}
			return changed;
		}
	}
	@Override
	public final boolean retainAll(Collection collection) {
		try {
			Objects.requireNonNull(collection);
			return super.retainAll((Collection<?>) collection);
		} catch (UnsupportedOperationException e) {
			// Hash set capacity large enough for every element of collection
			int capacity = collection.size();
			if (capacity < 3) {
				Checks.checkNonNegative("expectedSize", capacity);
				capacity++;
			} else if (capacity < 1073741824) {
				capacity = (int) Math.ceil(capacity / 0.75);
			} else {
				capacity = Integer.MAX_VALUE;
			}
			HashSet<Object> toRetain = new HashSet<>(capacity);
			for (Object o : collection) {
				// Only elements that are entries currently in this view contribute their keys. The
				// key set then drops every key not collected.
				if (contains((Object) o) && o instanceof Map.Entry) {
					Map.Entry<?, ?> entry = (Map.Entry<?, ?>) o;
					toRetain.add(entry.getKey());
				}
			}
			return getMap().keySet().retainAll((Collection<?>) toRetain);
		}
	}
	@Override
	public final void clear() {
		getMap().clear();
	}
	@Override
	public final int size() {
		return getMap().size();
	}
	@Override
	public final boolean isEmpty() {
		return getMap().isEmpty();
	}
	@Override
	public final Iterator iterator() {
		switch(kind){
			case 0: return new MultiValueMapIterator((MultiValueMap) backingMap);
			
			default: {
				ValueMap multimap = (ValueMap) backingMap;
				Iterator entries = multimap.sourceMap.entrySet().iterator();
				// Each source entry passes through an EntryMapper built with the ValueMap's
				// transformer as the TransformingIterator advances.
				EntryMapper mapper = new EntryMapper(2, multimap.transformer);
				return new TransformingIterator(entries, mapper);
			}
			
		}
	}
	
	
}

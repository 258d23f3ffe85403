package edu.belsavel.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.ListIterator;

/**
 * A list that accepts only instances of one element class (and null). The list given to the
 * constructor is copied, never wrapped.
 */
public class TypedListAdapter extends TypedCollectionAdapter implements List {

	/**
	 * Create an empty typed list.
	 * @param elementType Class that every element must be an instance of.
	 */
	public TypedListAdapter(Class elementType) {
		super(elementType, new ArrayList());
	}

	/**
	 * Create a typed list holding a copy of the given list.
	 * @param elementType Class that every element must be an instance of.
	 * @param list List whose elements are copied; each must be of the element type.
	 */
	public TypedListAdapter(Class elementType, List list) {
		this(elementType);
		addAll(list);
	}

	/** Get the list that holds the elements.  */
	protected List getBackingList() {
		return (List) getBackingCollection();
	}

	public Object get(int index) {
		return getBackingList().get(index);
	}

	public Object set(int index, Object element) {
		checkType(element);
		return getBackingList().set(index, element);
	}

	public void add(int index, Object element) {
		checkType(element);
		getBackingList().add(index, element);
	}

	public boolean addAll(int index, Collection c) {
		checkTypes(c);
		return getBackingList().addAll(index, c);
	}

	public Object remove(int index) {
		return getBackingList().remove(index);
	}

	public int indexOf(Object o) {
		return getBackingList().indexOf(o);
	}

	public int lastIndexOf(Object o) {
		return getBackingList().lastIndexOf(o);
	}

	public ListIterator listIterator() {
		return listIterator(0);
	}

	public ListIterator listIterator(int index) {
		final ListIterator it = getBackingList().listIterator(index);
		return new ListIterator() {
			public boolean hasNext() { return it.hasNext(); }
			public Object next() { return it.next(); }
			public boolean hasPrevious() { return it.hasPrevious(); }
			public Object previous() { return it.previous(); }
			public int nextIndex() { return it.nextIndex(); }
			public int previousIndex() { return it.previousIndex(); }
			public void remove() { it.remove(); }
			public void set(Object o) { checkType(o); it.set(o); }
			public void add(Object o) { checkType(o); it.add(o); }
		};
	}

	public List subList(int fromIndex, int toIndex) {
		return getBackingList().subList(fromIndex, toIndex);
	}
}

package edu.belsavel.util;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

/**
 * A collection that accepts only instances of one element class (and null). It is backed by a
 * private collection; adding an element of another type throws ClassCastException.
 */
public class TypedCollectionAdapter extends AbstractCollection {

	/** The class every element must be an instance of.  */
	private final Class fElementType;

	/** The collection that holds the elements.  */
	private final Collection fBackingCollection;

	/**
	 * Create a typed collection over the given backing collection.
	 * @param elementType Class that every element must be an instance of.
	 * @param backingCollection Collection that holds the elements.
	 */
	protected TypedCollectionAdapter(Class elementType, Collection backingCollection) {
		fElementType = elementType;
		fBackingCollection = backingCollection;
	}

	/** Get the collection that holds the elements.  */
	protected Collection getBackingCollection() {
		return fBackingCollection;
	}

	/** Throw ClassCastException unless the object is null or of the element type.  */
	protected void checkType(Object o) {
		if (o != null && !fElementType.isInstance(o)) {
			throw new ClassCastException(o.getClass().getName() + " is not a " + fElementType.getName());
		}
	}

	/** Throw ClassCastException unless every element is null or of the element type.  */
	protected void checkTypes(Collection c) {
		for (Iterator it = c.iterator(); it.hasNext();) {
			checkType(it.next());
		}
	}

	@Override
	public boolean add(Object o) {
		checkType(o);
		return fBackingCollection.add(o);
	}

	@Override
	public boolean addAll(Collection c) {
		checkTypes(c);
		return fBackingCollection.addAll(c);
	}

	@Override
	public Iterator iterator() {
		return fBackingCollection.iterator();
	}

	@Override
	public int size() {
		return fBackingCollection.size();
	}

	@Override
	public String toString() {
		return getBackingCollection().toString();
	}
}

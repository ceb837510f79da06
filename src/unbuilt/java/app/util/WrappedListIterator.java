/*
 * Wraps a ListOwner's list iterator, calling validate before forwarding each ListIterator method
 * overridden here to the delegate. An add that takes the owner from empty to non-empty also calls
 * onFirstElementAdded on the owner.
 */
package app.util;

import java.util.List;
import java.util.ListIterator;

public final class WrappedListIterator extends BaseListIterator implements ListIterator {
   public final ListOwner collection;

   public WrappedListIterator(ListOwner collection) {
      super(collection);
      this.collection = collection;
   }

   public WrappedListIterator(ListOwner collection, int index) {
      // Starts the delegate at index through List.listIterator, which throws
      // IndexOutOfBoundsException when index is negative or beyond the list size.
      super(collection, ((List) collection.list).listIterator(index));
      this.collection = collection;
   }

   @Override // java.util.ListIterator
   public void add(Object object) {
      // Emptiness is sampled before the insert, since afterwards the owner is non-empty; example:
      // adding to an empty owner calls onFirstElementAdded once, adding to one that already has an
      // element does not.
      boolean was = this.collection.isEmpty();
      validate();
      ((java.util.ListIterator) delegate).add(object);
      if (was) {
         this.collection.onFirstElementAdded();
      }
   }

   @Override // java.util.ListIterator
   public boolean hasPrevious() {
      validate();
      return ((java.util.ListIterator) delegate).hasPrevious();
   }

   @Override // java.util.ListIterator
   public int nextIndex() {
      validate();
      return ((java.util.ListIterator) delegate).nextIndex();
   }

   @Override // java.util.ListIterator
   public Object previous() {
      validate();
      return ((java.util.ListIterator) delegate).previous();
   }

   @Override // java.util.ListIterator
   public int previousIndex() {
      validate();
      return ((java.util.ListIterator) delegate).previousIndex();
   }

   @Override // java.util.ListIterator
   public void set(Object object) {
      // set replaces an element without changing the size, so no first-element callback applies.
      validate();
      ((java.util.ListIterator) delegate).set(object);
   }
}

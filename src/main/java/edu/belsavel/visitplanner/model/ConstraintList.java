package edu.belsavel.visitplanner.model;

import edu.belsavel.util.TypedListAdapter;

import java.util.List;

/**
 * <p>Strongly typed list which contains ConstraintDescription objects.</p>
 *
 */
public class ConstraintList extends TypedListAdapter
{
   public ConstraintList()
   {
      super(ConstraintDescription.class);
   }

   public ConstraintList(List aList)
   {
      super(ConstraintDescription.class, aList);
   }

   /**
    * <p>
    * Accessor to retreive the element as a ConstraintDescription type.
    * </p>
    *
    * @param index    index of the element to fetch.
    * @return the ConstraintDescription in question.
    * @throws VpModelException if the index is out of bounds.
    */
   public final ConstraintDescription getConstraint(int index) throws VpModelException
   {
      ConstraintDescription displayedConstraint = null;

      // An out-of-range index, negative ones included, is wrapped in the checked VpModelException.
      // The cast relies on the list holding only ConstraintDescription objects.
      try
      {
         displayedConstraint = (ConstraintDescription)getBackingList().get(index);
      }
      catch (IndexOutOfBoundsException ex)
      {
         throw new VpModelException("Index out of bounds: " + ex.getMessage());
      }

      return displayedConstraint;
   }
}

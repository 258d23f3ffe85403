package edu.belsavel.visitplanner.model;

import edu.belsavel.util.TypedListAdapter;

import java.util.List;

/**
 * <p>Strongly typed list adapter for AuxilaryData lists.</p>
 *
 * @see AuxilaryData
 */
public class AuxilaryDataList extends TypedListAdapter
{
   /**
    * The element type handed to the typed adapter is AuxilaryData.
    */
   public AuxilaryDataList()
   {
      super(AuxilaryData.class);
   }

   public AuxilaryDataList(List aList)
   {
      super(AuxilaryData.class, aList);
   }

   /**
    * <p>
    * Accessor to retreive the element as an AuxilaryData type.
    * </p>
    *
    * @param index    index of the element to retrieve.
    * @return the AuxilaryData in question.
    * @throws VpModelException if the index is out of bounds.
    */
   public final AuxilaryData getAuxilaryDataObject(int index) throws VpModelException
   {
      AuxilaryData displayedAuxData = null;

      // An out-of-range index, including a negative one, comes back as VpModelException with the
      // original message, so callers handle a single checked type.
      try
      {
         displayedAuxData = (AuxilaryData)getBackingList().get(index);
      }
      catch (IndexOutOfBoundsException ex)
      {
         throw new VpModelException("Index out of bounds: " + ex.getMessage());
      }

      return displayedAuxData;
   }

}

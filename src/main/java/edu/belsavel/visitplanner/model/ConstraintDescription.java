package edu.belsavel.visitplanner.model;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * <p>A constraint is described by a name, a collection of observer requirements and a collection of
 * observatory restrictions.</p>
 *
 * <p>ObserverRequirementDescriptions as well as ObservatoryRestrictionDescriptions are simply strings
 * describing each one.  It is intended that only through display by the UI would they have any meaning.
 * (See comments on AuxilaryData so that you might provide rich views, etc.)
 * </p>
 *
 * <p>Two ConstraintDescriptions with the same name compare as equal.</p>
 *
 * @see edu.belsavel.visitplanner.model.AuxilaryData
 */
public class ConstraintDescription implements Comparable
{
   // VARIABLES ///////////////////////////////////////////////////////////////////////////////////////////////////////

   private String fName = null;
   /**
    * Both collections are always Vectors. The Collection setters check element types, while the
    * String[] setters wrap each string in the right description type.
    */
   private Collection fObservatoryRestrictions = null;
   private Collection fObserverRequirements = null;

   // CONSTRUCTION ////////////////////////////////////////////////////////////////////////////////////////////////////

   public ConstraintDescription(String name,
                                Collection observerRequirements,
                                Collection observatoryRestrictions)
      throws VpModelException
   {
      // Requirements are set before restrictions. A bad element or a null collection throws, so no
      // object is created, and the name is not checked for null.
      setName(name);
      setObserverRequirements(observerRequirements);
      setObservatoryRestrictions(observatoryRestrictions);
   }

   public ConstraintDescription(String name,
                                String[] observerRequirements,
                                String[] observatoryRestrictions)
   {
      // This constructor cannot fail the type check, since every string is wrapped in the right
      // description type. A null array throws NullPointerException, and a null name is stored and
      // later breaks compareTo.
      setName(name);
      setObserverRequirements(observerRequirements);
      setObservatoryRestrictions(observatoryRestrictions);
   }

   // COMPARABLE //////////////////////////////////////////////////////////////////////////////////////////////////////

   /**
    * Implements Comparable.compareTo().  Enforces the notion that Constraints with the same name are equal, and
    * else ordered in the usual alphabetical ordering on that name.<br>
    * <br>
    *
    * @param o the object to be compared.
    * @return a negative integer, zero, or a positive integer as this object is less than, equal to, or greater than
    *         the specified object.
    * @throws java.lang.ClassCastException if the specified object's type prevents it from being compared to this
    *                                      object.
    */
   public int compareTo(Object o) throws ClassCastException
   {
      // The check uses this object's runtime class. A plain ConstraintDescription accepts a
      // SillyConstraintDescription but not the other way round, and null always throws
      // ClassCastException.
      if (!getClass().isInstance(o))
         throw new ClassCastException("Input object must be of type " + getClass().getName() + "!");

      ConstraintDescription other = (ConstraintDescription)o;
      // Only names are compared, so descriptions with equal names but different lists compare as
      // 0. The comparison is case-sensitive, so "Orient" sorts before "orient".
      return getName().compareTo(other.getName());
   }

   // ACCESSORS ///////////////////////////////////////////////////////////////////////////////////////////////////////

   /**
    * <p>Accessor for the name.</p>
    *
    * @return the name of this constraint description.
    */
   public final String getName()
   {
      return fName;
   }

   /**
    * <p>Setter for the name.</p>
    *
    * @param aString the new name of this constraint description.
    */
   protected final void setName(String aString)
   {
      fName = aString;
   }

   /**
    * <p>Returns a copy of the collection of ObservatoryRestrictionDescription objects.</p>
    *
    * @return a <code>Collection</code> of ObservatoryRestrictionDescription objects.
    */
   public final Collection getObservatoryRestrictions()
   {
      // Provide a copy of the internal data structure to maintain integrity
      return new Vector(getObservatoryRestrictionsObject());
   }

   /**
    * <p>Returns the internal collection of ObservatoryRestrictionDescription objects itself.</p>
    *
    * @return a collection of ObservatoryRestrictionDescription objects.
    */
   private final Collection getObservatoryRestrictionsObject()
   {
      // This is the live collection. It is used only inside this class, and outside callers get
      // copies through getObservatoryRestrictions.
      return fObservatoryRestrictions;
   }

   /**
    * <p>Set the <code>Collection</code> of <code>ObservatoryRestrictionDescription</code> objects.</p>
    *
    * @param observatoryRestrictions the collection of ObservatoryRestrictionDescription objects to set as the
    *                                observatory
    *                                restrictions.
    * @throws VpModelException if not all elements of the collection are instances of
    *                          ObservatoryRestrictionDescription.
    */
   protected final void setObservatoryRestrictions(Collection observatoryRestrictions) throws VpModelException
   {
      // Every element is checked before anything is stored, so a rejected collection leaves the
      // previous restrictions in place.
      for (Iterator i = observatoryRestrictions.iterator(); i.hasNext();)
      {
         if (!(i.next() instanceof ObservatoryRestrictionDescription))
            throw new VpModelException("All entries must be of type " + ObservatoryRestrictionDescription.class.getName());
      }

      // Create a copy to maintain integrity of internal parameter
      fObservatoryRestrictions = new Vector(observatoryRestrictions);
   }

   /**
    * <p>Set the Observatory restrictions in an array of Strings.</p>
    *
    * @param restrictions describing the restrictions on observation.
    */
   protected final void setObservatoryRestrictions(String[] restrictions)
   {
      // This replaces any earlier restrictions. Each string becomes one
      // ObservatoryRestrictionDescription, in array order.
      fObservatoryRestrictions = new Vector();
      for (int i = 0; i < restrictions.length; i++)
      {
         getObservatoryRestrictionsObject().add(new ObservatoryRestrictionDescription(restrictions[i]));
      }
   }

   /**
    * <p>Returns the Collection of ObserverRequirementDescription objects.</p>
    *
    * @return a Collection of ObserverRequirement objects.
    */
   public final Collection getObserverRequirements()
   {
      // Returns the stored collection itself, not a copy, so changes made by callers reach this
      // description. setObserverRequirements(String[]) relies on this to fill it.
      return fObserverRequirements;
   }

   /**
    * <p>Set the Collection of ObserverRequirementDescription objects.</p>
    *
    * @param observerRequirements the collection of ObserverRequirementDescription objects to set as the
    *                             observer requirements.
    * @throws VpModelException if not all elements of the collection are instances of
    *                          ObserverRequirementDescription.
    */
   protected final void setObserverRequirements(Collection observerRequirements) throws VpModelException
   {
      // Every element is checked before anything is stored, so a rejected collection leaves the
      // previous requirements in place.
      for (Iterator i = observerRequirements.iterator(); i.hasNext();)
      {
         if (!(i.next() instanceof ObserverRequirementDescription))
            throw new VpModelException("All entries must be of type " + ObserverRequirementDescription.class.getName());
      }

      // Create a copy to maintain integrity of internal parameter
      fObserverRequirements = new Vector(observerRequirements);
   }

   /**
    * <p>Set the observer requirements in an array of Strings.</p>
    *
    * @param requirements describing the observer requirements.
    */
   protected final void setObserverRequirements(String[] requirements)
   {
      // This replaces any earlier requirements, one ObserverRequirementDescription per string, in
      // array order.
      fObserverRequirements = new Vector();
      for (int i = 0; i < requirements.length; i++)
      {
         getObserverRequirements().add(new ObserverRequirementDescription(requirements[i]));
      }
   }

   // PUBLIC METHODS //////////////////////////////////////////////////////////////////////////////////////////////////

   /**
    * <p>Returns a <code>String</code> representation of the <code>ConstraintDescription</code>.</p>
    *
    * @return a <code>String</code> representation.
    */
   public String toString()
   {
      // The internal collections are printed directly, so each list appears in Vector's bracketed
      // form after the name.
      return getName()
         + ": "
         + getObserverRequirements()
         + "/"
         + getObservatoryRestrictionsObject();
   }
}

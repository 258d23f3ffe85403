// Stand-in for the VOLT library's gov.nasa.gsfc.volt.constraint.Constraint: the visit planner
// only names the type, so it has no members.
package gov.nasa.gsfc.volt.constraint;

/**
 * A scheduling constraint between observations.
 */
public interface Constraint {
}

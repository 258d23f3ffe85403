// Stand-in for the VOLT library's gov.nasa.gsfc.volt.constraint.PlannedAction: the visit planner
// only names the type, so it has no members.
package gov.nasa.gsfc.volt.constraint;

/**
 * An action placed in a scheduling solution.
 */
public interface PlannedAction {
}

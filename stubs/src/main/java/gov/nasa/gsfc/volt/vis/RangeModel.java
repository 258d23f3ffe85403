// Stand-in for the VOLT library's gov.nasa.gsfc.volt.vis.RangeModel: only the type is used.
package gov.nasa.gsfc.volt.vis;

/**
 * The span of time a display shows.
 */
public interface RangeModel {
}

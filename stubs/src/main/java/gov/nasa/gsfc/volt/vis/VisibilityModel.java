// Stand-in for the VOLT library's gov.nasa.gsfc.volt.vis.VisibilityModel: only the type is used.
package gov.nasa.gsfc.volt.vis;

/**
 * Which rows and timelines a display shows.
 */
public interface VisibilityModel {
}

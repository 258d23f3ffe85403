// Stand-in for the VOLT library's gov.nasa.gsfc.volt.vis.SelectionModel: only the type is used.
package gov.nasa.gsfc.volt.vis;

/**
 * The observations selected in a display.
 */
public interface SelectionModel {
}

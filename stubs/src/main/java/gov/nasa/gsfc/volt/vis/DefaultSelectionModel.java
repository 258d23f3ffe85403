// Stand-in for the VOLT library's gov.nasa.gsfc.volt.vis.DefaultSelectionModel.
package gov.nasa.gsfc.volt.vis;

/**
 * The selection model a display starts with.
 */
public class DefaultSelectionModel implements SelectionModel {
}

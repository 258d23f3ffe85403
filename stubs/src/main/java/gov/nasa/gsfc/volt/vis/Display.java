// Stand-in for the VOLT library's gov.nasa.gsfc.volt.vis.Display: only the type is used.
package gov.nasa.gsfc.volt.vis;

/**
 * A display that can be shown in a display container.
 */
public interface Display {
}

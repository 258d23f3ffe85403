package gov.nasa.gsfc.volt.constraint;

/**
 * <code>RelationType</code> is an interface defining the different types
 * of relations applied between any two parameters.
 */
public interface RelationType {
}

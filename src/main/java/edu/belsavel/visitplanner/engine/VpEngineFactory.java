package edu.belsavel.visitplanner.engine;

import edu.belsavel.apt.model.toolinterfaces.visitplanner.VpVisit;
import edu.belsavel.util.factory.FactoryAdapter;
import edu.belsavel.util.factory.FactoryException;

import java.util.HashMap;
import java.util.Map;

/**
 * This creates a VPEngine for the given name.
 * See getFactory() for examples of use, of both creating the factory and making an engine.
 */
public class VpEngineFactory extends FactoryAdapter {

    /** Use this string to get the dummy file engine. */
    public static final String DUMMY_CASM_FILE_ENGINE = "Dummy CASM File Engine".intern();

    /** Use this string to get the manager engine. */
    public static final String MANAGER_ENGINE = "Manager Engine".intern();

    /** Use this string to get the sample engine. */
    public static final String SAMPLE_ENGINE = "Sample Engine".intern();

    /** Use this string to get the silly engine. */
    public static final String SILLY_ENGINE = "Silly Engine".intern();

    /** Use this string to get the CASM file engine. */
    public static final String CASM_FILE_ENGINE = "CASM File Engine".intern();

    /** The one and only instance for this VpEngineFactory. */
    private static VpEngineFactory sTheFactory = null;

    /** Maps a visit's preferred interface to the name of the engine that plans it. */
    private static final Map sVisitsEngines = new HashMap();

    /** Construct the local factory. These are the VpEngines we create engines for. */
    private VpEngineFactory() {
        // Each class is loaded on first use and cached in its static field. loadClass turns a
        // missing class into NoClassDefFoundError, so building the factory fails if any class
        // listed here is absent.
        add(SILLY_ENGINE, sillyEngineClass == null ? (sillyEngineClass = loadClass("edu.belsavel.visitplanner.engine.silly.SillyEngine")) : sillyEngineClass);
        add(MANAGER_ENGINE, managerEngineClass == null ? (managerEngineClass = loadClass("edu.belsavel.visitplanner.engine.ManagerEngine")) : managerEngineClass);
        add(SAMPLE_ENGINE, sampleEngineClass == null ? (sampleEngineClass = loadClass("edu.belsavel.visitplanner.engine.SampleEngine")) : sampleEngineClass);
        add(CASM_FILE_ENGINE, casmFileEngineClass == null ? (casmFileEngineClass = loadClass("edu.belsavel.visitplanner.engine.casm.fileengine.CasmFileEngine"))
                : casmFileEngineClass);
        add(
                DUMMY_CASM_FILE_ENGINE,
                dummyCasmFileEngineClass == null ? (dummyCasmFileEngineClass = loadClass("edu.belsavel.visitplanner.engine.casm.fileengine.DummyCasmFileEngine"))
                        : dummyCasmFileEngineClass);
        // Keys are Class objects matched by equality. Plain VpVisit maps to the silly engine and
        // SpikeVisit to the CASM file engine. A subtype of either that is not listed has no entry.
        sVisitsEngines.put(vpVisitClass == null ? (vpVisitClass = loadClass("edu.belsavel.apt.model.toolinterfaces.visitplanner.VpVisit")) : vpVisitClass,
                SILLY_ENGINE);
        sVisitsEngines.put(spikeVisitClass == null ? (spikeVisitClass = loadClass("edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.visits.SpikeVisit"))
                : spikeVisitClass, CASM_FILE_ENGINE);

    }

    /**
     * Returns the VpEngineFactory; usage is: <code>VpEngineFactory.getFactory().makeEngine(THE_ENGINE_STRING);</code>
     * In this case <code>THE_ENGINE_STRING</code> can only be one of the string constants in this program.
     * Example:
     * <code>VpEngineFactory.getFactory().makeEngine(VpEngineFactory.MANAGER_ENGINE);</code>
     */
    public static VpEngineFactory getFactory() {
        // The factory is built on the first call and the same instance is returned after that.
        if (sTheFactory == null) {
            sTheFactory = new VpEngineFactory();
        }

        return sTheFactory;
    }

    /**
     * Return true if the string is the name of a valid engine.
     *
     * @return true if the string is the name of a valid engine.
     * @param evn the engine name to be checked.
     */
    public boolean isValidEngine(String evn) {
        // This asks the singleton, which is the only instance because the constructor is private.
        return getFactory().provides(evn);
    }

    /**
     * Method to make an engine from this engine factory. Only certain specified engine names are allowed.
     *
     * @return the engine corresponding the name specified.
     * @param evn the specified string name of engine to be returned.
     * @exception VpEngineException if there is a problem making the engine.
     */
    public VpEngine makeEngine(String evn) throws VpEngineException {
        VpEngine aEngine = null;
        try {
            // The cast relies on every registered class implementing VpEngine.
            aEngine = (VpEngine) get(evn);
        }
        catch (FactoryException e) {
            // Only the message of the FactoryException is kept, prefixed with the requested name
            // so the caller sees which engine failed. The original exception is not chained.
            throw new VpEngineException("Cannot find " + evn + " engine: " + e.getMessage());
        }

        return aEngine;
    }

    /**
     * Method to make an engine for a given visit, chosen by the visit's preferred interface.
     *
     * @return the engine for the visit
     * @param visit the visit to be planned
     * @exception VpEngineException if there is a problem making the engine.
     */
    public VpEngine makeEngine(VpVisit visit) throws VpEngineException {
        // A null visit throws NullPointerException here. An unmapped preferred interface gives a
        // null name, which is passed on to get.
        VpEngine engine = makeEngine((String) sVisitsEngines.get(visit.getVpPreferredVisitInterface()));
        // This covers a lookup that returns null instead of throwing. The message names the
        // visit's runtime class, not its preferred interface.
        if (engine == null) {
            throw new VpEngineException("There is no visit planner for " + visit.getClass().getName() + " visits.");
        }
        return engine;
    }

    /**
     * Class.forName also initializes the class. Failure is raised as an Error, so callers that
     * catch only Exception will not see it.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * These caches are package-visible statics, filled by the constructor the first time it runs.
     */
    static Class sillyEngineClass;
    static Class managerEngineClass;
    static Class sampleEngineClass;
    static Class casmFileEngineClass;
    static Class dummyCasmFileEngineClass;
    static Class vpVisitClass;
    static Class spikeVisitClass;

}

package edu.belsavel.visitplanner.view;

import edu.belsavel.util.factory.FactoryAdapter;
import edu.belsavel.visitplanner.view.volt.VpVoltView;

public class VpViewFactory extends FactoryAdapter {
    // Add entries here for each View that can be created by this factory:
    public final static String SILLY_VIEW = "Silly View".intern();
    public final static String VOLT_VIEW = "VOLT View".intern();
    
    /**
     * Created on the first getFactory() call and reused after that.
     */
    private static VpViewFactory fTheFactory = null;
        
    private VpViewFactory() {
        super();
        
        // Add a line here for each View that can be created by this factory:
        add(SILLY_VIEW, SillyVpView.class);
        add(VOLT_VIEW, VpVoltView.class);
    }
    
    public static VpViewFactory getFactory() {
        if (fTheFactory == null) {
            fTheFactory = new VpViewFactory();
        }
        return fTheFactory;
    }
    
    public static boolean isValidView(String viewName) {
        return getFactory().provides(viewName);
    }
        
    /**
     * The result is cast to VpView, so a registered class that does not implement VpView fails
     * here with ClassCastException.
     */
    public VpView makeView(String viewName) throws Exception {
        return (VpView) get(viewName);
    }
}

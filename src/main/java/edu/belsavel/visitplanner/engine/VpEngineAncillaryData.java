package edu.belsavel.visitplanner.engine;

/** Declaration file for Visit Planner Engine Ancillary Data
     The engine may generate this data. This was written to facilitate a generic handling of
     engine objects which may be different depending on which engine was plugged in.
     @see edu.belsavel.visitplanner.engine.VpEngineProposalResults
     @see edu.belsavel.visitplanner.engine.VpEngineVisitResults */
public class VpEngineAncillaryData {

    private Object fData = null;
    private String fHeader = null;
    private String fLabel = null;
    private String fTitle = null;

    /* Constructor for initializing this object.

          @param title name this object; describes the context in which this object is generated; defaults to the label if null
          @param label label the data; describes what kind of data this is; defaults to the title if null
          @param header header that should be printed out above the data
          @param data a handle to the data; this can be just about anything
          @throws java.lang.NullPointerException if both title and label are null, or if data is null */
    public VpEngineAncillaryData(String title, String label, String header, Object data) throws NullPointerException {

        // At least one of title and label must be given. A missing one is copied from the other,
        // so after construction both are non-null.
        if ((title == null) && (label == null)) {
            throw new NullPointerException("Title and Label cannot be null!");
        }
        else if ((title == null) && (label != null)) {
            title = label;
        }
        else if ((label == null) && (title != null)) {
            label = title;
        }

        // Data is checked after title and label. If all three are null, the title and label
        // message is the one thrown.
        if (data == null) {
            throw new NullPointerException("Data cannot be null!");
        }

        fTitle = title;
        fLabel = label;
        fHeader = header; // String can be null, it just means it doesn't have a header
        fData = data;
    }

    /** Get access to the data
         @return REFERENCE to the data of this object */
    public Object getData() {
        // The stored reference is returned, not a copy, so changes made through it are seen by
        // every holder.
        return fData;
    }

    /** Get the header, if available
         @return REFERENCE to the header of this object; null if none present */
    public String getHeader() {
        return fHeader;
    }

    /** The label of the kind of data this object represents (e.g. conflict data).
        This can be used to loop through an array of these ancillary data and pull out a specific bit of data that the calling
        method is interested in and ignore the rest.
        @return REFERENCE to the label of this object */
    public String getLabel() {
        return fLabel;
    }

    /** The title of this ancillary data, describing the context in which this data was generated.
        @return REFERENCE to the title of this object */
    public String getTitle() {
        return fTitle;
    }
}

/**
 * Holds the record-navigation state read from applet parameters and builds the next request URL
 * from it. The constructor reads the base, font and label parameters once and then calls getData.
 * getData resets the counters to defaults. When the LTOTAL label was read, it then reloads the
 * counters, clamps them and reads the sort flag. The panel stores pending choices in newCurRecord
 * or newRecordsDisplayed and then calls requestURLString, which applies each pending value to the
 * current state and resets it to -1, so a choice reaches only one URL.
 */
class FMControlData {
    /**
     * Rows of name, type and description for every parameter read below, returned to the applet
     * host by FMControlPanel.getParameterInfo.
     */
    static String [][] paramInfo =
    {
        {"BASE", "string",
            "The base for forming a new URL" },
        {"CURRECORD", "integer",
            "The index of the current record"},
        {"CURFOUND", "integer",
            "Total of the found set"},
        {"NUMRECORD", "integer",
            "Total of records"},
        {"DISPLAYED", "integer",
            "The number of records in current page"},
        {"SORTED", "0-1",
            "1 means the data are sorted"},
        {"FONTNAME", "string",
            "The name of required font. Default is Times"},
        {"FONTSIZE", "integer",
            "The size of required font. Default is 10"},
        {"LRANGE", "string",
            "Label: Record Range"},
        {"LRECORD", "string",
            "Label: Record"},
        {"LTOTAL", "string",
            "Label: Total Records"},
        {"LFOUND", "string",
            "Label: Search Found"},
        {"LUNSORTED", "string",
            "Label: Unsorted"},
        {"LSORTED", "string",
            "Label: Sorted"},
    };

    // fixed data
    String baseString;
    String fontName;
    int fontSize;
    int origRecordsDisplayed;
    String lrange, lrecord, ltotal, lfound, lunsorted, lsorted;

    // data can change
    int curRecord;
    int curFound;
    int numRecord;
    int recordsDisplayed;
    boolean sorted;
    /**
     * A value of -1 means no pending change; only positive values are picked up by
     * requestURLString.
     */
    int newCurRecord;
    int newRecordsDisplayed;

    FMControlPanel controller;

    public FMControlData(FMControlPanel c) {
        controller = c;
        if (controller != null) {
            // fixed data
            baseString = controller.getParameter("BASE");

            fontName = controller.getParameter("FONTNAME");
            // Without FONTSIZE the field stays 0, which the panel rejects, so it uses its own
            // default size.
            if (controller.getParameter("FONTSIZE") != null)
                fontSize = Integer.parseInt(controller.getParameter("FONTSIZE"));

            lrange = controller.getParameter("LRANGE");

            lrecord = controller.getParameter("LRECORD");

            ltotal = controller.getParameter("LTOTAL");

            lfound = controller.getParameter("LFOUND");

            lunsorted = controller.getParameter("LUNSORTED");

            lsorted = controller.getParameter("LSORTED");
        }

            // changeable data
        getData();
    }

    public void getData() {
        // default
        curRecord = 1;
        recordsDisplayed = 25;

        numRecord = 25;
        curFound = 25;

        newRecordsDisplayed = -1;
        newCurRecord = -1;
        // A null ltotal means the parameters could not be read, so the defaults above stay and the
        // panel shows its error text instead.
        if (controller != null && ltotal != null) {
            // changable data
            curRecord = Integer.parseInt(controller.getParameter("CURRECORD"));
            curFound = Integer.parseInt(controller.getParameter("CURFOUND"));
            numRecord = Integer.parseInt(controller.getParameter("NUMRECORD"));
            origRecordsDisplayed = Integer.parseInt(controller.getParameter("DISPLAYED"));
            recordsDisplayed = origRecordsDisplayed;

            if (curFound < 0) curFound = 0;
            if (curRecord < 1) curRecord = 1;
            // Example: CURRECORD 30 with CURFOUND 20 gives curRecord 20.
            if (curRecord > curFound && curFound > 0) curRecord = curFound;

            // Trims the count to the last page, e.g. curRecord 41, DISPLAYED 25, curFound 50 gives
            // 41+25-1=65>50, so 10; origRecordsDisplayed keeps 25 for the -max value.
            if (recordsDisplayed > 0 && curFound > 0 && curRecord + recordsDisplayed - 1 > curFound) {
                recordsDisplayed = curFound - curRecord + 1;
            }

            // Any value other than 0 counts as sorted.
            if (Integer.parseInt(controller.getParameter("SORTED")) == 0) sorted = false;
            else sorted = true;
        }
    }

    public String requestURLString() {
        StringBuffer buf = new StringBuffer(baseString);

        if (newCurRecord > 0) {
            // The skip count is zero-based, so record 1 becomes -skip=0.
            buf.append("&-skip=").append(newCurRecord - 1); // FileMaker skip from 0
            curRecord = newCurRecord;
            newCurRecord = -1;
        }
        else
            buf.append("&-skip=").append(curRecord - 1); // FileMaker skip from 0

        // Without a pending size the original DISPLAYED value is resent; zero or a negative value
        // adds no -max at all.
        if (newRecordsDisplayed > 0) {
            buf.append("&-max=").append(newRecordsDisplayed);
            recordsDisplayed = newRecordsDisplayed;
            newRecordsDisplayed = -1;
        }
        else if (origRecordsDisplayed > 0)
            buf.append("&-max=").append(origRecordsDisplayed);

        buf.append("&-find"); // trigger a find process of FileMaker

        return buf.toString();
    }

}

/*
 * Applet that builds the record-navigation panel from the values in FMControlData and turns
 * navigation clicks into page loads. init lays out a navigation area and labels for total records,
 * found count and sort state, or shows an error text when the parameters cannot be read. action
 * takes ACTION_EVENTs whose argument is a Point from the flip-book and slide-table areas. It
 * stores the requested record and page size in controlData and calls requestURL, which shows the
 * new URL in the browser and sets urlRequested. When the applet is started again after such a
 * request, start reloads the data and refreshes the navigation area and labels in place.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.Point;
import java.net.MalformedURLException;
import java.net.URL;

public class FMControlPanel extends Applet {
    FMNavigationArea navigationArea;
    /**
     * Both resources are built with a 640x480 size before init runs; FMFlipBook reads its
     * rectangles from flipBookResource.
     */
    FMFlipBookResource flipBookResource;
    FMSlideTableResource slideTableResource;
    Label totalFoundLabel, totalRecordLabel;
    Label label;
    AppletContext appletContext;
    FMControlData controlData;

    Color backgroundColor;
    int fontSize;
    int defaultFontSize = 10;
    String fontName;
    String defaultFontName = "Times";

    /**
     * Set only after a URL was built in requestURL and cleared by start, so start refreshes only
     * after this applet asked for a new page, not on its first start.
     */
    public boolean urlRequested = false;
    /**
     * True sends the URL to the browser; false only prints it. FMFlipBook also uses this flag to
     * choose how it loads its images.
     */
    public boolean imageInSamePlace = true;
    public boolean debugFlag = false; // display of information of the performance

    public FMControlPanel() {
        backgroundColor = Color.white;
        flipBookResource = new FMFlipBookResource(new Dimension(640, 480));
        slideTableResource = new FMSlideTableResource(new Dimension(640, 480));
    }

    public void init() {
        setBackground(backgroundColor);

        appletContext = getAppletContext();
        controlData = new FMControlData(this);
        // FMControlData leaves ltotal null when parameters are missing; navigationArea then stays
        // null, which start checks.
        if (controlData.ltotal == null) {
            displayErrorMsg(1);    // cannot read applet parameter
            return;
        }

        if (controlData.fontName!= null)
            fontName = controlData.fontName;
        else {
            Font defaultFont = getFont();
            if (defaultFont != null && defaultFont.getName() != null)
                fontName = defaultFont.getName();
            else
                fontName = defaultFontName;
        }

        // Only sizes 8 to 12 are taken; a missing FONTSIZE (0) or an out-of-range value gives the
        // default 10.
        if (controlData.fontSize > 7 && controlData.fontSize < 13)
            fontSize = controlData.fontSize;
        else
            fontSize = defaultFontSize;

        GridBagLayout gb = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        setLayout(gb);

        // add Navigation Area
        gbc.anchor = GridBagConstraints.CENTER;
        // REMAINDER ends the row, so the navigation area and each label added below sit on rows of
        // their own.
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.gridheight = 7;
        navigationArea = new FMNavigationArea(this);
        navigationArea.setBackground(backgroundColor);
        gb.setConstraints(navigationArea, gbc);
        add(navigationArea);

        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridheight = 1;

        // add total record label
        totalRecordLabel = new Label(controlData.ltotal + " " + controlData.numRecord, Label.LEFT);
        totalRecordLabel.setBackground(backgroundColor);
        totalRecordLabel.setFont(new Font(fontName, Font.PLAIN, fontSize));
        gb.setConstraints(totalRecordLabel, gbc);
        add(totalRecordLabel);

        // add total found label
        if (controlData.curFound != controlData.numRecord) {
            totalFoundLabel = new Label(controlData.lfound + " " + controlData.curFound, Label.LEFT);
            totalFoundLabel.setBackground(backgroundColor);
            totalFoundLabel.setFont(new Font(fontName, Font.PLAIN, fontSize));
            gb.setConstraints(totalFoundLabel, gbc);
            add(totalFoundLabel);
        }

        // add sorted unsorted label
        if (controlData.sorted)
            label = new Label(controlData.lsorted, Label.LEFT);
        else
            label = new Label(controlData.lunsorted, Label.LEFT);

        label.setBackground(backgroundColor);
        label.setFont(new Font(fontName, Font.PLAIN, fontSize));
        gb.setConstraints(label, gbc);
        add(label);

        validate();
    }

    // build no-image control panel
    private void displayErrorMsg(int errorClass) {
        GridBagLayout gb = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();

        // Drops anything already added so the error text is the only content.
        removeAll();

        setLayout(gb);

        if (errorClass == 1) { // cannot get applet parameters
            gbc.anchor = GridBagConstraints.WEST;
            gbc.gridwidth = GridBagConstraints.REMAINDER;

            Label label1 = new Label("Can not read", Label.LEFT);
            gb.setConstraints(label1, gbc);
            add(label1);

            Label label2 = new Label("applet parameter.", Label.LEFT);
            gb.setConstraints(label2, gbc);
            add(label2);

            Label label3 = new Label("Disable Java in", Label.LEFT);
            gb.setConstraints(label3, gbc);
            add(label3);

            Label label4 = new Label("browser and", Label.LEFT);
            gb.setConstraints(label4, gbc);
            add(label4);

            Label label5 = new Label("restart.", Label.LEFT);
            gb.setConstraints(label5, gbc);
            add(label5);
        }

        validate();
    }

    // for control panel area revisit only
    public void start() {
        if (debugFlag) {
            debugOut("FMControlPanel::start(), count of components = " + countComponents());
            debugOut("FMControlPanel::start(), urlRequested = " + urlRequested);
        }

        // navigationArea is null when init failed, so there is nothing to refresh.
        if (navigationArea != null && urlRequested) {
            controlData.getData(); // retrieve changed data
            urlRequested = false;

            // getData clamps recordsDisplayed only when it is positive, so a negative DISPLAYED
            // reaches this test unchanged.
            boolean formView;
            // A negative DISPLAYED value means form view.
            if (controlData.recordsDisplayed >= 0)
                formView = false;
            else
                formView = true;
            navigationArea.updateData(formView);

			totalRecordLabel.setText(controlData.ltotal + " " + controlData.numRecord);

            if (controlData.curFound != controlData.numRecord) {
                if (totalFoundLabel == null) {
                    totalFoundLabel = new Label(controlData.lfound + " " + controlData.curFound, Label.LEFT);
                    totalFoundLabel.setBackground(backgroundColor);
                    totalFoundLabel.setFont(new Font(fontName, Font.PLAIN, fontSize));
                    GridBagConstraints gbc = new GridBagConstraints();
                    gbc.anchor = GridBagConstraints.WEST;
                    gbc.gridwidth = GridBagConstraints.REMAINDER;
                    gbc.insets.left = 4;
                    gbc.gridheight = 1;
                    ((GridBagLayout)getLayout()).setConstraints(totalFoundLabel, gbc);
                    // Index 2 puts the label after the navigation area and the total label and
                    // before the sort label, the same order init uses.
                    add(totalFoundLabel, 2);
                }
                else
                    totalFoundLabel.setText(controlData.lfound + " " + controlData.curFound);
            }
            else if(totalFoundLabel != null) {
                // Once the found set equals the total again the label is removed, matching what
                // init would show.
                remove(totalFoundLabel);
                totalFoundLabel = null;
            }

            if (controlData.sorted)
                label.setText(controlData.lsorted);
            else
                label.setText(controlData.lunsorted);

            validate();
        }
    }
    public void stop() {
        if (debugFlag) {
            debugOut("FMControlPanel::stop(), ");
        }
    }

    /**
     * First loads the image as a class resource and waits for it with a MediaTracker; if the
     * resource is missing or loading reports an error, it loads the file from the code base and
     * waits again. Returns null when a wait is interrupted.
     */
    public Image loadImage(String fileName) {
        try {
            Image image = null;
            int imageErrorFlag = 0;

            URL u = getClass().getResource(fileName);
            MediaTracker tr = new MediaTracker(this);
            if (u != null) {
                image = getImage(u);
                tr.addImage(image, 0);
                tr.waitForAll();
                imageErrorFlag = tr.isErrorAny() ? 1 : 0;
                tr.removeImage(image);
            }
            else
                imageErrorFlag = 1;

            if (imageErrorFlag == 1) { // continue using local files
                image = getImage(getCodeBase(), fileName);
                tr.addImage(image, 0);
                tr.waitForAll();
            }

            return image;
        }
        catch (InterruptedException ie) {
            return null;
        }
    }

    public void destroy() {
        removeAll();
    }

    void requestURL() {
        URL url = null;

        // The request goes to the host and port of the page holding the applet, with the path and
        // query from requestURLString, which also applies the pending record and size.
        URL documentURL = getDocumentBase();

        try {
            // add request URL for FileMaker
             url = new URL("http", documentURL.getHost(), documentURL.getPort(), controlData.requestURLString());
        }
        catch (MalformedURLException e) {
            debugOut("Malformed Document: " + documentURL);
            debugOut("Malformed Request: " + controlData.requestURLString());
            debugOut("Malformed URL: " + url.toString());
        }

        if (url != null) {
            if (imageInSamePlace)
                appletContext.showDocument(url);
            else
                // for testing
                debugOut("URL: " + url);

            // Marks that the next start must reload the data for the new page.
            urlRequested = true;
        }
    }

    public boolean action(Event evt, Object whatAction) {
        if (evt.target instanceof FMFlipBookArea) {
            if (evt.id == Event.ACTION_EVENT) {
                Point p = (Point) evt.arg;
                // The flip book sends the chosen record in p.x; the page size is left as it is.
                controlData.newCurRecord = p.x;

                requestURL();
            }
        }
        else if (evt.target instanceof FMSlideTableArea) {
            if (evt.id == Event.ACTION_EVENT) {
                Point p = (Point) evt.arg;
		// A non-positive coordinate leaves that pending value at -1, so requestURLString falls
		// back to the current record or the original size.
		if (p.x > 0) controlData.newCurRecord = p.x;
		if (p.y > 0) controlData.newRecordsDisplayed = p.y;
                requestURL();
            }
        }

        // Returning true marks every action as handled, including ones from other targets.
        return true;
    }

    public void debugOut(String s) {
        System.out.println(s);
    }

    public String[][] getParameterInfo() {
        return controlData.paramInfo;
    }

}

/*
 * Shows FMControlPanel in a Frame through PanelHost and checks what start() puts on screen. A page
 * size in DISPLAYED gives the table view and -1 gives the form view; a missing label parameter
 * gives a message instead of navigation. The tests also cover the font size and how a restart
 * after a request refreshes the field, the count labels and the view. Each test keeps its host in
 * a field so that close() can dispose of the frame afterwards.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.awt.Label;
import org.junit.After;
import org.junit.Test;

public class FMControlPanelTest {
    PanelHost host;

    @After
    public void close() throws Exception {
        if (host != null)
            host.close();
    }

    /**
     * Casts without a check, so the index must name a Label in the panel's current layout.
     */
    String label(int i) {
        return ((Label) host.panel.getComponent(i)).getText();
    }

    @Test
    public void tableViewStartShowsThePageAndTheCounts() throws Exception {
        // Record 11 with 10 displayed is expected to read as the range 11-20.
        host = new PanelHost("CURRECORD", "11", "DISPLAYED", "10", "CURFOUND", "40", "NUMRECORD", "60").show();

        assertNotNull(host.panel.navigationArea.slideTableArea);
        assertNull(host.panel.navigationArea.flipBookArea);
        assertEquals("11-20", host.panel.navigationArea.slideTableArea.showRecordNum.getText());
        assertEquals("Total 60", label(1));
        assertEquals("Found 40", label(2));
        assertEquals("Unsorted", label(3));
    }

    @Test
    public void formViewStartShowsTheRecord() throws Exception {
        // DISPLAYED -1 selects the form view, whose field shows the single current record.
        host = new PanelHost("CURRECORD", "5", "DISPLAYED", "-1", "CURFOUND", "40", "NUMRECORD", "40").show();

        assertNotNull(host.panel.navigationArea.flipBookArea);
        assertNull(host.panel.navigationArea.slideTableArea);
        assertEquals("5", host.panel.navigationArea.flipBookArea.curRecordNum.getText());
        assertEquals(3, host.panel.getComponentCount());
    }

    @Test
    public void missingParametersShowTheMessageAndNoNavigation() throws Exception {
        host = new PanelHost("CURRECORD", "1", "DISPLAYED", "10", "CURFOUND", "40", "NUMRECORD", "60");
        // The label is removed after construction, because the constructor puts every label
        // parameter in.
        host.params.remove("LTOTAL");
        host.show();

        assertNull(host.panel.navigationArea);
        assertEquals("Can not read", label(0));
        assertEquals("applet parameter.", label(1));
    }

    @Test
    public void fontSizeOutsideEightToTwelveFallsBackToTen() throws Exception {
        host = new PanelHost("CURRECORD", "1", "DISPLAYED", "10", "CURFOUND", "40", "NUMRECORD", "60", "FONTSIZE", "13").show();
        assertEquals(10, host.panel.totalRecordLabel.getFont().getSize());
        // The first frame is closed here, before the field is overwritten, because @After closes
        // only the last host.
        host.close();

        host = new PanelHost("CURRECORD", "1", "DISPLAYED", "10", "CURFOUND", "40", "NUMRECORD", "60", "FONTSIZE", "8").show();
        assertEquals(8, host.panel.totalRecordLabel.getFont().getSize());
    }

    @Test
    public void revisitAfterARequestRefreshesTheFieldTheLabelsAndTheView() throws Exception {
        host = new PanelHost("CURRECORD", "11", "DISPLAYED", "10", "CURFOUND", "40", "NUMRECORD", "60").show();
        FMSlideTableArea area = host.panel.navigationArea.slideTableArea;

        // Without a request, start() keeps what it shows.
        host.revisit("CURRECORD", "31", "SORTED", "1");
        assertEquals("11-20", area.showRecordNum.getText());
        assertEquals("Unsorted", label(3));

        // A press below the slider requests the next page, and only after that request does the
        // following restart show the new values.
        host.click(area.slideTable, 20, area.slideTable.bottomButton.y + 3);
        host.revisit("CURRECORD", "21", "CURFOUND", "60", "SORTED", "1");
        assertEquals("21-30", area.showRecordNum.getText());
        assertEquals("Total 60", label(1));
        assertEquals("Sorted", label(2));
        assertEquals(3, host.panel.getComponentCount());

        host.click(area.slideTable, 20, area.slideTable.bottomButton.y + 3);
        // The second request is answered with the form view, so the restart must replace the slide
        // table area with a flip book area rather than add one beside it.
        host.revisit("CURRECORD", "4", "DISPLAYED", "-1", "CURFOUND", "12");
        FMFlipBookArea flipBookArea = host.panel.navigationArea.flipBookArea;
        assertNotNull(flipBookArea);
        assertEquals(flipBookArea, host.panel.navigationArea.getComponent(0));
        assertEquals(1, host.panel.navigationArea.getComponentCount());
        assertEquals("4", flipBookArea.curRecordNum.getText());
        assertEquals("Found 12", label(2));

        // The lower flip button requests record 5, and the answer brings the table view back at 10
        // per page; only 12 are found, so the range reads 5-12.
        host.click(flipBookArea.flipBook.lowerButton);
        host.revisit("CURRECORD", "5", "DISPLAYED", "10", "SORTED", "0");
        assertEquals("5-12", host.panel.navigationArea.slideTableArea.showRecordNum.getText());
        assertEquals(host.panel.navigationArea.slideTableArea, host.panel.navigationArea.getComponent(0));
        assertEquals("Unsorted", label(3));
    }
}

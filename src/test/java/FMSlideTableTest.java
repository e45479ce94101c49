/*
 * Drives the table view with Robot input for 40 records found, 60 in total and 10 per page, and
 * checks the list URL each action requests and the range field. The two click helpers press at the
 * middle column of the table, 3 pixels below the top of the bottom button and of the top button,
 * which the tests treat as next page and previous page. Each test shows a new panel, and close()
 * disposes of it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Test;

/** The table view: the slide table, the range field and the enter button. */
public class FMSlideTableTest {
    PanelHost host;
    FMSlideTableArea area;
    FMSlideTable table;

    void show(int curRecord) throws Exception {
        // CURRECORD is the first record shown; -skip in each URL is always that record less one.
        host = new PanelHost("CURRECORD", Integer.toString(curRecord), "DISPLAYED", "10", "CURFOUND", "40", "NUMRECORD", "60").show();
        area = host.panel.navigationArea.slideTableArea;
        table = area.slideTable;
    }

    @After
    public void close() throws Exception {
        if (host != null)
            host.close();
    }

    void clickBelowSlider() {
        host.click(table, table.table.x + table.table.width / 2, table.bottomButton.y + 3);
    }

    void clickAboveSlider() {
        host.click(table, table.table.x + table.table.width / 2, table.topButton.y + 3);
    }

    @Test
    public void buttonsRequestTheNextAndThePreviousPage() throws Exception {
        show(11);
        clickBelowSlider();
        // From 11-20 the next page is 21-30 (-skip=20), and the field updates before any restart.
        assertEquals("http://localhost:8080/list?city=Oslo&-skip=20&-max=10&-find", host.lastShown());
        assertEquals("21-30", area.showRecordNum.getText());

        clickAboveSlider();
        assertEquals("http://localhost:8080/list?city=Oslo&-skip=10&-max=10&-find", host.lastShown());
    }

    @Test
    public void draggingTheSliderRequestsTheRecordWhereItWasLetGo() throws Exception {
        show(1);
        // The 30 positions are the 40 found less the 10 per page; a move of 15 from record 1 lands
        // on record 16.
        int x = table.sliderOuter.x + table.sliderOuter.width / 2;
        int y = table.sliderOuter.y + table.sliderOuter.height / 2;
        // 26 pixels of travel for 30 positions: 13 pixels round to 15 positions.
        host.drag(table, x, y, y + 13);
        assertEquals("http://localhost:8080/list?city=Oslo&-skip=15&-max=10&-find", host.lastShown());
        assertEquals("16-25", area.showRecordNum.getText());
    }

    @Test
    public void aTypedRangeRequestsThatPage() throws Exception {
        show(11);
        host.type(area.showRecordNum, "21-30", true);
        assertEquals("http://localhost:8080/list?city=Oslo&-skip=20&-max=10&-find", host.lastShown());

        // 31-35 asks for 5 records, so -max follows the typed range rather than the page size.
        host.type(area.showRecordNum, "31-35", false);
        host.click(area.enterButton);
        assertEquals("http://localhost:8080/list?city=Oslo&-skip=30&-max=5&-find", host.lastShown());
    }

    @Test
    public void aReversedRangeIsSwappedAndValuesAreClampedToTheFoundSet() throws Exception {
        show(11);
        // 30-21 is read as 21-30; next, 35-50 is cut to the found set, giving 35-40 and -max=6.
        host.type(area.showRecordNum, "30-21", true);
        assertEquals("http://localhost:8080/list?city=Oslo&-skip=20&-max=10&-find", host.lastShown());

        host.type(area.showRecordNum, "35-50", true);
        assertEquals("http://localhost:8080/list?city=Oslo&-skip=34&-max=6&-find", host.lastShown());
        assertEquals("35-40", area.showRecordNum.getText());
    }

    @Test
    public void rejectedRangesRevertAndRequestNothing() throws Exception {
        show(11);
        // Text with no digits, a bare number, a range whose ends are equal and a range with
        // trailing text are each expected to restore 11-20.
        for (String typed : new String[] {"abc", "25", "5-5", "21-30x"}) {
            host.type(area.showRecordNum, typed, true);
            assertEquals(typed, "11-20", area.showRecordNum.getText());
        }
        // Checking the whole list, rather than only the last entry, proves that none of the four
        // tries made a request.
        assertEquals(0, host.shown.size());
    }

    @Test
    public void aPressAtTheFirstOrLastPageRequestsNothing() throws Exception {
        // At record 1 there is no previous page; record 31 starts the page 31-40, which ends the
        // found set, so there is no next page either.
        show(1);
        clickAboveSlider();
        assertNull(host.lastShown());
        // The first frame is closed before show() replaces the host, because @After closes only
        // the last one.
        host.close();

        show(31);
        clickBelowSlider();
        assertNull(host.lastShown());
    }

    @Test
    public void aButtonReleasedOffTheButtonRequestsNothing() throws Exception {
        show(11);
        // Pressing on the next-page button and releasing on the previous-page button is expected
        // to trigger neither.
        host.press(table, table.table.x + table.table.width / 2, table.bottomButton.y + 3);
        host.release(table, table.table.x + table.table.width / 2, table.topButton.y + 3);
        assertNull(host.lastShown());
        assertEquals("11-20", area.showRecordNum.getText());
    }

    @Test
    public void calcScrollAmountRoundsOnlyWhenThereAreMorePositionsThanPixels() throws Exception {
        show(1);
        // A table 40 pixels high; the slider is at least 14, so 26 pixels of travel.
        table.setSlide(1, 300, 1, 10);
        assertEquals(45, table.calcScrollAmount(4));    // 4*290/26 = 44.6
        assertEquals(-45, table.calcScrollAmount(-4));

        table.setSlide(1, 20, 1, 10);                   // a slider of 20 leaves 20 for 10 positions
        assertEquals(1, table.calcScrollAmount(3));     // 3*10/20 = 1.5, truncated

        table.setSlide(1, 10, 1, 10);                   // the slider fills the track
        // With no pixels of travel left, any move is expected to give 0.
        assertEquals(0, table.calcScrollAmount(5));
    }
}

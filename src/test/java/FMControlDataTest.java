/*
 * Checks the values FMControlData reads from the parameters of a PanelHost that is never shown on
 * screen, and the request URL it builds from them.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FMControlDataTest {
    static FMControlData data(String... nameValues) {
        FMControlPanel panel = new FMControlPanel();
        panel.setStub(new PanelHost("DISPLAYED", "10", "NUMRECORD", "60").set(nameValues));
        return new FMControlData(panel);
    }

    @Test
    public void getDataClampsTheRecordAndShrinksTheLastPage() {
        assertEquals(1, data("CURRECORD", "0", "CURFOUND", "40").curRecord);
        assertEquals(40, data("CURRECORD", "50", "CURFOUND", "40").curRecord);

        // A negative found count is expected to become 0 and to leave the record at 5, unclamped.
        FMControlData empty = data("CURRECORD", "5", "CURFOUND", "-3");
        assertEquals(0, empty.curFound);
        assertEquals(5, empty.curRecord);

        // Only records 35 to 40 remain, so the page is expected to shrink to 6 while the original
        // 10 is kept.
        FMControlData last = data("CURRECORD", "35", "CURFOUND", "40", "SORTED", "2");
        assertEquals(6, last.recordsDisplayed);
        assertEquals(10, last.origRecordsDisplayed);
        assertTrue(last.sorted);
    }

    @Test
    public void requestURLStringUsesAPendingValueOnce() {
        // The pending record 21 gives -skip=20; the pending 5 serves the first call only, and the
        // second call falls back to 10.
        FMControlData data = data("CURRECORD", "11", "CURFOUND", "40");
        data.newCurRecord = 21;
        data.newRecordsDisplayed = 5;
        assertEquals("/list?city=Oslo&-skip=20&-max=5&-find", data.requestURLString());
        assertEquals("/list?city=Oslo&-skip=20&-max=10&-find", data.requestURLString());
    }
}

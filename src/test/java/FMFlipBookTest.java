/*
 * Drives the form view with real mouse and key input and checks the URL each action asks the host
 * to show, together with the record field. BASE is /form?city=Oslo, so -skip is always the
 * requested record less one. Each test shows a new panel through show(), and close() disposes of
 * it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import org.junit.After;
import org.junit.Test;

/** The form view: the flip book, the record field and the enter button. */
public class FMFlipBookTest {
    PanelHost host;
    FMFlipBookArea area;
    FMFlipBook book;

    /**
     * DISPLAYED -1 selects the form view; the found count bounds the records the flip book can
     * reach.
     */
    void show(int curRecord, int curFound) throws Exception {
        host = new PanelHost("BASE", "/form?city=Oslo", "CURRECORD", Integer.toString(curRecord), "DISPLAYED", "-1",
                "CURFOUND", Integer.toString(curFound), "NUMRECORD", "60").show();
        area = host.panel.navigationArea.flipBookArea;
        book = area.flipBook;
    }

    @After
    public void close() throws Exception {
        if (host != null)
            host.close();
    }

    @Test
    public void flipButtonsRequestTheNextAndThePreviousRecord() throws Exception {
        show(5, 40);
        host.click(book.lowerButton);
        // From record 5 the lower button requests record 6 (-skip=5), and the field shows 6 before
        // any restart.
        assertEquals("http://localhost:8080/form?city=Oslo&-skip=5&-find", host.lastShown());
        assertEquals("6", area.curRecordNum.getText());

        host.click(book.upperButton);
        assertEquals("http://localhost:8080/form?city=Oslo&-skip=4&-find", host.lastShown());
    }

    @Test
    public void draggingTheMarkRequestsTheRecordWhereItWasLetGo() throws Exception {
        show(1, 21);
        // Grabs the mark at its centre so that the press lands on it.
        int x = book.curMark.x + book.curMark.width / 2;
        int y = book.curMark.y + book.curMark.height / 2;
        // 40 pixels of travel for 20 steps: 20 pixels are 10 steps.
        host.drag(book, x, y, y + 20);
        assertEquals("http://localhost:8080/form?city=Oslo&-skip=10&-find", host.lastShown());
        assertEquals("11", area.curRecordNum.getText());
    }

    @Test
    public void aTypedRecordNumberRequestsThatRecord() throws Exception {
        show(5, 40);
        // 12 followed by Enter requests record 12; 7 typed without Enter is submitted by the enter
        // button instead.
        host.type(area.curRecordNum, "12", true);
        assertEquals("http://localhost:8080/form?city=Oslo&-skip=11&-find", host.lastShown());

        host.type(area.curRecordNum, "7", false);
        host.click(area.enterButton);
        assertEquals("http://localhost:8080/form?city=Oslo&-skip=6&-find", host.lastShown());
    }

    @Test
    public void aNonNumericRecordRevertsAndAnOutOfRangeOneIsClamped() throws Exception {
        show(5, 40);
        // Non-numeric text restores 5 and requests nothing; 99 is clamped to the found count of
        // 40, giving -skip=39.
        host.type(area.curRecordNum, "abc", true);
        assertEquals("5", area.curRecordNum.getText());
        assertNull(host.lastShown());

        host.type(area.curRecordNum, "99", true);
        assertEquals("40", area.curRecordNum.getText());
        assertEquals("http://localhost:8080/form?city=Oslo&-skip=39&-find", host.lastShown());
    }

    @Test
    public void theValueStaysWithinTheFoundSet() throws Exception {
        show(1, 40);
        // At record 1 the upper button has no earlier record to go to, so nothing is shown.
        host.click(book.upperButton);
        assertNull(host.lastShown());

        // With a range of 1 to 10, a value of 15 is expected to become 10, and 0 to become 1.
        book.setScroll(1, 10, 15);
        assertEquals(10, book.scrollValue);
        book.setScroll(1, 10, 0);
        assertEquals(1, book.scrollValue);
    }

    @Test
    public void aFlipButtonReleasedOutsideItRequestsNothing() throws Exception {
        show(5, 40);
        // The press lands at the centre of the 32 by 24 button, and the release lands 60 pixels
        // down, off the button, which is expected to cancel the flip.
        host.press(book.lowerButton, 16, 12);
        host.release(book.lowerButton, 16, 60);
        assertNull(host.lastShown());
        assertEquals("5", area.curRecordNum.getText());
    }

    @Test
    public void aFlipButtonWhoseImageHasNotLoadedYetTakesTheImageSize() throws Exception {
        // Toolkit.createImage returns before the GIF is loaded, so the button's 32 by 24 size
        // cannot come from a loaded image here.
        Image image = Toolkit.getDefaultToolkit().createImage(FMFlipBook.class.getResource("bookTop.gif"));
        assertEquals(new Dimension(32, 24), new ImageButton(image, image).getSize());
    }

    @Test
    public void calcScrollAmountRoundsOnlyWhenThereAreMoreStepsThanPixels() throws Exception {
        // The 48 and 8 follow from FMFlipBookResource: two 24-pixel buttons make the track, and
        // the mark is a third of one.
        show(1, 40);
        // A track of 48 pixels and a mark of 8: 40 pixels of travel.
        book.setScroll(1, 200, 1);
        assertEquals(5, book.calcScrollAmount(1));      // 199/40 = 4.975
        assertEquals(-5, book.calcScrollAmount(-1));

        // Values 1 to 21 give 20 steps, fewer than the 40 pixels.
        book.setScroll(1, 21, 1);
        assertEquals(1, book.calcScrollAmount(3));      // 3*20/40 = 1.5, truncated
    }
}

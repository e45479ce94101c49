/*
 * A panel that draws a vertical scroll track between two image buttons for choosing a value in
 * [scrollLow, scrollHigh]. Clicking the upper or lower button steps the value by one; dragging the
 * mark turns mouse movement into value steps through calcScrollAmount. Each change goes through
 * scroll, which clamps the value and records prevScrollValue. updateDraw then moves the mark from
 * its previous to its new place, updates the end state of the buttons and, when flip is set, posts
 * an ACTION_EVENT with the panel as its argument. All positions come from the rectangles of the
 * controller's flipBookResource, and paint places the buttons on its first call only.
 */
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Rectangle;

class FMFlipBook extends Panel {
    Rectangle bookUpper, bookLower, bookMark, bookScroll;
    Rectangle curMark;
    FMFlipBookArea flipBookArea;
    /**
     * trackMouse is true from a mouseDown on the mark until mouseUp; flip marks a value change
     * that updateDraw must report with an event.
     */
    boolean trackMouse, flip;
    boolean imageLoaded, laidOut = false;
    public int scrollValue;
    /**
     * oldScrollValue is the value at the start of a click or drag; prevScrollValue is the value
     * before the last scroll call and is used to erase the old mark.
     */
    int scrollLow, scrollHigh, oldScrollValue, prevScrollValue;
    int startY, prevY;
    Color shadeColor;
    Image upperImage, lowerImage;
    ImageButton upperButton, lowerButton;

    public FMFlipBook(FMFlipBookArea flipBookArea) throws InterruptedException {
        this.flipBookArea = flipBookArea;

        Image upperDownImage = null;
        Image lowerDownImage = null;
        FMControlPanel controller = flipBookArea.controller;
	// imageInSamePlace chooses between loadImage, which waits for the images, and plain getImage
	// calls on relative paths.
	if (controller.imageInSamePlace) {
	    upperImage = controller.loadImage("bookTop.gif");
	    upperDownImage = controller.loadImage("bookTopP.gif");
	    lowerImage = controller.loadImage("bookBtm.gif");
	    lowerDownImage = controller.loadImage("bookBtmP.gif");
        }
	else { // for testing only
	    upperImage = controller.getImage(controller.getCodeBase(), "../resources/bookTop.gif");
	    upperDownImage = controller.getImage(controller.getCodeBase(), "../resources/bookTopP.gif");
	    lowerImage = controller.getImage(controller.getCodeBase(), "../resources/bookBtm.gif");
	    lowerDownImage = controller.getImage(controller.getCodeBase(), "../resources/bookBtmP.gif");
	}

        bookUpper = controller.flipBookResource.BookUpper;
        bookLower = controller.flipBookResource.BookLower;
        bookMark = controller.flipBookResource.BookMark;
	bookScroll = controller.flipBookResource.BookScroll;
        // A separate Rectangle, so moving the mark never changes the shared bookMark.
        curMark = new Rectangle(bookMark.x, bookMark.y, bookMark.width, bookMark.height);

        // The size spans from the upper book's left and top to the scroll track's right and the
        // lower book's bottom, plus 3 pixels for the shadow lines.
        resize(bookScroll.x + bookScroll.width - bookUpper.x + 3, bookLower.y + bookLower.height - bookUpper.y + 3);

        oldScrollValue = scrollValue = scrollHigh = scrollLow = 1;
        imageLoaded = false;
        flip = false;
        shadeColor = new Color(64, 64, 64);

        // With no layout manager, paint places the buttons itself through reshape.
        setLayout(null);

        upperButton = new ImageButton(upperImage, upperDownImage);
        upperButton.setBorderWidth(0);
        add(upperButton);

        lowerButton = new ImageButton(lowerImage, lowerDownImage);
        lowerButton.setBorderWidth(0);
        add(lowerButton);
    }

    // choose button type: IB_END_PAGE when the scroll value sits at this bound, else IB_MIDDLE_PAGE
    private int buttonType(int bound) {
        if (scrollValue == bound)
            return ImageButton.IB_END_PAGE;
        else
            return ImageButton.IB_MIDDLE_PAGE;
    }

    public boolean action(Event evt, Object arg) {
        if (evt.target instanceof ImageButton && evt.id == Event.ACTION_EVENT) {
            arg = evt.arg;
            // The button's event argument is compared by identity with the normal images: the
            // upper button steps down by one, the lower one up; flip is true only if clamping
            // still left a change.
            if (arg == upperImage)
                flip = scroll(-1);
            else if (arg == lowerImage)
                flip = scroll(1);

            if (flip)
                updateDraw();

            return true;
        }
        return false;
    }

    // Set the upper bound, lower bound and the current value.
    // It will force the current value into [lower bound, upper bound].
    public void setScroll(int bL, int bH, int bV) {
        // Example: setScroll(1, 50, 60) stores 50, which puts the lower button in its end state.
        scrollLow = bL;
        scrollHigh = bH;
        if (bV < scrollLow)
            scrollValue = scrollLow;
        else if (bV > scrollHigh)
            scrollValue = scrollHigh;
        else
            scrollValue = bV;

        // Each button is of type IB_END_PAGE while the value sits at its bound.
        upperButton.setType(buttonType(scrollLow));
        lowerButton.setType(buttonType(scrollHigh));
    }

    // Scroll to new value.
    boolean scrollTo(int newValue) {
        // Only changes the value: flip is not set and nothing is redrawn, so the caller must call
        // updateDraw.
        oldScrollValue = scrollValue;
        scroll(newValue - scrollValue);
        if (scrollValue == oldScrollValue)
            return false;
        else
            return true;
    }

    /**
     * Same clamping as scroll but without changing any state, to test whether a step of s would
     * move the value.
     */
    boolean validScroll(int s) {
        int oldValue = scrollValue;
        int newValue = scrollValue + s;
        if (newValue < scrollLow)
            newValue = scrollLow;
        else if (newValue > scrollHigh)
            newValue = scrollHigh;

        if (newValue == oldValue)
            return false;
        else
            return true;
    }

    boolean scroll(int s) {
        prevScrollValue = scrollValue;
        scrollValue += s;
        if (scrollValue < scrollLow)
            scrollValue = scrollLow;
        else if (scrollValue > scrollHigh)
            scrollValue = scrollHigh;

        if (scrollValue == prevScrollValue)
            return false;
        else
            return true;
    }

    public boolean mouseDown(Event evt, int x, int y) {
        oldScrollValue = scrollValue;
        // A drag starts only on the mark; a press elsewhere only records oldScrollValue.
        if (curMark.inside(x, y)) {
            prevY = y;
            startY = y;
            trackMouse = true;
        }

        return true;
    }

    // Calculate scroll amount according to the movement of mouse.
    int calcScrollAmount(int deltaY) {
        // Maps a pixel offset to a value offset over the mark's travel. When there are more values
        // than pixels the result rounds half away from zero, e.g. travel 100, range 250, deltaY 3
        // gives (750+50)/100 = 8; otherwise it truncates, e.g. range 50 gives 150/100 = 1. With
        // travel of 1 pixel or less the result is 0.
        int unitScrollLength = bookScroll.height - bookMark.height; // unit scroll length
        int totalScroll = scrollHigh - scrollLow;
        int result = 0;

        if (unitScrollLength > 1)
            if (totalScroll > unitScrollLength && deltaY != 0)
                if (deltaY > 0) // Carry
                    result = (deltaY * totalScroll + unitScrollLength / 2) / unitScrollLength;
                else
                    result = (deltaY * totalScroll - unitScrollLength / 2) / unitScrollLength;
            else    // No lose
                result = deltaY * totalScroll / unitScrollLength;

        return result;
    }

    public boolean mouseDrag(Event evt, int x, int y) {
        boolean scrolled = false;

        if (trackMouse) {
            // Clamping y to the track stops movement past its ends from adding further steps.
            if (y < bookScroll.y)
                y = bookScroll.y;
            else if (y > bookScroll.y + bookScroll.height)
                y = bookScroll.y + bookScroll.height;

            // Both offsets are measured from startY and then subtracted, so rounding does not pile
            // up: the steps of a drag add up to calcScrollAmount(y - startY), since an offset of 0
            // maps to 0.
            int deltaY = calcScrollAmount(y - startY) - calcScrollAmount(prevY - startY);
            prevY = y;
            scrolled = scroll(deltaY);
        }

        if (scrolled)
            updateDraw();

        return true;
    }

    public boolean mouseUp(Event evt, int x, int y) {
        if (trackMouse) {
            if (y < bookScroll.y)
                y = bookScroll.y;
            else if (y > bookScroll.y + bookScroll.height)
                y = bookScroll.y + bookScroll.height;

            int deltaY = calcScrollAmount(y - startY) - calcScrollAmount(prevY - startY);
            prevY = y;
            boolean scrolled = scroll(deltaY);

            // flip is decided only on release against the value at mouseDown, so a drag posts one
            // event at its end and none if it returns to its start value.
            flip = oldScrollValue != scrollValue;
            if (scrolled || flip)
                updateDraw();
        }
        trackMouse = false;
        return true;
    }

    // Redraw when the control changes.
    public void updateDraw() {
		// First redraw the Mark.
		if (scrollValue != prevScrollValue) {
			Graphics g = getGraphics();
			drawMark(g, scrollLow, scrollValue, scrollHigh);
			g.dispose();
		}

		// Then redraw the buttons.
        if ((scrollValue == scrollLow || prevScrollValue == scrollLow) && scrollValue != prevScrollValue) {
            upperButton.setType(buttonType(scrollLow));
            upperButton.repaint();
        }

        if ((scrollValue == scrollHigh || prevScrollValue == scrollHigh) && scrollValue != prevScrollValue) {
            lowerButton.setType(buttonType(scrollHigh));
            lowerButton.repaint();
        }

		// Finally, post event.
        if (flip) {
            // Clearing flip after posting keeps later redraws from posting the same change again.
            postEvent(new Event(this, Event.ACTION_EVENT, this));
            flip = false;
        }
    }

    /**
     * The mark top is proportional to the value, e.g. track height 100, mark 10, range 1 to 10 and
     * cur 5 gives 4*90/9 = 40 pixels down; cur equal to bH lands exactly at the bottom, and an
     * empty range keeps the mark at the top.
     */
    public void drawMark(Graphics g, int bL, int cur, int bH) {
        int curMarkTop;
        int oldMarkTop;

        curMarkTop = oldMarkTop = bookScroll.y;
        if (bH - bL > 0) {
            if (cur == bH)
                curMarkTop += bookScroll.height - bookMark.height ;
            else
                curMarkTop += (cur - bL) * (bookScroll.height - bookMark.height ) / (bH - bL);

            // The old position comes from prevScrollValue, and the erase below covers 2 extra
            // pixels so the mark's shadow lines are cleared too.
            if (prevScrollValue == bH)
                oldMarkTop += bookScroll.height - bookMark.height;
            else
                oldMarkTop += (prevScrollValue - bL) * (bookScroll.height - bookMark.height) / (bH - bL);
        }

        curMark = new Rectangle(bookMark.x, curMarkTop, bookMark.width, bookMark.height);

        Color bkColor = getBackground();
        Color foreColor = getForeground();

        g.setColor(bkColor);
        g.fillRect(bookMark.x, oldMarkTop, bookMark.width + 2, bookMark.height + 2);
        g.setColor(Color.gray);
        g.fillRect(curMark.x, curMark.y, curMark.width - 1, curMark.height - 1);

        g.setColor(shadeColor);
        g.drawLine(bookUpper.x + bookUpper.width, bookUpper.y + 1, bookUpper.x + bookUpper.width, bookUpper.y + bookUpper.height);
        g.drawLine(bookLower.x + bookLower.width, bookLower.y + 1, bookLower.x + bookLower.width, bookLower.y + bookLower.height);
        g.drawLine(curMark.x + curMark.width, curMark.y + 1, curMark.x + curMark.width, curMark.y + curMark.height - 1);
        g.drawLine(curMark.x + 1, curMark.y + curMark.height, curMark.x + curMark.width, curMark.y + curMark.height);

        g.setColor(Color.white);
        g.drawLine(curMark.x + 1, curMark.y + 1, curMark.x + 1, curMark.y + curMark.height - 2);
        g.drawLine(curMark.x + 1, curMark.y + 1, curMark.x + curMark.width - 2, curMark.y + 1);

        g.setColor(foreColor);
        g.drawRect(curMark.x, curMark.y, curMark.width - 1, curMark.height - 1);
    }

    public void paint(Graphics g) {
        // laidOut keeps the buttons from being reshaped on later paints; their sizes are taken
        // from the images at the first paint.
        if (!laidOut) {
            Insets in = insets();
            upperButton.reshape(in.left + bookUpper.x, in.top + bookUpper.y, upperImage.getWidth(this), upperImage.getHeight(this));
            lowerButton.reshape(in.left + bookLower.x, in.top + bookLower.y, lowerImage.getWidth(this), lowerImage.getHeight(this));
            laidOut = true;
        }

		// Draw the shadow in the bottom of "BookLower".
        if (bookLower != null) {
            Color oldColor = getForeground();
            g.setColor(shadeColor);
            g.drawLine(bookLower.x + 1, bookLower.y + bookLower.height, bookLower.x + bookLower.width - 1, bookLower.y + bookLower.height);
            g.setColor(oldColor);
        }

        // Each paint draws the mark again because a full repaint clears it.
        drawMark(g, scrollLow, scrollValue, scrollHigh);
    }
}

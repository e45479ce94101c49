/*
 * Draws a vertical scroller shaped like a small grid: a slider block whose height shows how many
 * of the rows from scrollLow to scrollHigh are visible, with arrow buttons above and below.
 * Geometry comes from the rectangles in the controller's slideTableResource, and the owner sets
 * the range with setSlide and moves it with slideTo. Mouse handlers change scrollValue through
 * scroll(), then call updateDraw, which picks a small region to repaint and, after a release that
 * changed the value, posts an ACTION_EVENT. update() moves the slider rectangles to match
 * scrollValue and redraws, through an offscreen image while the slider is dragged.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

//this class creates a mini-table (a canvas) with a slider and up/down buttons
class FMSlideTable extends Canvas {
    // scrollValue is the value of the row/record at the top of the displayable area
    public int scrollValue;
    /**
     * Number of rows shown at once; it sets the slider's height and is the step for one button
     * click.
     */
    public int scrollSize;
    /**
     * scrollLow and scrollHigh are the inclusive row range; prevScrollValue holds the value before
     * the last scroll() call, while oldScrollValue and oldScrollSize hold the values at the start
     * of a press or slideTo, which updateDraw compares against.
     */
    int scrollLow, scrollHigh, prevScrollValue, oldScrollValue, oldScrollSize;
    /**
     * startY is the pointer y at the slider press and prevY the last y already turned into
     * scrolling; both are canvas coordinates.
     */
    int startY, prevY; //for keeping track of sliding

    //identifies the part of the table a mouse press/release happened on
    final static int cTABLEUPPER    = 1;
    final static int cTABLELOWER    = 2;
    final static int cTABLESLIDER   = 3;
    final static int cNONE          = 4;
    /**
     * whichDown is the part hit on press (cNONE when a button press could not scroll); whichUp is
     * set on release and tells updateDraw and drawTable which region to redraw.
     */
    int whichDown, whichUp;
    
    /**
     * table is the grid area between the buttons; sliderOuter and sliderInner are the slider's
     * frame and its white face; offScreenCut is the canvas region redrawn through a buffer during
     * a drag.
     */
    Rectangle table, sliderInner, sliderOuter, topButton, bottomButton, 
              offScreenCut;
    /**
     * cellHeight also sets the slider's minimum height in adjustSliderHeight.
     */
    int numCol, numRow, cellHeight, cellWidth;
    FMSlideTableArea slideTableArea;
    /**
     * trackMouse is true from a press on the slider or a button until release; drawPressedUpper
     * and drawPressedLower make drawTable and drawButton draw that button sunken; slide asks
     * updateDraw to post an ACTION_EVENT.
     */
    boolean drawAll, trackMouse, slide, drawPressedUpper, drawPressedLower;

    /**
     * Takes layout numbers from the controller's resource and sizes the canvas; scroll values
     * start at 1 until setSlide supplies the real range.
     */
    public FMSlideTable(FMSlideTableArea slideTableArea) { 
        super();
      
        this.slideTableArea = slideTableArea;
        if (slideTableArea != null && slideTableArea.controller != null) {
            // These are shared references, not copies, so adjustSliderHeight and update() change
            // the resource's rectangles in place.
            table = slideTableArea.controller.slideTableResource.Table;
            sliderInner = slideTableArea.controller.slideTableResource.SliderInner;
            sliderOuter = slideTableArea.controller.slideTableResource.SliderOuter;
            topButton = slideTableArea.controller.slideTableResource.TopButton;
            bottomButton = slideTableArea.controller.slideTableResource.BottomButton;
            numRow = slideTableArea.controller.slideTableResource.numRow; 
            numCol = slideTableArea.controller.slideTableResource.numCol; 
            cellWidth = slideTableArea.controller.slideTableResource.cellWidth;
            cellHeight = slideTableArea.controller.slideTableResource.cellHeight;
            Rectangle totalArea = slideTableArea.controller.slideTableResource.TotalArea; //canvas is resized to this
            // The extra 3 pixels leave room for lines drawn past the table's right and bottom
            // edges, such as the shadow at table.x + table.width + 1.
            resize(totalArea.width + 3, totalArea.height + 3);
        }
        // With low, high and size all 1 the range has a single position, so scroll() clamps every
        // value back to 1.
        oldScrollValue = scrollValue = scrollHigh = scrollLow = scrollSize = 1;

        // offScreenCut keeps the slider column's x and width from here on; updateDraw fills in its
        // y and height on each drag step. The +1 matches the width used when the slider area is
        // filled.
        offScreenCut = new Rectangle();
        if (sliderOuter != null) {
            offScreenCut.x = sliderOuter.x;
            offScreenCut.width = sliderOuter.width + 1;
        }
        whichDown = whichUp = cNONE;
        // drawAll is set to false within updateDraw() and set back to true at its end
        drawAll = true;
        trackMouse = false;
        drawPressedUpper = false;
        drawPressedLower = false;
        slide = false; //slide = don't send an ACTION_EVENT
    }

    /**
     * Sets the range and position without clamping or repainting; prevScrollValue and
     * oldScrollSize are reset so later comparisons start from these values.
     */
    public void setSlide(int scrollLow, int scrollHigh, int scrollValue, int scrollSize) {
        this.scrollLow = scrollLow;
        this.scrollHigh = scrollHigh;
        this.scrollValue = scrollValue;
        this.scrollSize = scrollSize;
        oldScrollSize = this.scrollSize;
        prevScrollValue = this.scrollValue;
        adjustSliderHeight();
    }

    /**
     * Scales the slider to the share of rows visible, with a floor of two cells plus both frame
     * margins. Example: table height 200, scrollSize 10, range 1..100 gives 200*10/100 = 20; with
     * cellHeight 12 and outer/inner heights 24/16 (margin 4) the floor is 32, so outer becomes 32
     * and inner 24.
     */
    void adjustSliderHeight( ) {
        int tableTotalHeight = table.height, 
            sliderHeight = (tableTotalHeight * scrollSize) / (scrollHigh - scrollLow + 1),
            sliderRectsDiff = (sliderOuter.height - sliderInner.height) / 2;
        sliderHeight = (sliderHeight  < (2 * (cellHeight + sliderRectsDiff))) ? (2 * (cellHeight + sliderRectsDiff)) : sliderHeight;
        sliderOuter.height = sliderHeight;
        sliderInner.height = sliderHeight - (2 * sliderRectsDiff);
    }

    /**
     * Moves to an absolute position and size and returns a bit mask: 1 if the position differs, 2
     * if the size differs, 0 if neither; moving from 5 to 8 at the same size returns 1. scrollSize
     * is stored before scroll() so the clamp uses the new size.
     */
    int slideTo(int pos, int size) {
        int retVal = 0;
        oldScrollValue = scrollValue;
        oldScrollSize = scrollSize;
        scrollSize = size;
        if (pos != oldScrollValue)
            retVal |= 1;
        if (size != oldScrollSize)
            retVal |= 2;
        if (retVal != 0) {
            // scroll() takes a relative amount and clamps it; nothing is repainted here, but
            // oldScrollValue and oldScrollSize let a later updateDraw see the change.
            scroll(pos - scrollValue);
            adjustSliderHeight();
        }

        return retVal;
    }

    //pre: amount != 0
    //amt is relative, so it is simulated, but not actually moved
    boolean validScroll(int amt) {
        // Uses the same clamp as scroll() but leaves scrollValue alone. The top position can reach
        // scrollHigh + 1 - scrollSize so a full page still ends on scrollHigh: range 1..100 with
        // size 10 stops at 91.
        int oldValue = scrollValue, newValue;
        newValue = oldValue + amt;
        if (newValue < scrollLow)
            newValue = scrollLow;
        else if (newValue > scrollHigh + 1 - scrollSize)
            newValue = scrollHigh + 1 - scrollSize;
        if (newValue == oldValue)
            return false;
        else
            return true;
    }

    //pre: amount != 0
    boolean scroll(int amount) {
        // prevScrollValue lets updateDraw tell whether a drag step really moved the slider.
        prevScrollValue = scrollValue;
        scrollValue += amount;
        // Clamped to the same bounds as validScroll; returns false when the clamp leaves the value
        // unchanged, e.g. paging up while already at scrollLow.
        if (scrollValue < scrollLow)
            scrollValue = scrollLow;
        else if (scrollValue > scrollHigh + 1 - scrollSize)
            scrollValue = scrollHigh + 1 - scrollSize;
        if (scrollValue == prevScrollValue)
            return false;
        else
            return true;
    }

    /**
     * Counts everything from the top of the up button down to just above the slider, so a click on
     * the empty table above the slider also pages up.
     */
    boolean insideTopButton(int x, int y) {
        if (table.x <= x && x <= table.x + table.width && 
        topButton.y <= y && y < sliderOuter.y)
            return true;
        else
            return false;
    }

    /**
     * Mirror of insideTopButton: from just below the slider down to the bottom of the down button.
     */
    boolean insideBottomButton(int x, int y) {
        if (table.x <= x && x <= table.x + table.width && 
        y <= bottomButton.y + bottomButton.height && 
        y > sliderOuter.y + sliderOuter.height)
            return true;
        else
            return false;
    }
  
    /**
     * The slider is tested first, so it wins over the button areas. A button press only checks
     * with validScroll whether a page move is possible; the move itself happens on release. At a
     * limit whichDown stays cNONE, so the later drag and release neither scroll nor repaint.
     */
    public boolean mouseDown(Event evt, int x, int y) {
        boolean updateCall = false;
        whichDown = whichUp = cNONE;
        // Snapshot of the value at press time; updateDraw compares against it to decide whether a
        // release posts an ACTION_EVENT.
        oldScrollValue = scrollValue;
        if (sliderOuter.inside(x, y)) {
            whichDown = cTABLESLIDER;
            // Both start at the press point; drag amounts are measured from startY.
            prevY = startY = y;
            trackMouse = true;
        }
        else if (insideTopButton(x, y)) {
            updateCall = validScroll(-scrollSize);
            if (updateCall)
                whichDown = cTABLEUPPER;
            trackMouse = true;
            drawPressedUpper = true;
        }
        else if (insideBottomButton(x, y)) {
            updateCall = validScroll(scrollSize);
            if (updateCall)
                whichDown = cTABLELOWER;
            trackMouse = true;
            drawPressedLower = true;
        }
        // Update after the mouse down if need be.
        if (updateCall)
            updateDraw();
          
        return true;
    }

    /**
     * Turns a pointer offset from startY into a row offset by scaling slider travel (table height
     * minus slider height) to the number of positions after the first. Example: travel 168 and 90
     * positions, an offset of 50 gives 4500/168 = 26 by truncation. Only when positions outnumber
     * pixels is it rounded half away from zero: 900 positions and offset 2 give (1800+84)/168 = 11
     * instead of 10. No travel room gives 0.
     */
    int calcScrollAmount(int mouseMovedAmt) {
        int totalHeight = table.height - sliderOuter.height;
        int scrollAmount = scrollHigh + 1 - scrollSize - scrollLow;
        int result = 0;

        if (totalHeight > 0) {
            if ((scrollAmount > totalHeight) && (mouseMovedAmt != 0)) {
                if (mouseMovedAmt > 0) {
                    result = (mouseMovedAmt*(scrollAmount) + totalHeight/2) / totalHeight;
                }
                else {
                    result = (mouseMovedAmt*(scrollAmount) - totalHeight/2) / totalHeight;
                }
            }
            else {//default
                result = (mouseMovedAmt*(scrollAmount)) / totalHeight;
            }
        }

        return result;
    }

    public boolean mouseDrag(Event evt, int x, int y) {
        boolean updateCall = false;
        if (trackMouse) {
            if (whichDown == cTABLESLIDER) {
                // Clamping to the table keeps the pointer's reach within the slider's travel.
                if (y < table.y) {
                    y = table.y;
                } 
                else if (y > table.y + table.height) {
                    y = table.y + table.height;
                }
                // Each step scrolls by the difference of two offsets both taken from startY, so
                // truncation error does not build up over many small moves. Example: startY 100,
                // prevY 150, y 160 with travel 168 and 90 positions gives 5400/168 - 4500/168 = 32
                // - 26 = 6 rows.
                int scrollAmount = calcScrollAmount(y-startY) - calcScrollAmount(prevY-startY); 
                prevY = y;
                updateCall = scroll(scrollAmount);               
            }
            else if (whichDown == cTABLEUPPER) {
                // While a button is held, moving off it and back toggles its sunken look; nothing
                // scrolls until release.
                boolean insideButton = insideTopButton(x, y);
                if (drawPressedUpper != insideButton) {
                    drawPressedUpper = !drawPressedUpper;   //draw pressed down 
                    updateCall = true;
                }
            }
            else if (whichDown == cTABLELOWER) {
                boolean insideButton = insideBottomButton(x, y);
                if (drawPressedLower != insideButton) {
                    drawPressedLower = !drawPressedLower;   //draw pressed down 
                    updateCall = true;
                }
            }
        }
    
        // Update only after the mouse drag if necessary
        if (updateCall)
            updateDraw();

        return true;
    }

    public boolean mouseUp(Event evt, int x, int y) {
        // A slider drag counts as released on the slider wherever the pointer is; otherwise
        // whichUp records which button area, if any, is under the pointer.
        if (whichDown == cTABLESLIDER)
            whichUp = cTABLESLIDER;
        else if (insideTopButton(x, y))
            whichUp = cTABLEUPPER;
        else if (insideBottomButton(x, y))
            whichUp = cTABLELOWER;

        trackMouse = false;
        drawPressedUpper = false;
        drawPressedLower = false;
        
        if (whichDown == cTABLESLIDER) {
            if (y < table.y) {
                y = table.y;
            } 
            else if (y > table.y + table.height) {
                y = table.y + table.height;
            }
            int scrollAmount = calcScrollAmount(y-startY) - calcScrollAmount(prevY-startY); 
            prevY = y;
            // updateDraw posts the event only if scrollValue now differs from its value at
            // mouseDown.
            slide = true;   //slide = generate an ACTION_EVENT
            scroll(scrollAmount);
            // With whichDown cleared, updateDraw skips its drag repaint and, when the value
            // changed since the press, repaints the whole column.
            whichDown = cNONE;
            updateDraw();
        }
        else if (whichDown == cTABLEUPPER || whichDown == cTABLELOWER) {
            // The page move happens only if the release is over the same button that was pressed.
            if (whichUp == whichDown) {
                whichDown = cNONE;
                slide = true;   //slide = generate an ACTION_EVENT
                if (whichUp == cTABLEUPPER) 
                    scroll(-scrollSize);
                else if (whichUp == cTABLELOWER)
                    scroll(scrollSize);
            }
            else {
                // Released elsewhere: whichUp takes the pressed button so updateDraw still
                // repaints that region, now drawn unpressed.
                whichUp = whichDown;
                whichDown = cNONE;
            }
            updateDraw();
        }
        return true;
    }

    //only FMSlideTable knows about firing an ACTION_EVENT
    public void updateDraw() {
        //repaint only the region affected by the pressed part of the table
        drawAll = false;
        // diff catches changes made by slideTo or since mouseDown.
        boolean diff = (oldScrollValue != scrollValue) || (oldScrollSize != scrollSize);
        // sliderOuter still holds the old position here, since update() moves it, so this span
        // from the up button's top to 3 pixels past the old slider bottom covers both the pressed
        // area and the slider's new place after a page up.
        if (whichUp == cTABLEUPPER || whichDown == cTABLEUPPER) {
            super.repaint(sliderOuter.x, topButton.y,
                            sliderOuter.width + 1, sliderOuter.y + sliderOuter.height + 3 - topButton.y);
        }
        else if (whichUp == cTABLELOWER || whichDown == cTABLELOWER) {
            // Lower region: from the old slider top to the bottom of the down button.
            super.repaint(sliderOuter.x, sliderOuter.y, sliderOuter.width + 1,
                            bottomButton.y + bottomButton.height - sliderOuter.y);
        }
        else if (whichDown == cTABLESLIDER && (prevScrollValue != scrollValue)) {
            // sliderOuter is still at the old y, so comparing it to calcSliderOuterY gives the
            // span to redraw. Example: slider height 32 at y 50; new y 40 gives y 40, height
            // 50+32+3-40 = 45; new y 60 gives y 50, height 60-50+32+3 = 45.
            int yOfSliderOuter = calcSliderOuterY(), height = 0;
            // Need to draw the union of the new and old sliderOuters.
            if (yOfSliderOuter < sliderOuter.y) {
                height = sliderOuter.y + sliderOuter.height + 3 - yOfSliderOuter;
            }
            else if (yOfSliderOuter > sliderOuter.y) {
                height = yOfSliderOuter - sliderOuter.y + sliderOuter.height + 3;
                yOfSliderOuter = sliderOuter.y;
            }
            if (height > 0) { //for speed, only call repaint, when sliderOuter Rectangle has actually moved
                offScreenCut.y = yOfSliderOuter;
                offScreenCut.height = height;
                super.repaint(offScreenCut.x, offScreenCut.y, offScreenCut.width, offScreenCut.height); 
            }
        }
        else if (diff) {
            // Fallback after slideTo or a slider release: the whole column from just above the up
            // button to the bottom of the down button.
            super.repaint(sliderOuter.x, topButton.y - 1,
                            sliderOuter.width + 1, bottomButton.y + bottomButton.height - topButton.y + 2);
        }

        drawAll = true;
        // Posts at most one ACTION_EVENT per call and only when the value changed from
        // oldScrollValue; slide is false afterwards either way.
        if (slide) {
            slide = scrollValue != oldScrollValue;
            if (slide) {
                postEvent(new Event(this, Event.ACTION_EVENT, this));
                slide = false;
            }
        }
    }
    
    //given the rectangles table, sliderOuter, scrollHigh, scrollLow, scrollSize
    //and scrollValue, finds what the y value of sliderOuter is
    int calcSliderOuterY() {
        // Maps scrollValue linearly from scrollLow..scrollHigh+1-scrollSize onto slider travel.
        // Example: value 46, low 1, 90 positions after the first and travel 168 give table.y +
        // 45*168/90 = table.y + 84. With no positions to move through, the slider stays at
        // table.y; the cap keeps it inside the table.
        int y = table.y;
        int maxYofOuterRect = table.y + table.height - sliderOuter.height;
        if ((scrollHigh + 1 - scrollSize - scrollLow) > 0) {
            y += ((scrollValue - scrollLow) * (table.height - sliderOuter.height))/
                    (scrollHigh + 1 - scrollSize - scrollLow);
        }
        if (y > maxYofOuterRect) {
            y =  maxYofOuterRect;
        }

        return y;
    }

    //graphics, yOffset, (same rectangles as defined as class members)
    void drawSlider(Graphics g, int yOffSet, Rectangle table, Rectangle sliderOuter,
                    Rectangle sliderInner) {
        // Draws with the rectangles passed in, so it works both on the canvas and on the
        // translated copies used for the offscreen buffer.
        int tiltInc = 2, lineLength = 3;
        Point start, stop;
        int xP[] = new int[9];  //creates a polygon shape for the outer slider
        int yP[] = new int[9];
        // Nine points trace an octagon with corners cut by tiltInc; the last repeats the first to
        // close it.
        xP[0] = sliderOuter.x;                    
        yP[0] = sliderOuter.y+tiltInc;
        xP[1] = sliderOuter.x+tiltInc;  
        yP[1] = sliderOuter.y;
        xP[2] = sliderOuter.x+sliderOuter.width-2-tiltInc;              
        yP[2] = sliderOuter.y;
        xP[3] = sliderOuter.x+sliderOuter.width-2;    
        yP[3] = sliderOuter.y+tiltInc;
        xP[4] = sliderOuter.x+sliderOuter.width-2;    
        yP[4] = sliderOuter.y+sliderOuter.height-tiltInc;
        xP[5] = sliderOuter.x+sliderOuter.width-2-tiltInc;                
        yP[5] = sliderOuter.y+sliderOuter.height;
        xP[6] = sliderOuter.x+tiltInc;                               
        yP[6] = sliderOuter.y+sliderOuter.height;
        xP[7] = sliderOuter.x;                           
        yP[7] = sliderOuter.y+sliderOuter.height-tiltInc;
        xP[8] = sliderOuter.x;                               
        yP[8] = sliderOuter.y+tiltInc;

        Color bg = getBackground();
        Color fg = getForeground();
        g.setColor(bg);
        // Clearing the slider's box first removes leftovers outside the cut corners.
        g.fillRect(sliderOuter.x, sliderOuter.y, sliderOuter.width+1, sliderOuter.height+2);
        g.setColor(Color.lightGray);
        g.fillPolygon(xP, yP, xP.length);//sliderOuter
        g.setColor(Color.white);
        g.fillRect(sliderInner.x, sliderInner.y, sliderInner.width, sliderInner.height);
        g.setColor(Color.gray); 
        //the following loops draw the table's cell lines inside sliderInner
        for (int c = 1; c < numCol; c++)
            g.drawLine(sliderInner.x + (c * cellWidth), sliderInner.y,  
                        sliderInner.x + (c * cellWidth), sliderInner.y + sliderInner.height-1); 
        // Row lines are placed from table.y, not the slider's y, so the lines inside the slider
        // match the table's rows beneath it and stay put as the slider moves over them.
        for (int r = 1; r < numRow; r++) {
            int pos = table.y + r * cellHeight;
            if (sliderInner.y < pos && pos < sliderInner.y + sliderInner.height)
                g.drawLine(sliderInner.x, pos,
                            sliderInner.x + sliderInner.width-1, pos);//horiz line in sliderInner
        }
        g.setColor(Color.blue);
        g.drawRect(sliderInner.x+1, sliderInner.y+1, sliderInner.width-2, sliderInner.height-2);
        g.setColor(fg);
        g.drawRect(sliderInner.x, sliderInner.y, sliderInner.width, sliderInner.height);
        g.drawPolygon(xP, yP, xP.length);
        g.setColor(Color.darkGray); //shading off the slider the top portion of the slider
        g.drawLine(xP[0], yP[0]-1, xP[1]-1, yP[1]);
        g.drawLine(xP[2]+1, yP[2], xP[3], yP[3]-1);
        g.drawLine(xP[6]-1, yP[6], xP[7], yP[7]+1);
        //constant white lines - 'dots' 
        start = new Point(sliderInner.x+sliderInner.width+2+1, 
                          sliderInner.y+(sliderInner.height/2) - lineLength);
        // Grip lines run from three pixels right of the face to five pixels inside the slider's
        // right edge, near the face's vertical middle; the outer pair is drawn only when it clears
        // the slider's top.
        stop = new Point(sliderOuter.x+sliderOuter.width-5, start.y);
        g.setColor(Color.white);
        g.drawLine(start.x, start.y, stop.x, start.y);
        g.drawLine(start.x, start.y+lineLength, stop.x, start.y+lineLength);
        if ((start.y - lineLength) > sliderOuter.y) {
            g.drawLine(start.x, start.y-lineLength, stop.x, start.y-lineLength);
            g.drawLine(start.x, start.y+2*lineLength, stop.x, start.y+2*lineLength);
        }
        //constant dark lines - 'dots'
        g.setColor(Color.darkGray);
        // Each dark line sits one pixel under a white one for a ridged look.
        start.y++;
        g.drawLine(start.x, start.y, stop.x, start.y);
        g.drawLine(start.x, start.y+lineLength, stop.x, start.y+lineLength);
        if ((start.y - lineLength) > sliderOuter.y) {
            g.drawLine(start.x, start.y-lineLength, stop.x, start.y-lineLength);
            g.drawLine(start.x, start.y+2*lineLength, stop.x, start.y+2*lineLength);
        }
        //shading off the slider the bottom portion of the slider
        int offSet = 1;
        // Bottom and lower-right shading is offset one pixel outward from the polygon.
        g.drawLine(xP[3]+offSet, yP[3]+offSet, xP[4]+offSet, yP[4]);
        g.drawLine(xP[4]+offSet, yP[4], xP[5], yP[5]+offSet);
        g.drawLine(xP[4]+offSet, yP[4]+offSet, xP[5]+offSet, yP[5]+offSet);
        g.drawLine(xP[5], yP[5]+offSet, xP[6]+offSet, yP[6]+offSet);
        g.setColor(fg); 
    }

    //graphics, (yOffSet), (same rectangles as defined as class members)
    //want to know table rectangle and the sliderOuter rectangle
    //this allows the table to get cleared on a progressive unpress of a "pressed down" 
    //topButton or lowerButton  
    void drawTable(Graphics g, int yOffSet, Rectangle table, Rectangle sliderOuter) {
        // table and sliderOuter may be buffer-translated copies, while topButton and bottomButton
        // are read only for their heights, which translation does not change. yOffSet is the
        // slider's y before update() moved it, in the same coordinates.
        Color bg = getBackground();
        Color fg = getForeground();
        boolean drawUpper = true, drawLower = true;
        // Up button held or just released: the button is filled gray, and the table above the
        // slider is gray while pressed, background otherwise.
        if (whichDown == cTABLEUPPER || whichUp == cTABLEUPPER) {
            int height;
            g.setColor(Color.gray); //for cool table look
            g.fillRect(table.x+1, table.y - topButton.height + 1,
                        table.width-1, topButton.height-1);
            //button in offset state
            if (!drawPressedUpper) {
                g.setColor(bg);//erase to backgound color
            }
            g.fillRect(table.x+1, table.y+1, table.width-1, sliderOuter.y - table.y - 1);
            if (drawPressedUpper) {
                g.setColor(bg); //we need to erase below button to give up button effect
            }
            // Erases the strip below the slider that it left when a page up moved it up: old y
            // minus new y, plus 2.
            height = yOffSet - sliderOuter.y + 2;
            g.fillRect(sliderOuter.x, sliderOuter.y+sliderOuter.height+1, sliderOuter.width+1, height);
        }
        else if (whichDown == cTABLELOWER || whichUp == cTABLELOWER) {
            int height;
            g.setColor(Color.gray); //for cool table look
            g.fillRect(table.x+1, table.y + table.height +1,
                        table.width-1, bottomButton.height-1);
            //button in offset state 
            if (!drawPressedLower) {
                g.setColor(bg);//erase to backgound color
            }
            // Down button case: the area below the slider is gray while pressed, background
            // otherwise.
            height = table.y + table.height - sliderOuter.y - sliderOuter.height;
            g.fillRect(table.x+1, sliderOuter.y+sliderOuter.height+1, table.width-1, height);
            if (drawPressedLower) {
                g.setColor(bg);//erase to backgound color
            }
            // Erases the place above the slider that it left when a page down moved it down.
            g.fillRect(sliderOuter.x, yOffSet-1, sliderOuter.width+1, sliderOuter.y - yOffSet + 1);
        }
        else if (whichDown == cTABLESLIDER && yOffSet != sliderOuter.y) {
            // Erase the offScreenCut.
            g.setColor(bg);
            // Only reached from update's buffered path, where g is the offscreen image, so its
            // whole area starts from background.
            g.fillRect(0, 0, offScreenCut.width, offScreenCut.height);
        }
        else {
            //general erase of both buttons and the table around sliderOuter
            g.setColor(Color.gray);
            g.fillRect(table.x+1, table.y - topButton.height + 1, 
                        table.width-1, topButton.height-1);
            g.fillRect(table.x+1, table.y + table.height + 1,
                        table.width-1, bottomButton.height-1); 
            // we also need to erase above and below the sliderOuter Rectangle
            g.setColor(bg);
            g.fillRect(sliderOuter.x, table.y+1, sliderOuter.width+1, sliderOuter.y - table.y - 1);
            g.fillRect(sliderOuter.x, sliderOuter.y+sliderOuter.height + 1,
                        sliderOuter.width+1, (table.y + table.height)-(sliderOuter.y+sliderOuter.height));
        }
        g.setColor(Color.darkGray); //draw cell divisions
        // Row lines are skipped where the slider covers them; column lines are drawn only above
        // and below it.
        for (int r = 1; r < numRow; r++) {
            if (((table.y + r * cellHeight) < sliderOuter.y) || 
            ((table.y + (r * cellHeight)) > sliderOuter.y + sliderOuter.height + 1))
                g.drawLine(table.x, table.y + (r * cellHeight), 
                            table.x + table.width, table.y + (r * cellHeight)); 
        }
        for (int c = 1; c < numCol; c++) {
            if (drawUpper) {
                // Want to make sure that i don't draw a vertical line in the button regions
                if (table.y <= sliderOuter.y - 1)
                    g.drawLine(table.x + (c * cellWidth), table.y, 
                        table.x + (c * cellWidth), sliderOuter.y - 1);
            }
            if (drawLower) {
                if (sliderOuter.y + sliderOuter.height + 1 <= table.y + table.height)
                    g.drawLine(table.x + (c * cellWidth), sliderOuter.y + sliderOuter.height + 1, 
                            table.x + (c * cellWidth), table.y + table.height);
            }
        }
    
        // Right-hand shadow and outline of the upper part, from the top of the up button to the
        // slider, then the up button itself.
        if (drawUpper) {
            g.drawLine(table.x+table.width+1, table.y - topButton.height + 1, 
                        table.x+table.width+1, sliderOuter.y - 1);
            //outline for entire "upper" section of table
            g.setColor(fg);
            int height = sliderOuter.y - (table.y - topButton.height);
            g.drawRect(table.x, table.y - topButton.height, table.width, height);
            g.drawLine(table.x, table.y, table.x+table.width, table.y);
            drawButton(g, new Rectangle(table.x, table.y - topButton.height, 
                                        table.width, topButton.height), true, false);
        }
        if (drawLower) {
            g.drawLine(table.x+table.width+1, sliderOuter.y+sliderOuter.height+1, 
                        table.x+table.width+1, table.y + table.height + topButton.height);  
            g.drawLine(table.x+1, table.y + table.height + topButton.height,
                        table.x+table.width+1, table.y + table.height + topButton.height);  
            //outline for entire "lower" section of table
            g.setColor(fg);
            int height = table.y+table.height+topButton.height - (sliderOuter.y+sliderOuter.height);
            g.drawRect(table.x, sliderOuter.y+sliderOuter.height, table.width, height);
            g.drawLine(table.x, table.y + table.height, table.x+table.width, table.y + table.height);
            drawButton(g, new Rectangle(table.x, table.y + table.height, table.width, bottomButton.height), false, false);
        }
    }

    //graphics, bounding rectangle, bool to make arrow point up, and shadowed bool
    void drawButton(Graphics g, Rectangle r, boolean arrowPointsUp, boolean shadowed) {
        int x = r.x+(r.width/2), yStart, height;
        yStart = arrowPointsUp ? r.y+2 : r.y+r.height-2;//arrow tip, two pixels inside the button
        height = -r.height+4;
        Color fg = getForeground();
        // A pressed button gets no highlight or drop shadow, so it looks flat.
        boolean pressed = (arrowPointsUp && drawPressedUpper) || (!arrowPointsUp && drawPressedLower);
        if (!pressed) {
            g.setColor(Color.darkGray);     //draw drop shadow on button
            g.drawLine(r.x+1, r.y+r.height-1, r.x+r.width-1, r.y+r.height-1);
            g.setColor(Color.white);        //draw tilt on button
            g.drawLine(r.x+1, r.y+1, r.x+r.width-1, r.y+1);     
            g.drawLine(r.x+1, r.y+1, r.x+1, r.y+r.height-1);
        }
        g.setColor(fg);
        // Draws r.height - 4 rows, each one pixel wider on both sides than the last; a 12-pixel
        // button gives 8 rows, the widest 15 pixels.
        for (int j = 0; j < -height; j++)   //draw the arrow inside the button
            if (arrowPointsUp)
                g.drawLine(x - j, yStart + j, x + j, yStart + j);
            else
                g.drawLine(x - j, yStart - j, x + j, yStart - j);
    }

    /**
     * This bypasses the default update(), which clears the canvas first. oldSliderY is passed on so
     * the draw methods can erase where the slider was.
     */
    public void update(Graphics g) {
        int oldSliderY = sliderOuter.y;

        // This is the only place the slider rectangles move; both shift by the same amount so the
        // face stays inside the frame.
        int newY = calcSliderOuterY();
        sliderInner.translate(0, newY - oldSliderY);
        sliderOuter.translate(0, newY - oldSliderY);
        // Only a drag that moved the slider goes through the buffer, whose place and size
        // updateDraw set in offScreenCut.
        if ((whichDown == cTABLESLIDER) && (oldSliderY != newY)) {
            //create offscreen cut
            Image bufferImage = createImage(offScreenCut.width, offScreenCut.height); 
            Graphics bufferGraphics =  bufferImage.getGraphics();

            // Copies are moved into buffer coordinates so the real rectangles keep their canvas
            // positions.
            Rectangle o_table = new Rectangle(table.x, table.y, table.width, table.height);
            Rectangle o_outer = new Rectangle(sliderOuter.x, sliderOuter.y, sliderOuter.width, sliderOuter.height);
            Rectangle o_inner = new Rectangle(sliderInner.x, sliderInner.y, sliderInner.width, sliderInner.height);
            o_table.translate(-offScreenCut.x, -offScreenCut.y);
            o_outer.translate(-offScreenCut.x, -offScreenCut.y);
            o_inner.translate(-offScreenCut.x, -offScreenCut.y);

            //draw into the offscreen cut
            drawTable(bufferGraphics, oldSliderY - offScreenCut.y, o_table, o_outer);  
            drawSlider(bufferGraphics, oldSliderY - offScreenCut.y, o_table, o_outer, o_inner);    
            bufferGraphics.dispose();

            // Draw the offscreen image
            g.drawImage(bufferImage, offScreenCut.x, offScreenCut.y, this);
        }
        else {
            drawTable(g, oldSliderY, table, sliderOuter);
            drawSlider(g, oldSliderY, table, sliderOuter, sliderInner);
        }
    }
  
    //for efficiency, sometimes paint() may be called for just a select portion of this Rectangle
    public void paint(Graphics g) {
        // Routes full repaints through update() so the slider position is applied and the canvas
        // is not cleared first.
        update(g);
    }
}

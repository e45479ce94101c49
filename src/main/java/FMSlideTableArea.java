import java.awt.Color;
import java.awt.Component;
import java.awt.Event;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.TextField;

/**
 * A control panel for the slide table.
 * Contains:
 * -# A slide table for looking at the found records
 * -# A button for hitting "enter".
 * -# An indicator of what page we're browsing (constantly updated while interacting with the slide table) that takes user input for entering a range of results to view.
 *
 * @see FMSlideTable
 */
class FMSlideTableArea extends Panel {
   FMControlPanel controller;
   FMSlideTable slideTable;
   ImageButton enterButton;
   TextField showRecordNum;

   /// Mask to indicate that the slide table's parameters changed
   static final int cSLIDETABLE = 0x0001;
   /// Mask to indicate that the text-box's parameters changed
   static final int cSHOWTEXT   = 0x0002;

   /** The text box width in characters. */
   static final int cTEXTWIDTH = 7;

   /** Initialize the slide table area.
    *@param controller An FMControlPanel primarily to get FMControlData (and because FMControlPanel is the parent for the components we're using.)
    */
   public FMSlideTableArea(FMControlPanel controller) throws InterruptedException {
      this.controller = controller;
      setBackground(controller.backgroundColor);
      Image upImage;
      Image downImage;
      if (controller.imageInSamePlace) {
         upImage = controller.loadImage("enterBtnU.gif");
         downImage = controller.loadImage("enterBtnD.gif");
      } else {
         upImage = controller.getImage(controller.getCodeBase(),"../resources/enterBtnU.gif");
         downImage = controller.getImage(controller.getCodeBase(),"../resources/enterBtnD.gif");
      }
      GridBagLayout g = new GridBagLayout();
      GridBagConstraints gc = new GridBagConstraints();
      setLayout(g);


      slideTable = new FMSlideTable(this);
      slideTable.setBackground(controller.backgroundColor);
      if (slideTable!=null && controller!=null && controller.controlData!=null) {
        slideTable.setSlide(1, controller.controlData.curFound, controller.controlData.curRecord, controller.controlData.recordsDisplayed);
      }
      gc.gridwidth = GridBagConstraints.REMAINDER;
      gc.gridheight = 5;
      gc.insets.left = 9;
      gc.insets.bottom = 4;
      g.setConstraints(slideTable,gc);
      add(slideTable);

      Component compText = new Label(controller.controlData.lrange,Label.LEFT);
      compText.setBackground(controller.backgroundColor);
      compText.setFont(new Font(controller.fontName,Font.PLAIN,
            controller.fontSize));
      gc.anchor = GridBagConstraints.WEST;
      gc.gridwidth = GridBagConstraints.REMAINDER;
      gc.gridheight = 1;
      gc.insets.left = 0;
      gc.insets.bottom = 0;
      g.setConstraints(compText,gc);
      add(compText);
      showRecordNum = new TextField(cTEXTWIDTH);
      showRecordNum.setBackground(controller.backgroundColor);
      showRecordNum.setFont(new Font(
            controller.fontName,Font.PLAIN,
            controller.fontSize));
      // The field shows "first-last" with the last value clamped; scrollValue 11 and scrollSize 10
      // give "11-20", or "11-15" if scrollHigh is 15.
      showRecordNum.setText(slideTable.scrollValue + "-"
            + putInRange(slideTable.scrollValue+slideTable.scrollSize-1));
      gc.anchor = GridBagConstraints.WEST;
      gc.fill = GridBagConstraints.HORIZONTAL;
      gc.gridwidth = 2;
      gc.gridheight = 2;
      gc.insets.right = 4;
      g.setConstraints(showRecordNum,gc);
      add(showRecordNum);
      enterButton = new ImageButton(upImage, downImage);
      enterButton.setBackground(controller.backgroundColor);
      enterButton.setBorderWidth(2);
      enterButton.setBorderColor(Color.gray);
      gc.anchor = GridBagConstraints.EAST;
      gc.gridwidth = GridBagConstraints.REMAINDER;
      gc.insets.right = 0;
      g.setConstraints(enterButton,gc);
      add(enterButton);
      validate();
   }
   
   /** Ask the slide table to show the new data. To be called whenever you have a new found set. */
   public void updateData() {
      slideTable.setSlide(1, controller.controlData.curFound, controller.controlData.curRecord, controller.controlData.recordsDisplayed);
      showRecordNum.setText(slideTable.scrollValue + "-"
            + putInRange(slideTable.scrollValue+slideTable.scrollSize-1));
   }
           

   /** Update the display, the value and range, depending on the type of object. */
   public void updateDraw(int type) {
      int changed = 0;
      int sizeChanged = 0;
      // The type is compared with ==, not tested as a mask, so passing cSLIDETABLE|cSHOWTEXT
      // matches neither branch and posts nothing.
      if (type==cSLIDETABLE) {
        changed = cSLIDETABLE;
        showRecordNum.setText(slideTable.scrollValue + "-"
              + putInRange(slideTable.scrollValue+slideTable.scrollSize-1));

      } else if (type==cSHOWTEXT) {
         int t = 0;
         boolean tfGoodData=false;
         String s = showRecordNum.getText();
         // find the end of the first number and the start of the second one
         int start=-2, loc=-2;
         for (int i=0 ; i<s.length() ; i++) {
            if ((start==-2) && (Character.isDigit(s.charAt(i)))) {
               start = -1;
            } else if ((start==-1) && !(Character.isDigit(s.charAt(i)))) {
               start = i;
            } else if ((start>=0) && Character.isDigit(s.charAt(i))) {
               loc = i;
               break;
            }
         }
         // Input with only one number leaves loc at -2 and is rejected.
         if ((start>0) && (loc>0)){
            tfGoodData=true;
            try {
               // Everything before the separator is parsed, so "a5-9" or "-5-9" fails here and is
               // treated as bad data.
               start = Integer.parseInt(s.substring(0,start));
               // The rest of the text is parsed as a whole, so trailing characters such as
               // "11-20x" also fail.
               loc = Integer.parseInt(s.substring(loc));
            } catch (NumberFormatException e) {
               tfGoodData=false;
               System.err.println(e.getMessage());
            }
            if (tfGoodData) {
               start = putInRange(start);
               loc = putInRange(loc);
               // A reversed range like "20-11" is accepted and swapped to 11-20.
               if (start>loc) {
                  int temp = start;
                  start = loc;
                  loc = temp;
               }
               // After clamping, a range that collapses to a single value (for example "5-5") is
               // rejected.
               if (start<loc) {
                  tfGoodData = true;
               } else {
                  tfGoodData = false;
               }
            }
         }
         if (tfGoodData) {
           // The count is inclusive: 11-20 asks for 10 entries.
           if ((t = slideTable.slideTo(start,loc-start+1))!=0) {
               // Bit 0 of the result is reported as a new position; any nonzero result also
               // reports the size.
               if ((t & 1)!=0) {
                  changed = cSLIDETABLE;
               } 
               sizeChanged=1;
               slideTable.updateDraw();
           }
         }
         // The text is always rewritten from the table, so rejected input reverts to the current
         // range.
         showRecordNum.setText(slideTable.scrollValue + "-"
               + putInRange(slideTable.scrollValue+slideTable.scrollSize-1));
      }
      if ((changed!=0) || (sizeChanged!=0)) {
         // A -1 coordinate tells the receiver that part did not change. x carries the position and
         // y the size.
         Point p = new Point(-1,-1);
         if (changed!=0) {
            p.x = slideTable.scrollValue;
         } 
         if (sizeChanged!=0) {
            p.y = slideTable.scrollSize;
         }
         this.postEvent(new Event(this,Event.ACTION_EVENT, p));
      }
   }

   /** Layout can add space around the panel for its own reasons. */
   public Insets insets() {
      // Keeps a fixed 1-pixel margin on every side of the panel.
      return new Insets(1,1,1,1);
   }

   /** Return a number constrained to the acceptable range of values of this slide table. */
   int putInRange(int n) {
      // Clamps to the inclusive range [scrollLow, scrollHigh], assuming low is not above high.
      if (n < slideTable.scrollLow) {
         n = slideTable.scrollLow;
      } else if (n > slideTable.scrollHigh) {
         n = slideTable.scrollHigh; 
      }
      return n;
   }

   /** This handles all of the events of this slide table area, including the slide table, the button (we assume the button is the 'enter' button) and the text-field.*/
   public boolean action(Event e, Object o) {
      // Enter in the field and a press of the button both read and apply the typed range.
      if (e.target instanceof TextField) {
         updateDraw(cSHOWTEXT);
      } else if (e.target instanceof ImageButton) {
         updateDraw(cSHOWTEXT);
      } else if (!(e.target instanceof FMSlideTable) || (e.id != Event.ACTION_EVENT)) {
         return false;
      } else {
         updateDraw(cSLIDETABLE);
      }
      return true;
   }
}

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;

/** A tool class that handles the creation and placement of an image (generally with both up and down states) that acts as a button.
@param mouseIsDown is toggled when the button is depressed.
@param mouseIsIn is true if mouseEnter() and false if mouseExit() is called before the corresponding mouseUp() or mouseDown() calls.
*/
public class ImageButton extends Canvas {

   //references to the images we absolutely need to display
   protected Image upImage;
   protected Image downImage;

   //a default color for debugging
   public int darkness = 0xffafafaf;

   /** currently this should always be false */
   public boolean debugFlag = false;

   //the settings for the border
   /** in pixels */
   protected int borderWidth;
   /** the color that will represent the 3D border in highlight and shadow */
   protected Color borderColor;

   /**
   * The width of the image according to upImage.
   */
   protected int imageWidth;
   /**
   * The height of the image according to upImage.
   */
   protected int imageHeight;
   private boolean mouseIsDown = false;
   private boolean mouseIsIn = true;

   /** indicate that this is a generic button */
   public static final int IB_GENERIC = 0;
   /** indicate that this is the button that advances the page by the currently visible range of searches */
   public static final int IB_MIDDLE_PAGE = 1;
   /** indicate that this is the button that advances the page by the range of searches beyond the currently highlighted range of searches */
   public static final int IB_END_PAGE = IB_MIDDLE_PAGE+1;
   protected int type = IB_GENERIC;

   private boolean goodImageSize = false;

   public ImageButton(Image up, Image down)
      throws InterruptedException
   {

      upImage = up;
      downImage = down;

      // Waits until both images have loaded or failed, so their sizes are known.
      MediaTracker tracker = new MediaTracker(this);
      tracker.addImage(upImage, 0);
      tracker.addImage(downImage, 0);
      tracker.waitForAll();

      // If the image failed to load, these sizes are not positive. goodImageSize is then false
      // for the button's whole life, and plain rectangles are drawn instead.
      imageHeight = upImage.getHeight(this);
      imageWidth = upImage.getWidth(this);
      if ((imageHeight>0) && (imageWidth>0)) {
         goodImageSize = true;
      }
      // borderWidth is still 0 here, so the size is the image size until setBorderWidth is called.
      resize(imageWidth+2*borderWidth,imageHeight+2*borderWidth);
   }

   public void setType(int i){
      type=i;
   }

   /**
    * set the width of the border
    */
   public void setBorderWidth(int value) {
      borderWidth = value;
      // The border sits on all sides: a 20x20 image with width 2 gives a 24x24 button.
      resize(imageWidth+2*borderWidth,imageHeight+2*borderWidth);
   }

   /**
    * return borderWidth
    * @return a pixel width.
    */
   public int getBorderWidth() {
      return borderWidth;
   }
   public void setBorderColor(Color p) {
      borderColor = p;
   }
   public Color getBorderColor() {
      return borderColor;
   }

   public Dimension preferredSize () {
      return super.preferredSize();
   }
   public Dimension minimumSize () {
      return super.minimumSize();
   }

   public void paint(Graphics g) {
      super.paint(g);
      if (mouseIsDown && mouseIsIn) {
         //This is where the Images are converted from upImage to downImage

         if (goodImageSize) {
            g.drawImage(downImage,borderWidth,borderWidth,this);
         } else {/// Give a default invalid image.
            g.setColor(Color.gray);
            g.fillRect( borderWidth, borderWidth, imageWidth, imageHeight);
         }

         drawBorder(false);
      } else {
         //This is where the Images are converted from downImage to upImage

         if (goodImageSize) {
            g.drawImage(upImage,borderWidth,borderWidth,this);
         } else {
            g.setColor(Color.white);
            g.fillRect(borderWidth,borderWidth,imageWidth,imageHeight);
         }

         drawBorder(true);
      }
   }


   public boolean mouseDown (Event evt, int x, int y) {
      // IB_END_PAGE buttons never show the pressed state, but they still consume the press.
      if (type != IB_END_PAGE) {
         mouseIsDown = true;
         mouseIsIn = true;
         Graphics g = this.getGraphics();
         paint(g);
         g.dispose();
      }
      return true;
   }
   public boolean mouseEnter (Event evt, int x, int y)  {
      if (! mouseIsIn) {
         mouseIsIn = true;
         Graphics g = this.getGraphics();
         paint(g);
         g.dispose();
      }
      return true;
   }
   public boolean mouseExit  (Event evt, int x, int y) {
      if (mouseIsIn) {
         mouseIsIn = false;
         Graphics g = this.getGraphics();
         paint(g);
         g.dispose();
      }
      return true;
   }
   public boolean mouseDrag (Event evt, int x, int y)  {
      // Dragging across the edge switches between the pressed and raised look without releasing.
      if (mouseIsIn != inside(x,y)) {
         mouseIsIn = !mouseIsIn;
         Graphics g = this.getGraphics();
         paint(g);
         g.dispose();
      }
      return true;
   }

   /** Repaint the button and turn the release into an action event when it happens inside the button. */
   public boolean mouseUp   (Event evt, int x, int y) {
      // The flag is cleared before painting, so the raised image is drawn.
      mouseIsDown=false;
      if (inside(x,y)) {
        Graphics g = this.getGraphics();
        paint(g);
        g.dispose();
        // The release is rewritten as an ACTION_EVENT carrying upImage. Because action() here
        // returns false, the event passes on to the container.
        evt.id = Event.ACTION_EVENT;
        evt.arg = upImage;
        return action(evt,evt.arg);
      }
      // A release outside the button produces no action.
      return false;
   }

    public boolean action(Event evt, Object arg) {
      // Could subclass this feature specifically with its own function.
      return false;
    }

   private void drawBorder(boolean raised) {
      Graphics g;
      g = this.getGraphics();
      g.setColor(borderColor);
      // draw the whole thing before drawing the lit and shadow sides.
      int i=0, j=0;
      // draw3DRect covers width+1 by height+1 pixels, hence the -1. Each further ring is inset by
      // 1 and shrinks by 2.
      int width = this.getSize().width-1;
      int height = this.getSize().height-1;
      for (int r=0;  r<borderWidth; r++) {
         g.draw3DRect(i, j, width, height, raised);
         i++; j++; width -= 2; height -= 2;
      }

      // The extra light, dark and black edge lines are drawn only for borders wider than 2 pixels.
      if (borderWidth>2) {
         g.setColor(Color.lightGray);
         g.drawLine(i,j,i,j+height);
         g.drawLine(i,j,i+width,j);
         width=this.getSize().width;
         height=this.getSize().height;
         g.setColor(Color.darkGray);
         g.drawLine(0,0,width,0);
         g.drawLine(0,0,0,height);
         g.setColor(Color.black);
         g.drawLine(width,1,width,height);
         g.drawLine(1,height,width,height);
      }
      // IB_MIDDLE_PAGE draws a short middle line, and adds two full-length lines 2 pixels above
      // and below only when height exceeds 8.
      if (type==IB_MIDDLE_PAGE) {
         // Borders of up to 2 pixels were already taken off by the rings above.
         if (borderWidth>2) {
            width-=2*borderWidth; height-=2*borderWidth;
         }
         Point pt1 = new Point(borderWidth+width/4,borderWidth+height/2);
         Point pt2 = new Point(pt1.x+width/3,pt1.y);
         g.setColor(Color.black);
         g.drawLine(pt1.x,pt1.y,pt2.x-width/6,pt1.y);
         if (height>8) {
          g.drawLine(pt1.x,pt1.y-2,pt2.x,pt1.y-2);
          g.drawLine(pt1.x,pt1.y+2,pt2.x,pt1.y+2);
         }
      }
      g.dispose();
   }

   public synchronized boolean inside(int x, int y) {
      // The bounds are inclusive, so x equal to the width still counts as inside.
      if ((x>=0) && (x <= this.getSize().width) &&
         (y>=0) && (y <= this.getSize().height)) {
         return true;
      } else {
         return false;
      }
   }

  /** a bug tracing routine.
  * @param s The string which should be output to System.out
  */
   protected void debugOut(String s) {
         System.out.println(s);
   }
}

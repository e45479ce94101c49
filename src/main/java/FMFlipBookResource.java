import java.awt.Dimension;
import java.awt.Rectangle;

/** A resource file for the flip book. All of the metrics for the flip book are in here. */
class FMFlipBookResource {
   Rectangle BookUpper;
   Rectangle BookLower;
   Rectangle BookMark;
   Rectangle BookScroll;

   /** The buttons take the size of their images, bookTop.gif and bookBtm.gif, whatever the given area. */
   public FMFlipBookResource (Dimension area) {
      int buttonWidth = 32;
      int buttonHeight = 24;
      int scrollWidth = 10;

      // The lower button sits right under the upper one.
      BookUpper = new Rectangle(0,0,buttonWidth,buttonHeight);
      BookLower = new Rectangle(0,buttonHeight,buttonWidth,buttonHeight);
      // The track runs along both buttons, 2 pixels to their right to leave room for their
      // shadow lines.
      BookScroll = new Rectangle(buttonWidth+2,0,scrollWidth,2*buttonHeight);
      // The mark starts at the top of the track and moves down it.
      BookMark = new Rectangle(BookScroll.x,BookScroll.y,scrollWidth,buttonHeight/3);
   }
}

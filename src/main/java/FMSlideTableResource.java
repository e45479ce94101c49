import java.awt.Dimension;
import java.awt.Rectangle;

/** A resource file for the slide table. All of the metrics for the slide table are in here. */
class FMSlideTableResource {
   Rectangle TotalArea;
   Rectangle Table;
   Rectangle SliderInner;
   Rectangle SliderOuter;
   Rectangle TopButton;
   Rectangle BottomButton;
   int numCol;
   int numRow;
   int cellHeight;
   int cellWidth;

   /** Uses the larger layout when the given area is big enough, otherwise a smaller one with fewer rows and columns. */
   public FMSlideTableResource (Dimension area) {
      int sliderTab = 2;
      int fileWidth = 52+4;
      int fileHeight = 48+4; 

      // The large layout needs strictly more than 112x104 pixels, twice the 56x52 file size.
      if (area.width>2*fileWidth && area.height>2*fileHeight) {
         TotalArea = new Rectangle(0,0,fileWidth,fileHeight);
         numCol = 4;
         numRow = 8;
      } else {
         // The small layout is two thirds of the file size: 56-18=38 by 52-17=35.
         TotalArea = new Rectangle(0,0,fileWidth-fileWidth/3,fileHeight-fileHeight/3);
         numCol = 3;
         numRow = 6;
      }

      // Two extra rows and columns are reserved. The large layout gives cells of 56/6=9 by
      // 52/10=5; the small one gives 38/5=7 by 35/8=4.
      cellWidth = TotalArea.width/(numCol+2);
      cellHeight = TotalArea.height/(numRow+2);
      int cellHeight2 = cellHeight + 2;
      // The table sits below the top button, whose height is cellHeight+2.
      Table = new Rectangle(TotalArea.x+sliderTab+2,TotalArea.y+cellHeight2+1,
            numCol*cellWidth,numRow*cellHeight);
      SliderOuter = new Rectangle(TotalArea.x,Table.y,
            TotalArea.width-sliderTab,2*(cellHeight+sliderTab));
      SliderInner = new Rectangle(Table.x,Table.y+sliderTab,
            Table.width,2*cellHeight);
      TopButton = new Rectangle(Table.x,Table.y-cellHeight2,
            Table.width,cellHeight2);
      BottomButton = new Rectangle(Table.x,Table.y+Table.height,
            Table.width,cellHeight2);

      // The height is recomputed from the actual rows: large gives 8*5+2*7+3=57, small gives
      // 6*4+2*6+3=39.
      TotalArea.height = numRow*cellHeight+2*cellHeight2+3;
   }
}

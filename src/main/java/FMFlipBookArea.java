/*
 * Builds the form-view navigation panel, which pairs a flip book with a record label, a
 * record-number text field and an image enter button, and keeps the field and the flip book in
 * step. Typing a number and then pressing enter or the button clamps it to the flip book's
 * scrollLow..scrollHigh range and scrolls the flip book. Scrolling the flip book rewrites the
 * field instead. When the position changes, an ACTION_EVENT is posted that carries the new scroll
 * value as the x of a Point, and updateData re-reads curFound and curRecord from the controller's
 * controlData.
 */
import java.awt.Color;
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

//
// a class for layout of information
//
//
// This class is for all formview components
//
class FMFlipBookArea extends Panel {
	FMControlPanel controller;
	FMFlipBook flipBook;
	ImageButton enterButton;
	TextField curRecordNum;

	/**
	 * Codes passed to updateDraw: cFLIPBOOK copies the flip book's position into the field, and
	 * cTEXTFIELD scrolls the flip book to the field's number.
	 */
	static final int cFLIPBOOK = 1;
	static final int cTEXTFIELD = 2;
	static final int cTEXTWIDTH = 7;

	public FMFlipBookArea(FMControlPanel owner) throws InterruptedException {
		controller = owner;
		setBackground(controller.backgroundColor);

		//two pictures: button up and button down
		Image imageU, imageD;
		// imageInSamePlace picks controller.loadImage; otherwise both images are fetched relative
		// to the code base from a sibling resources directory.
		if (controller.imageInSamePlace) {
			imageU = controller.loadImage("enterBtnU.gif");
			imageD = controller.loadImage("enterBtnD.gif");
		} else {
			imageU = controller.getImage(
					controller.getCodeBase(), "../resources/enterBtnU.gif");
			imageD = controller.getImage(controller.getCodeBase(),
					"../resources/enterBtnD.gif");
		}

		GridBagLayout gridbagLayout = new GridBagLayout();
		GridBagConstraints gridbagConstraints = new GridBagConstraints();

		setLayout(gridbagLayout);

		flipBook = new FMFlipBook(this);
		flipBook
				.setBackground(owner.backgroundColor);
		if ((controller != null) && (controller.controlData != null)) {
			flipBook.setScroll(1, controller.controlData.curFound,
					controller.controlData.curRecord);
		}
		// One constraints object is reused for every component, so each later block resets the
		// insets, gridwidth and gridheight that the block before it set, while fill stays
		// HORIZONTAL once it is set for the text field.
		gridbagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridbagConstraints.gridheight = 5;
		gridbagConstraints.insets.left = 9; //leave some room yet looks good!
		gridbagConstraints.insets.bottom = 4; //leave some room yet looks good!
		gridbagLayout.setConstraints(flipBook, gridbagConstraints);
		add(flipBook);

		Label tmpLabel = new Label(
				controller.controlData.lrecord, Label.LEFT);
		tmpLabel.setBackground(owner.backgroundColor);
		tmpLabel.setFont(
				new Font(controller.fontName,Font.PLAIN,controller.fontSize));
		gridbagConstraints.anchor = GridBagConstraints.WEST;
		gridbagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridbagConstraints.gridheight = 1;
		gridbagConstraints.insets.left = 0;
		gridbagConstraints.insets.bottom = 0;
		gridbagLayout.setConstraints(tmpLabel, gridbagConstraints);
		add(tmpLabel);

		curRecordNum = new TextField(cTEXTWIDTH);
		curRecordNum
				.setBackground(owner.backgroundColor);
		curRecordNum.setFont(
				new Font(controller.fontName,Font.PLAIN,controller.fontSize));
		// The flip book is scrolled before the field is created, so the field starts out showing
		// the flip book's resulting scrollValue.
		curRecordNum.setText(Integer.toString(flipBook.scrollValue));
		gridbagConstraints.anchor = GridBagConstraints.WEST;
		gridbagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridbagConstraints.gridwidth = 2;
		gridbagConstraints.gridheight = 2;
		gridbagConstraints.insets.right = 4;
		gridbagLayout.setConstraints(curRecordNum, gridbagConstraints);
		add(curRecordNum);

		enterButton = new ImageButton(imageU, imageD);
		enterButton
				.setBackground(owner.backgroundColor);
		enterButton.setBorderWidth(2);
		enterButton.setBorderColor(Color.gray);
		gridbagConstraints.anchor = GridBagConstraints.EAST;
		gridbagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridbagConstraints.insets.right = 0;
		gridbagLayout.setConstraints(enterButton, gridbagConstraints);
		add(enterButton);

		validate();
	}
	public void updateData() {
		flipBook.setScroll(1,controller.controlData.curFound,
			controller.controlData.curRecord);
		curRecordNum.setText(Integer.toString(flipBook.scrollValue));
	}
//
// redraw for a status updating
//
	public void updateDraw(int updateCond) {
		boolean needSendMsg=false;
		if (updateCond==cFLIPBOOK) {//update text field
			needSendMsg=true;
			curRecordNum.setText(Integer.toString(flipBook.scrollValue));
		}
		else if (updateCond==cTEXTFIELD) {//update flip book
			// When this is reached from action, the text has already been parsed and clamped into
			// range.
			int record=Integer.parseInt(curRecordNum.getText());
			// The boolean from scrollTo decides both the redraw and whether the event is posted.
			needSendMsg=flipBook.scrollTo(record);
			if (needSendMsg) {
				flipBook.updateDraw();
			}
		}
		if (needSendMsg) {
			// The y of the Point is unused and stays 0.
			Point tmpPoint=new Point(flipBook.scrollValue,0);
			postEvent(new Event(this,Event.ACTION_EVENT,tmpPoint));
		}
	}
//
// set insets() of this class
//
	public Insets insets() {
		return new Insets(1, 1, 1, 1);
	}

//
// handle action events from the text field, the button and the flip book
//

	public boolean action(Event evt, Object arg) {
		if (evt.target instanceof TextField ||
				evt.target instanceof ImageButton) {
			int record;
			try {
				record = Integer.parseInt(curRecordNum.getText());
			} catch (NumberFormatException exc) {
				// Unparsable text is replaced with the current flip book position, and the event
				// is consumed without scrolling.
				curRecordNum.setText(Integer.toString(flipBook.scrollValue));
				controller.debugOut("FMFlipBook::action: " + exc.getMessage());
				return true;
			}
			// Example: with scrollLow 1 and scrollHigh 40, typing 55 is clamped to 40, and the
			// field is rewritten to show 40.
			if (record < flipBook.scrollLow) {
				record = flipBook.scrollLow;
			} else if (record > flipBook.scrollHigh) {
				record = flipBook.scrollHigh;
			}
			if (record != Integer.parseInt(curRecordNum.getText())) {
				curRecordNum.setText(Integer.toString(record));
			}
			updateDraw(cTEXTFIELD);
			return true;
		}
		// The flip book's own action events are turned into a field update and then re-posted from
		// this panel.
		if (evt.target instanceof FMFlipBook) {
			if (evt.id == Event.ACTION_EVENT) {
				updateDraw(cFLIPBOOK);
				return true;
			}
		}
		// Returning false lets the event propagate to the parent container.
		return false;
	}

}

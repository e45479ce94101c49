/*
 * Holds one navigation child chosen from the controller's data: a form-view flip book area when
 * recordsDisplayed is negative, otherwise a slide table area. updateData rebuilds through
 * start(true) when the view kind changes, and otherwise forwards the refresh to the current area.
 */
import java.awt.Event;
import java.awt.Panel;

class FMNavigationArea extends Panel {
	FMControlPanel controller;
	FMFlipBookArea flipBookArea;
	FMSlideTableArea slideTableArea;
	boolean useFormView;
	

	public FMNavigationArea(FMControlPanel owner) {
		useFormView = false;

		controller=owner;

		start(false);
	}
	public void start(boolean reStart) {
		try {
			if (controller.debugFlag) {
				controller.debugOut("FMNavigationArea::start(), count of components = "
						+ countComponents());
				controller.debugOut("FMNavigationArea::start(), deleteOld = " + reStart);
			}
			// On a restart, the old area is removed so only the newly built one remains.
			if (reStart) {
				removeAll();
			}
			// a negative count of displayed records means form view
			if (controller.controlData.recordsDisplayed >= 0) {
				useFormView = false;
			} else {
				useFormView = true;
			}
			if (useFormView) {
				flipBookArea = new FMFlipBookArea(controller);
				add(flipBookArea);
			} else {
				slideTableArea=new FMSlideTableArea(controller);
				add(slideTableArea);
			}
			validate();
		} catch (InterruptedException e) {
			return;
		}
	}
	public void updateData(boolean haveFormViewData) {
		if (useFormView != haveFormViewData) {
			start(true);
		} else if (useFormView) {
			flipBookArea.updateData();
		} else {
			slideTableArea.updateData();
		}
	}
	/**
	 * Every action event is declined, so it passes up to the parent.
	 */
	public boolean action(Event evt, Object arg) {
		return false;
	}

}

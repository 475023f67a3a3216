package net.welvora.admin.awt;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.SystemColor;

/**
 * Draws a sunken 3D line along the middle of the panel, horizontal or vertical, inset by the
 * margin at both ends.
 */
public class SeparatorPanel extends Panel {

	static final long serialVersionUID = 134941921436505990L;

	private int intWidth = 0;
	private int intHeigth = 0;
	private int margine = 0;

	private int prefferedWidth = 0;
	private int prefferedHeigth = 0;

	/**
	 * Set nowhere in this class.
	 */
	private int intDummy = 0;


	// Defines the line orientation
	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;
	private int orientation = 0;


	/**
	* Return the margine property value.
	* @return int
	*/
	public int getMargine() {

		return margine;

	}


	/**
	* Return the orientation property value.
	* @return int
	*/
	public int getOrientation() {

		return orientation;

	}


	/**
	* Return the prefferedHeigth property value.
	* @return int
	*/
	public int getPrefferedHeigth() {

		return prefferedHeigth;

	}


	/**
	* Return the prefferedWidth property value.
	* @return int
	*/
	public int getPrefferedWidth() {

		return prefferedWidth;

	}


	/**
	* Return the properties of the Separator.
	* @return SeparatorPanelProperties
	*/
	public SeparatorPanelProperties getProperties() {

		SeparatorPanelProperties sepProp = new SeparatorPanelProperties();

		sepProp.intOrientation = orientation;
		sepProp.intMargine = margine;
		sepProp.intPrefferedHeigth = prefferedHeigth;
		sepProp.intPrefferedWidth = prefferedWidth;

		return sepProp;

	}


	/**
	* Arguments:
	*   g graphic context
	*/
	public void paint(Graphics g) {

		// Not drawable
		if (g == null) {
			super.paint(g);
			return;
		}

		intWidth = super.getSize().width;
		intHeigth = super.getSize().height;

		// No real space for the line
		if (intHeigth <= 0 || intWidth <= 0) {
			super.paint(g);
			return;
		}

		int lineHeight = 0;
		int shiftX = 0;
		int shiftY = 0;

		int lineX;
		int lineY;

		// Line orientation
		if (orientation == VERTICAL) {

			// The margin is taken off both ends; e.g. height 100 with margin 10 gives a 80-pixel
			// line starting at y 10.
			lineHeight = intHeigth - margine * 2;	// Line height
			lineX = intWidth / 2;
			lineY = margine;
			shiftX = 1;

		}
		else {

			lineHeight = intWidth - margine * 2;	// Line length
			lineX = margine;
			lineY = intHeigth / 2;
			shiftY = 1;

		}

		// A margin of at least half the length leaves no line to draw.
		if (lineHeight <= 0) {
			super.paint(g);
			return;
		}


		// Draws a standard 3D-line
		g.setColor(SystemColor.activeCaptionBorder);
		// shiftX and shiftY pick the axis: a vertical line becomes a 2-pixel-wide rectangle
		// lineHeight tall, a horizontal one lineHeight wide and 2 pixels tall.
		g.draw3DRect(lineX, lineY, shiftY * lineHeight + shiftX*2, shiftX * lineHeight + shiftY*2, false);

	}


	/**
	* doworks: Method to return the preferred size of the panel
	* Return value:
	*   Dimension : preferred size
	* Input/Processed properties:
	*   The preferredWidth and preferredHeigth
	* Called by:
	*   Java at runtime
	*/
	public Dimension preferredSize() {

		Dimension d = new Dimension();

		// A preferred width or height of 0 means "not set", so the value of the superclass is
		// used.
		if (prefferedWidth == 0)
			d.width = super.preferredSize().width;
		else
			d.width = prefferedWidth;

		if (prefferedHeigth == 0)
			d.height = super.preferredSize().height;
		else
			d.height = prefferedHeigth;

		return d;

	}


	/**
	* Set the margine property value.
	* @param marg int
	*/
	public void setMargine(int marg) {

		margine = marg;

	}


	/**
	* Sets the orientation property value.
	* @param ornt int
	*/
	public void setOrientation(int ornt) {

		orientation = ornt;

	}


	/**
	* Sets the prefferedHeigth property value.
	* @param pH int
	* Arguments:
	*   pH preferred height
	* Input/Processed properties:
	*   None
	* Side effects:
	*   Invalidates the component and requests a re-layout
	*/
	public void setPreferredHeigth(int pH) {

		prefferedHeigth = pH;

		// After invalidating, the parent is laid out again at once so the new preferred size takes
		// effect; with no parent, only invalidation happens.
		invalidate();
		if (getParent() != null)
			getParent().doLayout();

	}


	/**
	* Set the prefferedWidth property value.
	* @param pW preferred width
	* Arguments:
	*   pW preferred width
	* Input/Processed properties:
	*   None
	* Side effects:
	*   Invalidates the component and requests a re-layout
	*/
	public void setPreferredWidth(int pW) {

		prefferedWidth = pW;

		invalidate();
		if (getParent() != null)
			getParent().doLayout();

	}


	/**
	* Set the properties of the Separator.
	* @param sepProp SeparatorPanelProperties
	*/
	public void setProperties(SeparatorPanelProperties sepProp) {

		// Unlike the single setters, this neither invalidates nor repaints; callers must trigger
		// layout themselves.
		orientation = sepProp.intOrientation;
		margine = sepProp.intMargine;
		prefferedHeigth = sepProp.intPrefferedHeigth;
		prefferedWidth = sepProp.intPrefferedWidth;

	}


	/**
	* Arguments:
	*   width new width
	*   heigth new heigth
	*/
	public void setSize(int width, int heigth) {

		intWidth = width;
		intHeigth = heigth;

		super.setSize(intWidth, intHeigth);

	}


}

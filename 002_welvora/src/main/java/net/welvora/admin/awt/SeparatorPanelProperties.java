package net.welvora.admin.awt;

import java.util.StringTokenizer;

/**
 * The four properties of a SeparatorPanel, as SeparatorPanel.getProperties and setProperties pass
 * them.
 */
public class SeparatorPanelProperties {

	/** Separates the four numbers of the String form (a soft hyphen, U+00AD). */
	public static final String SEPARATOR = "\u00AD";

	public int intOrientation = SeparatorPanel.HORIZONTAL;
	public int intMargine = 0;
	public int intPrefferedHeigth = 0;
	public int intPrefferedWidth = 0;


	public SeparatorPanelProperties() {
	}


	/**
	 * Reads the String form "height SEP margin SEP orientation SEP width", e.g.
	 * "20\u00AD5\u00AD1\u00AD0" is a vertical line 20 pixels high with a margin of 5 at both ends
	 * (the button bar of ConfigFilemanager), "4\u00AD0\u00AD0\u00AD0" a horizontal line in a panel
	 * 4 pixels high (ConfigMonitor). The third number is the only one that is always 0 or 1, so it
	 * is the orientation; a width or height of 0 keeps the panel's own preferred size.
	 */
	public SeparatorPanelProperties(String strProperties) {

		StringTokenizer strt = new StringTokenizer(strProperties, SEPARATOR);

		intPrefferedHeigth = Integer.parseInt(strt.nextToken().trim());
		intMargine = Integer.parseInt(strt.nextToken().trim());
		intOrientation = Integer.parseInt(strt.nextToken().trim());
		intPrefferedWidth = Integer.parseInt(strt.nextToken().trim());

	}


}

/*
 * Shows stored accounting data in an AWT window with three panels: a filtered list of accounting
 * files, the records of the chosen file, and the received, sent and total byte counts of the
 * chosen record. Showing the window, or an event arriving through mtaEvent, runs refresh_list.
 * refresh_list reads every record name from the inherited storage manager, sorts the names and
 * lets chsFilter_ItemStateChanged fill the file list. Picking a file turns its shown name back
 * into a storage ID, reads that file's records into vecAccDetail, sorts them and lists their keys;
 * picking a record shows its numbers. setVisible keeps the window hidden for the four listed lower
 * privilege levels, and each listener call goes through a wrapper that hands any Throwable to
 * handleException.
 */
package net.welvora.admin.awt;

import java.awt.Choice;
import java.awt.Font;
import java.awt.Label;
import java.awt.List;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

import net.welvora.event.MTAEvent;
import net.welvora.storage.AccountingRecord;
import net.welvora.storage.UserRecord;
import net.welvora.util.Helper;

/*
A dialog for viewing accounting.
*/

public class ConfigAccounting
extends ConfigFrame
implements ActionListener, ItemListener, WindowListener {
	/**
	 * Sorted record names from the storage manager; each starts with a two-letter type prefix.
	 * refresh_list fills it, and chsFilter_ItemStateChanged reads it; empty until the first read.
	 */
	private Vector vecAccRecords=new Vector();
	/**
	 * Records of the file picked in lstFiles, in the order they are shown in lstRecords, so a list
	 * index is also an index into this vector; null until a file has been picked, and replaced on
	 * each new pick or sort change.
	 */
	private Vector vecAccDetail=null;

	/**
	 * All components, listeners and choice entries are set up by initialize before the constructor
	 * returns; no data is loaded until the window is made visible.
	 */
	public ConfigAccounting() {
		super();
		initialize();
	}

	/**
	 * Only the Quit menu item has this object as its action listener, so no other source reaches
	 * here.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == getmnuQuit())
			connEtoC1();
	}

	/**
	 * Rebuilds lstFiles from vecAccRecords so it shows only names whose prefix matches the filter.
	 * The prefix is dropped and the digits are split with slashes. refresh_list fills
	 * vecAccRecords before calling here.
	 */
	public void chsFilter_ItemStateChanged() {
		// Index into vecAccRecords; each name that passes the filter is shortened and added to
		// lstFiles in the same sorted order.
		int i;

		/* this changes, what must be printed in the selection list */
		lstFiles.removeAll();
		// The list was cleared just above, so repeated calls never stack duplicate entries.
		for (i=0; i<vecAccRecords.size(); i++) {
			String strName = (String)vecAccRecords.elementAt(i);
			// Index 0 to 3 matches the four entries added in init, in that order; an index outside
			// that range matches no case, so every name would pass the filter.
			switch (chsFilter.getSelectedIndex()) {
				case 0:
					if (!strName.startsWith("MD")) continue;
					break;
				case 1:
					if (!strName.startsWith("MU")) continue;
					break;
				case 2:
					if (!strName.startsWith("DD")) continue;
					break;
				case 3:
					if (!strName.startsWith("DU")) continue;
					break;
			}

			// Drops the two-letter prefix; each name must keep at least four characters after it,
			// or the substring calls below throw.
			strName = strName.substring(2);
			// Example: "MD123456" becomes "123456" and then "1234/56", a seven-character result
			// that the next line leaves alone.
			strName = strName.substring(0, 4) + "/" + strName.substring(4);
			// Only names longer than seven characters get a second slash, for example "DD12345678"
			// gives "1234/5678" and then "1234/56/78"; lstFiles_ItemStateChanged depends on the
			// slashes sitting at positions 4 and 7.
			if (strName.length()>7) strName = strName.substring(0, 7) + "/" + strName.substring(7);
			lstFiles.add(strName);
		}
	}

	/**
	 * A sort change rebuilds the record list from scratch: lstFiles_ItemStateChanged reads the
	 * chosen file from storage again and sorts it by the new order.
	 */
	public void chsSort_ItemStateChanged() {
		lstFiles_ItemStateChanged();
	}

	/**
	 * Each connEtoC wrapper calls one handler and passes any Throwable to handleException, so a
	 * failure inside a handler does not travel back into the AWT event code that called the
	 * listener.
	 */
	private void connEtoC1() {
		try {
			this.mnuQuit_ActionEvents();
		}
		catch (Throwable exc) {
			this.handleException(exc);
		}
	}

	/**
	 * Closing the window does the same thing as the Quit menu item, so the window is only hidden
	 * and not disposed.
	 */
	private void connEtoC2(java.awt.event.WindowEvent event) {
		try {
			this.mnuQuit_ActionEvents();
		}
		catch (Throwable exc) {
			this.handleException(exc);
		}
	}

	/**
	 * Runs when the filter choice changes and rebuilds the file list from the names already
	 * loaded, without reading storage.
	 */
	private void connEtoC3(ItemEvent event) {
		try {
			this.chsFilter_ItemStateChanged();
		}
		catch (Throwable exc) {
			this.handleException(exc);
		}
	}

	/**
	 * Runs when a file is picked in lstFiles and loads that file's records.
	 */
	private void connEtoC4(ItemEvent event) {
		try {
			this.lstFiles_ItemStateChanged();
		}
		catch (Throwable exc) {
			this.handleException(exc);
		}
	}

	/**
	 * Runs when a record is picked and fills the four data labels.
	 */
	private void connEtoC5(ItemEvent event) {
		try {
			this.lstRecords_ItemStateChanged();
		}
		catch (Throwable exc) {
			this.handleException(exc);
		}
	}

	/**
	 * Runs when the sort choice changes.
	 */
	private void connEtoC6(ItemEvent event) {
		try {
			this.chsSort_ItemStateChanged();
		}
		catch (Throwable exc) {
			this.handleException(exc);
		}
	}

	public void dispose() {
		super.dispose();
	}

	/**
	 * Entry indices 0 to 3 stand for the prefixes MD, MU, DD and DU in both
	 * chsFilter_ItemStateChanged and lstFiles_ItemStateChanged, so any change to the order of
	 * entries in init must be made in all three places.
	 */
	private Choice chsFilter = null;

	/**
	 * Like the other get methods here, this creates the component on the first call only and
	 * returns the same object afterwards; a failure is passed to handleException and the field
	 * stays null.
	 */
	private Choice getchsFilter() {
		if (chsFilter == null) {
			try {
				chsFilter = new Choice();
				chsFilter.setName("chsFilter");
			}
			catch (Throwable exc) {
				this.handleException(exc);
			}
		}

		return chsFilter;
	}

	/**
	 * Index 0 sorts records by key and index 1 by total traffic, matching the two cases in
	 * lstFiles_ItemStateChanged.
	 */
	private Choice chsSort = null;
	private Label lblSortBy = null;

	private Choice getchsSort() {
		if (chsSort == null) {
			try {
				chsSort = new Choice();
				chsSort.setName("chsSort");
			}
			catch (Throwable exc) {
				this.handleException(exc);
			}
		}

		return chsSort;
	}

	private Menu mnuFile = null;
	private MenuItem mnuQuit = null;
	private MenuBar menuBar = null;

	/**
	 * The menu bar holds only the File menu, which in turn holds only Quit.
	 */
	private MenuBar getConfigAccountingMenuBar() {
		if (menuBar == null) {
			try {
				menuBar = new MenuBar();
				menuBar.setFont(new Font("dialog", Font.BOLD, 12));
				menuBar.add(getmnuFile());
			}
			catch (Throwable exc) {
				this.handleException(exc);
			}
		}

		return menuBar;
	}

	private Label lblFiles = null;
	private Label lblFilter = null;
	/**
	 * Holds the shortened, slash-separated file names built by chsFilter_ItemStateChanged, not the
	 * raw storage names.
	 */
	private List lstFiles = null;
	private StructurePanel panelSelection = null;

	private Label getLblFiles() {
		if (lblFiles == null) {
			try {
				lblFiles = new Label();
				lblFiles.setName("Label");
				lblFiles.setText("Available Files");
			}
			catch (Throwable exc) {
				this.handleException(exc);
			}
		}

		return lblFiles;
	}

	private Label getLblFilter() {
		if (lblFilter == null) {
			try {
				lblFilter = new Label();
				lblFilter.setName("Label1");
				lblFilter.setText("Filter");
			}
			catch (Throwable exc) {
				this.handleException(exc);
			}
		}

		return lblFilter;
	}

	private Label getLblType() {
		if (lblType == null) {
			try {
				lblType = new Label();
				lblType.setName("Label2");
				lblType.setText("Type");
			}
			catch (Throwable exc) {
				this.handleException(exc);
			}
		}

		return lblType;
	}

	private Label getLblSum() {
		if (lblSum == null) {
			try {
				lblSum = new Label();
				lblSum.setName("Label3");
				lblSum.setFont(new Font("dialog", Font.BOLD, 12));
				lblSum.setText("Sum");
			}
			catch (Throwable exc) {
				this.handleException(exc);
			}
		}

		return lblSum;
	}

	private Label getLblRX() {
		if (lblRX == null) {
			try {
				lblRX = new Label();
				lblRX.setName("Label4");
				lblRX.setText("RX");
			}
			catch (Throwable exc) {
				this.handleException(exc);
			}
		}

		return lblRX;
	}

	private Label getLblSortBy() {
		if (lblSortBy == null) {
			try {
				lblSortBy = new Label();
				lblSortBy.setName("Label5");
				lblSortBy.setText("Sort by");
			}
			catch (Throwable exc) {
				this.handleException(exc);
			}
		}

		return lblSortBy;
	}

	private Label lblDataRX = null;

	/**
	 * Right-aligned and showing " - " until a record is picked; lblDataTX and lblDataSum below
	 * start the same way.
	 */
	private Label getlblDataRX() {
		if (lblDataRX == null) {
			try {
				lblDataRX = new Label();
				lblDataRX.setName("lblDataRX");
				lblDataRX.setAlignment(Label.RIGHT);
				lblDataRX.setText(" - ");
			}
			catch (Throwable exc) {
				this.handleException(exc);
			}
		}

		return lblDataRX;
	}

	private Label lblDataSum = null;

	private Label getlblDataSum() {
		if (lblDataSum == null) {
			try {
				lblDataSum = new Label();
				lblDataSum.setName("lblDataSum");
				lblDataSum.setAlignment(Label.RIGHT);
				lblDataSum.setText(" - ");
			}
			catch (Throwable exc) {
				this.handleException(exc);
			}
		}

		return lblDataSum;
	}

	private Label lblDataTX = null;

	private Label getlblDataTX() {
		if (lblDataTX == null) {
			try {
				lblDataTX = new Label();
				lblDataTX.setName("lblDataTX");
				lblDataTX.setAlignment(Label.RIGHT);
				lblDataTX.setText(" - ");
			}
			catch (Throwable exc) {
				this.handleException(exc);
			}
		}

		return lblDataTX;
	}

	private Label lblDataType = null;

	/**
	 * Uses a monospaced font and centred text, unlike the three right-aligned number labels.
	 */
	private Label getlblDataType() {
		if (lblDataType == null) {
			try {
				lblDataType = new Label();
				lblDataType.setName("lblDataType");
				lblDataType.setFont(new Font("monospaced", Font.PLAIN, 12));
				lblDataType.setAlignment(Label.CENTER);
				lblDataType.setText(" - ");
			}
			catch (Throwable exc) {
				this.handleException(exc);
			}
		}

		return lblDataType;
	}

	private List getlstFiles() {
		if (lstFiles == null) {
			try {
				// Ten visible rows; lstRecords below is built with five.
				lstFiles = new List(10);
				lstFiles.setName("lstFiles");
			}
			catch (Throwable exc) {
				this.handleException(exc);
			}
		}

		return lstFiles;
	}

	/**
	 * Holds one key per element of vecAccDetail, added in the same order.
	 */
	private List lstRecords = null;

	private List getlstRecords() {
		if (lstRecords == null) {
			try {
				lstRecords = new List(5);
				lstRecords.setName("lstRecords");
			}
			catch (Throwable exc) {
				this.handleException(exc);
			}
		}

		return lstRecords;
	}

	private Menu getmnuFile() {
		if (mnuFile == null) {
			try {
				mnuFile = new java.awt.Menu();
				mnuFile.setFont(new Font("dialog", Font.BOLD, 12));
				mnuFile.setLabel("File");
				mnuFile.add(getmnuQuit());
			}
			catch (Throwable exc) {
				this.handleException(exc);
			}
		}

		return mnuFile;
	}

	private MenuItem getmnuQuit() {
		if (mnuQuit == null) {
			try {
				mnuQuit = new java.awt.MenuItem();
				mnuQuit.setFont(new Font("dialog", Font.BOLD, 12));
				mnuQuit.setLabel("Quit");
			}
			catch (Throwable exc) {
				this.handleException(exc);
			}
		}

		return mnuQuit;
	}

	private StructurePanel panelRecords = null;

	private SeparatorPanel sepPanel1 = null;

	/**
	 * All four separator panels use the same properties string and differ only in their names and
	 * grid columns.
	 */
	private SeparatorPanel getSepPanel1() {
		if (sepPanel1 == null) {
			try {
				sepPanel1 = new SeparatorPanel();
				sepPanel1.setName("SeparatorPanel");
				sepPanel1.setProperties(
					new SeparatorPanelProperties("0\u00AD0\u00AD1\u00AD0"));
			}
			catch (Throwable exc) {
				this.handleException(exc);
			}
		}

		return sepPanel1;
	}

	private SeparatorPanel sepPanel2 = null;

	private SeparatorPanel getSepPanel2() {
		if (sepPanel2 == null) {
			try {
				sepPanel2 = new SeparatorPanel();
				sepPanel2.setName("SeparatorPanel2");
				sepPanel2.setProperties(
					new SeparatorPanelProperties("0\u00AD0\u00AD1\u00AD0"));
			}
			catch (Throwable exc) {
				this.handleException(exc);
			}
		}

		return sepPanel2;
	}

	private SeparatorPanel sepPanel3 = null;

	private SeparatorPanel getSepPanel3() {
		if (sepPanel3 == null) {
			try {
				sepPanel3 = new SeparatorPanel();
				sepPanel3.setName("SeparatorPanel3");
				sepPanel3.setProperties(
					new SeparatorPanelProperties("0\u00AD0\u00AD1\u00AD0"));
			}
			catch (Throwable exc) {
				this.handleException(exc);
			}
		}

		return sepPanel3;
	}

	private SeparatorPanel sepPanel4 = null;

	private SeparatorPanel getSepPanel4() {
		if (sepPanel4 == null) {
			try {
				sepPanel4 = new SeparatorPanel();
				sepPanel4.setName("SeparatorPanel4");
				sepPanel4.setProperties(
					new SeparatorPanelProperties("0\u00AD0\u00AD1\u00AD0"));
			}
			catch (Throwable exc) {
				this.handleException(exc);
			}
		}

		return sepPanel4;
	}

	/**
	 * Stacks four components in one column: Filter label in row 0, filter choice in row 1, Files
	 * label in row 2 and the file list in row 3. Only the list has a vertical weight, so it takes
	 * any extra height.
	 */
	private StructurePanel getPanelSelection() {
		java.awt.GridBagConstraints constraintsLblFilter = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintschsFilter = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintslstFiles = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsLblFiles = new java.awt.GridBagConstraints();

		if (panelSelection == null) {
			try {
				panelSelection = new StructurePanel();
				panelSelection.setName("StructurePanel1");
				panelSelection.setLayout(new java.awt.GridBagLayout());
				panelSelection.setBorderText("Selection");

				constraintsLblFilter.gridx = 0;
				constraintsLblFilter.gridy = 0;
				constraintsLblFilter.gridwidth = 1;
				constraintsLblFilter.gridheight = 1;
				constraintsLblFilter.fill = java.awt.GridBagConstraints.BOTH;
				constraintsLblFilter.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLblFilter.weightx = 0;
				constraintsLblFilter.weighty = 0;

				// panelSelection is already assigned at this point, so this inner call returns it
				// at once instead of building the panel again.
				getPanelSelection().add(getLblFilter(), constraintsLblFilter);

				constraintschsFilter.gridx = 0;
				constraintschsFilter.gridy = 1;
				constraintschsFilter.gridwidth = 1;
				constraintschsFilter.gridheight = 1;
				constraintschsFilter.fill = java.awt.GridBagConstraints.BOTH;
				constraintschsFilter.anchor = java.awt.GridBagConstraints.WEST;
				constraintschsFilter.weightx = 0;
				constraintschsFilter.weighty = 0;

				getPanelSelection().add(getchsFilter(), constraintschsFilter);

				constraintslstFiles.gridx = 0;
				constraintslstFiles.gridy = 3;
				constraintslstFiles.gridwidth = 1;
				constraintslstFiles.gridheight = 1;
				constraintslstFiles.fill = java.awt.GridBagConstraints.BOTH;
				constraintslstFiles.anchor = java.awt.GridBagConstraints.WEST;
				constraintslstFiles.weightx = 0;
				constraintslstFiles.weighty = 0.1;

				getPanelSelection().add(getlstFiles(), constraintslstFiles);

				constraintsLblFiles.gridx = 0;
				constraintsLblFiles.gridy = 2;
				constraintsLblFiles.gridwidth = 1;
				constraintsLblFiles.gridheight = 1;
				constraintsLblFiles.fill = java.awt.GridBagConstraints.BOTH;
				constraintsLblFiles.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLblFiles.weightx = 0;
				constraintsLblFiles.weighty = 0;

				getPanelSelection().add(getLblFiles(), constraintsLblFiles);
			}
			catch (Throwable exc) {
				this.handleException(exc);
			}
		}

		return panelSelection;
	}

	/**
	 * Places the Sort by label and the sort choice side by side in row 0, with the record list
	 * below them spanning both columns and taking the extra width and height.
	 */
	private StructurePanel getPanelRecords() {
		java.awt.GridBagConstraints constraintslstRecords = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintschsSort = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsLblSortBy = new java.awt.GridBagConstraints();

		if (panelRecords == null) {
			try {
				panelRecords = new StructurePanel();
				panelRecords.setName("StructurePanel2");
				panelRecords.setLayout(new java.awt.GridBagLayout());
				panelRecords.setBorderText("Available Records");

				constraintslstRecords.gridx = 0;
				constraintslstRecords.gridy = 1;
				constraintslstRecords.gridwidth = 2;
				constraintslstRecords.gridheight = 1;
				constraintslstRecords.fill = java.awt.GridBagConstraints.BOTH;
				constraintslstRecords.anchor = java.awt.GridBagConstraints.WEST;
				constraintslstRecords.weightx = 0.1;
				constraintslstRecords.weighty = 0.1;

				getPanelRecords().add(getlstRecords(), constraintslstRecords);

				constraintschsSort.gridx = 1;
				constraintschsSort.gridy = 0;
				constraintschsSort.gridwidth = 1;
				constraintschsSort.gridheight = 1;
				constraintschsSort.anchor = java.awt.GridBagConstraints.WEST;
				constraintschsSort.weightx = 0;
				constraintschsSort.weighty = 0;

				getPanelRecords().add(getchsSort(), constraintschsSort);

				constraintsLblSortBy.gridx = 0;
				constraintsLblSortBy.gridy = 0;
				constraintsLblSortBy.gridwidth = 1;
				constraintsLblSortBy.gridheight = 1;
				constraintsLblSortBy.anchor = java.awt.GridBagConstraints.CENTER;
				constraintsLblSortBy.weightx = 0;
				constraintsLblSortBy.weighty = 0;

				getPanelRecords().add(getLblSortBy(), constraintsLblSortBy);
			}
			catch (Throwable exc) {
				this.handleException(exc);
			}
		}

		return panelRecords;
	}

	private StructurePanel panelData = null;

	/**
	 * Lays out one row of twelve columns: type label and value in 0 and 1, a separator in 2, RX in
	 * 3 and 4, a separator in 5, TX in 6 and 7, a separator in 8, Sum in 9 and 10, and a separator
	 * in 11.
	 */
	private StructurePanel getPanelData() {
		java.awt.GridBagConstraints constraintsLblType = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintslblDataType = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsLblRX = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintslblDataRX = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsLblTX = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintslblDataTX = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsLblSum = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintslblDataSum = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsSepPanel1 = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsSepPanel2 = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsSepPanel3 = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsSepPanel4 = new java.awt.GridBagConstraints();

		if (panelData == null) {
			try {
				panelData = new StructurePanel();
				panelData.setName("StructurePanel21");
				panelData.setLayout(new java.awt.GridBagLayout());
				panelData.setBorderText("Data");

				constraintsLblType.gridx = 0;
				constraintsLblType.gridy = 0;
				constraintsLblType.gridwidth = 1;
				constraintsLblType.gridheight = 1;
				constraintsLblType.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsLblType.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLblType.weightx = 0;
				constraintsLblType.weighty = 0;

				getPanelData().add(getLblType(), constraintsLblType);

				constraintslblDataType.gridx = 1;
				constraintslblDataType.gridy = 0;
				constraintslblDataType.gridwidth = 1;
				constraintslblDataType.gridheight = 1;
				constraintslblDataType.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintslblDataType.anchor = java.awt.GridBagConstraints.WEST;
				constraintslblDataType.weightx = 0;
				constraintslblDataType.weighty = 0;

				getPanelData().add(getlblDataType(), constraintslblDataType);

				constraintsLblRX.gridx = 3;
				constraintsLblRX.gridy = 0;
				constraintsLblRX.gridwidth = 1;
				constraintsLblRX.gridheight = 1;
				constraintsLblRX.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsLblRX.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLblRX.weightx = 0;
				constraintsLblRX.weighty = 0;

				getPanelData().add(getLblRX(), constraintsLblRX);

				constraintslblDataRX.gridx = 4;
				constraintslblDataRX.gridy = 0;
				constraintslblDataRX.gridwidth = 1;
				constraintslblDataRX.gridheight = 1;
				constraintslblDataRX.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintslblDataRX.anchor = java.awt.GridBagConstraints.WEST;
				// Each of the three number labels has horizontal weight 1, so they share the extra
				// width equally, and a 3-pixel right inset keeps their right-aligned text off the
				// next separator.
				constraintslblDataRX.weightx = 1;
				constraintslblDataRX.weighty = 0;
				constraintslblDataRX.insets = new java.awt.Insets(0, 0, 0, 3);

				getPanelData().add(getlblDataRX(), constraintslblDataRX);

				constraintsLblTX.gridx = 6;
				constraintsLblTX.gridy = 0;
				constraintsLblTX.gridwidth = 1;
				constraintsLblTX.gridheight = 1;
				constraintsLblTX.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsLblTX.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLblTX.weightx = 0;
				constraintsLblTX.weighty = 0;

				getPanelData().add(getLblTX(), constraintsLblTX);

				constraintslblDataTX.gridx = 7;
				constraintslblDataTX.gridy = 0;
				constraintslblDataTX.gridwidth = 1;
				constraintslblDataTX.gridheight = 1;
				constraintslblDataTX.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintslblDataTX.anchor = java.awt.GridBagConstraints.WEST;
				constraintslblDataTX.weightx = 1;
				constraintslblDataTX.weighty = 0;
				constraintslblDataTX.insets = new java.awt.Insets(0, 0, 0, 3);

				getPanelData().add(getlblDataTX(), constraintslblDataTX);

				constraintsLblSum.gridx = 9;
				constraintsLblSum.gridy = 0;
				constraintsLblSum.gridwidth = 1;
				constraintsLblSum.gridheight = 1;
				constraintsLblSum.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsLblSum.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLblSum.weightx = 0;
				constraintsLblSum.weighty = 0;

				getPanelData().add(getLblSum(), constraintsLblSum);

				constraintslblDataSum.gridx = 10;
				constraintslblDataSum.gridy = 0;
				constraintslblDataSum.gridwidth = 1;
				constraintslblDataSum.gridheight = 1;
				constraintslblDataSum.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintslblDataSum.anchor = java.awt.GridBagConstraints.WEST;
				constraintslblDataSum.weightx = 1;
				constraintslblDataSum.weighty = 0;
				constraintslblDataSum.insets = new java.awt.Insets(0, 0, 0, 3);

				getPanelData().add(getlblDataSum(), constraintslblDataSum);

				constraintsSepPanel1.gridx = 5;
				constraintsSepPanel1.gridy = 0;
				constraintsSepPanel1.gridwidth = 1;
				constraintsSepPanel1.gridheight = 1;
				constraintsSepPanel1.fill = java.awt.GridBagConstraints.BOTH;
				constraintsSepPanel1.anchor = java.awt.GridBagConstraints.CENTER;
				constraintsSepPanel1.weightx = 0;
				constraintsSepPanel1.weighty = 0;

				getPanelData().add(getSepPanel1(), constraintsSepPanel1);

				constraintsSepPanel2.gridx = 8;
				constraintsSepPanel2.gridy = 0;
				constraintsSepPanel2.gridwidth = 1;
				constraintsSepPanel2.gridheight = 1;
				constraintsSepPanel2.fill = java.awt.GridBagConstraints.BOTH;
				constraintsSepPanel2.anchor = java.awt.GridBagConstraints.CENTER;
				constraintsSepPanel2.weightx = 0;
				constraintsSepPanel2.weighty = 0;

				getPanelData().add(getSepPanel2(), constraintsSepPanel2);

				constraintsSepPanel3.gridx = 2;
				constraintsSepPanel3.gridy = 0;
				constraintsSepPanel3.gridwidth = 1;
				constraintsSepPanel3.gridheight = 1;
				constraintsSepPanel3.fill = java.awt.GridBagConstraints.BOTH;
				constraintsSepPanel3.anchor = java.awt.GridBagConstraints.CENTER;
				constraintsSepPanel3.weightx = 0;
				constraintsSepPanel3.weighty = 0;

				getPanelData().add(getSepPanel3(), constraintsSepPanel3);

				constraintsSepPanel4.gridx = 11;
				constraintsSepPanel4.gridy = 0;
				constraintsSepPanel4.gridwidth = 1;
				constraintsSepPanel4.gridheight = 1;
				constraintsSepPanel4.fill = java.awt.GridBagConstraints.BOTH;
				constraintsSepPanel4.anchor = java.awt.GridBagConstraints.CENTER;
				constraintsSepPanel4.weightx = 0;
				constraintsSepPanel4.weighty = 0;

				getPanelData().add(getSepPanel4(), constraintsSepPanel4);
			}
			catch (Throwable exc) {
				this.handleException(exc);
			}
		}

		return panelData;
	}

	private Label lblType = null;
	private Label lblSum = null;
	private Label lblRX = null;
	private Label lblTX = null;

	private Label getLblTX() {
		if (lblTX == null) {
			try {
				lblTX = new Label();
				lblTX.setName("Transmitted");
				lblTX.setText("TX");
			}
			catch (Throwable exc) {
				this.handleException(exc);
			}
		}

		return lblTX;
	}

	/**
	 * Every catch block in this class calls this method, which passes the Throwable on to
	 * ConfigFrame.
	 */
	public void handleException(Throwable t) {
		super.handleException(t);
	}

	/**
	 * Uses the chsFilter and chsSort fields directly, so it must run after the panel builders have
	 * created them; initialize calls it last for that reason.
	 */
	protected void init() {
		logContext.write("# Accounting viewer init");

		super.init();

		/* define the possible filters */
		chsFilter.add("Monthly / Domain");
		chsFilter.add("Monthly / User");
		chsFilter.add("Daily / Domain");
		chsFilter.add("Daily / User");
		// Starting on entry 0 means both the filter and the file ID prefix begin as MD.
		chsFilter.select(0);
		chsSort.add("By name");
		chsSort.add("By traffic");
		// Starting on entry 0 means records are sorted by key until the user changes this choice.
		chsSort.select(0);

		logContext.write("# Accounting viewer ready");
	}

	/**
	 * One object listens to all six sources, and actionPerformed, itemStateChanged and
	 * windowClosing tell them apart by comparing the event source with each component.
	 */
	private void initConnections() {
		this.getmnuQuit().addActionListener(this);
		this.addWindowListener(this);
		this.getchsFilter().addItemListener(this);
		this.getlstFiles().addItemListener(this);
		this.getlstRecords().addItemListener(this);
		this.getchsSort().addItemListener(this);
	}

	private void initialize() {
		java.awt.GridBagConstraints constraintsPanelSelection = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsPanelRecords = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsPanelData = new java.awt.GridBagConstraints();

		this.setName("ConfigAccounting");
		this.setMenuBar(getConfigAccountingMenuBar());
		this.setLayout(new java.awt.GridBagLayout());
		// Sets the window to 533 by 248 pixels. The selection panel fills column 0 across both
		// rows, the records panel takes the extra space at column 1, row 0, and the data panel
		// below it gets no vertical weight, so it keeps its own height.
		this.setSize(533, 248);
		this.setTitle("Accounting");

		constraintsPanelSelection.gridx = 0;
		constraintsPanelSelection.gridy = 0;
		constraintsPanelSelection.gridwidth = 1;
		constraintsPanelSelection.gridheight = 2;
		constraintsPanelSelection.fill = java.awt.GridBagConstraints.BOTH;
		constraintsPanelSelection.anchor = java.awt.GridBagConstraints.WEST;
		constraintsPanelSelection.weightx = 0;
		constraintsPanelSelection.weighty = 0;

		this.add(getPanelSelection(), constraintsPanelSelection);

		constraintsPanelRecords.gridx = 1;
		constraintsPanelRecords.gridy = 0;
		constraintsPanelRecords.gridwidth = 1;
		constraintsPanelRecords.gridheight = 1;
		constraintsPanelRecords.fill = java.awt.GridBagConstraints.BOTH;
		constraintsPanelRecords.anchor = java.awt.GridBagConstraints.WEST;
		constraintsPanelRecords.weightx = 0.1;
		constraintsPanelRecords.weighty = 0.1;

		this.add(getPanelRecords(), constraintsPanelRecords);

		constraintsPanelData.gridx = 1;
		constraintsPanelData.gridy = 1;
		constraintsPanelData.gridwidth = 1;
		constraintsPanelData.gridheight = 1;
		constraintsPanelData.fill = java.awt.GridBagConstraints.BOTH;
		constraintsPanelData.anchor = java.awt.GridBagConstraints.WEST;
		constraintsPanelData.weightx = 0.1;
		constraintsPanelData.weighty = 0;

		this.add(getPanelData(), constraintsPanelData);
		// Listeners are attached only after every component exists, and init then fills in the
		// choice entries.
		initConnections();
		init();
	}

	/**
	 * The checks do not exclude each other, but an event has only one source, so at most one
	 * wrapper runs per event.
	 */
	public void itemStateChanged(ItemEvent e) {
		if (e.getSource() == getchsFilter())
			connEtoC3(e);
		if (e.getSource() == getlstFiles())
			connEtoC4(e);
		if (e.getSource() == getlstRecords())
			connEtoC5(e);
		if (e.getSource() == getchsSort())
			connEtoC6(e);
	}

	/**
	 * Clears the record list first, so the list stays empty when nothing is selected in lstFiles.
	 */
	public void lstFiles_ItemStateChanged() {
		AccountingRecord acc1, acc2;
		int i, j;

		lstRecords.removeAll();

		String strSelected = lstFiles.getSelectedItem();
		if (strSelected==null) return;
		String strID = "";

		// Turns the filter index back into the prefix that chsFilter_ItemStateChanged used when it
		// built the list.
		switch (chsFilter.getSelectedIndex()) {
			case 0:
				strID = "MD";
				break;
			case 1:
				strID = "MU";
				break;
			case 2:
				strID = "DD";
				break;
			case 3:
				strID = "DU";
				break;
		}
		// Undoes the slash formatting: "1234/56" gives prefix plus "1234" plus "56", so with
		// filter 0 the ID is "MD123456"; for "1234/56/78" the next step adds "78".
		strID = strID
			 + strSelected.substring(0, 4)
			 + strSelected.substring(5, 7);
		if (strSelected.length()>7)
			strID = strID + strSelected.substring(8, 10);

		// The vector returned here becomes vecAccDetail and is sorted in place, so
		// lstRecords_ItemStateChanged reads the same order that the list shows.
		vecAccDetail = smManager.accountingRead(strID);
		int intSort = chsSort.getSelectedIndex();

		/* sort the vector */
		boolean blnSwapped = false;
		// Bubble sort: each pass swaps neighbours that are out of order and passes repeat until
		// one makes no swap. Equal neighbours are never swapped, so ties keep the order storage
		// returned, and a vector of zero or one records needs no pass because the loop bound is
		// then at most zero.
		do {
			blnSwapped = false;
			for (i=0; i<vecAccDetail.size()-1; i++) {
				acc1 = (AccountingRecord) vecAccDetail.elementAt(i);
				acc2 = (AccountingRecord) vecAccDetail.elementAt(i+1);

				boolean blnSwap = false;
				switch (intSort) {
					case 0:
						// Case 0 puts keys in ascending string order, for example "b" before "c".
						blnSwap = (acc1.strKey.compareTo(acc2.strKey) > 0);
						break;
					case 1:
						// Case 1 swaps when the left record has less total traffic, so the largest
						// received-plus-sent total ends up first; with totals 10 and 30 the pair
						// is swapped to 30, 10.
						blnSwap = ((acc1.lngBytesReceived+acc1.lngBytesSent)
							  < (acc2.lngBytesReceived + acc2.lngBytesSent));
						break;
				}

				if (blnSwap) {
					vecAccDetail.setElementAt(acc2, i);
					vecAccDetail.setElementAt(acc1, i+1);
					blnSwapped = true;
				}
			}
		} while (blnSwapped);

		// Adding keys in vector order keeps list index j matched to vecAccDetail element j.
		for (j=0; j<vecAccDetail.size(); j++) {
			AccountingRecord acc = (AccountingRecord) vecAccDetail.elementAt(j);
			lstRecords.add(acc.strKey);
		}
	}

	/**
	 * With no record selected, a newly built AccountingRecord supplies the values, so the labels
	 * show whatever that record holds by default instead of keeping the previous record's data.
	 */
	public void lstRecords_ItemStateChanged() {
		AccountingRecord acc = null;
		int idx = lstRecords.getSelectedIndex();
		if (idx==-1) {
			acc = new AccountingRecord();
		} else {
			acc = (AccountingRecord) vecAccDetail.elementAt(idx);
		}

		lblDataType.setText(acc.strType);
		lblDataRX.setText(Helper.formatMemoryString(acc.lngBytesReceived));
		lblDataTX.setText(Helper.formatMemoryString(acc.lngBytesSent));
		// The sum is the long addition of received and sent bytes, formatted in the same way as
		// the two separate values.
		lblDataSum.setText(
			Helper.formatMemoryString(acc.lngBytesReceived
				+ acc.lngBytesSent));
	}

	/**
	 * Builds the window, tries to create a window-closing helper through reflection from a class
	 * name, and shows the window. Any failure in the reflective step is ignored, so the window
	 * still opens without it.
	 */
	public static void main(String[] args) {
		try {
			ConfigAccounting aConfigAccounting;
			aConfigAccounting = new ConfigAccounting();
			try {
				Class aCloserClass = Class.forName("com.ibm.uvm.abt.edit.WindowCloser");
				Class[] parmTypes = new Class[1];
				parmTypes[0] = java.awt.Window.class;
				Object[] parms = new Object[1];
				parms[0] = aConfigAccounting;
				java.lang.reflect.Constructor aCtor = aCloserClass.getConstructor(parmTypes);
				aCtor.newInstance(parms);
			} catch (Throwable exc) {};

			aConfigAccounting.setVisible(true);
		} catch (Throwable exception) {
			// Prints the message to standard error but the stack trace to standard output.
			System.err.println("In main() von net.welvora.admin.awt.ConfigFrame trat eine Ausnahmebedingung auf");
			exception.printStackTrace(System.out);
		}
	}

	/**
	 * Only hides the window; the component tree and loaded data stay, and showing it again reloads
	 * the list through setVisible.
	 */
	public void mnuQuit_ActionEvents() {
		setVisible(false);
	}

	/**
	 * A PrivilegeChanged event that finds one of the four lower privilege levels hides the window
	 * and returns without passing the event to ConfigFrame. Any other event goes to ConfigFrame
	 * first and then reloads the file list, which refresh_list skips unless the privilege and
	 * visibility checks pass.
	 */
	public void mtaEvent(MTAEvent e) {
		if (e instanceof PrivilegeChanged) {
			switch (intRM_Privilege) {
				case UserRecord.PRIVILEGE_NONE:
				case UserRecord.PRIVILEGE_USER:
				case UserRecord.PRIVILEGE_POWERUSER:
				case UserRecord.PRIVILEGE_DOMAINADMIN:
					super.setVisible(false);
					return;
			}
		}

		super.mtaEvent(e);
		refresh_list();
	}

	/**
	 * Reloads only for privilege at or above system administrator and only while the window is
	 * shown, so hidden windows do no storage reads.
	 */
	void refresh_list() {
		if (intRM_Privilege < UserRecord.PRIVILEGE_SYSTEMADMIN) return;
		if (!isVisible()) return;

		/* refresh the serialized records */
		vecAccRecords = smManager.accountingReadAll();
		// The names are sorted before filtering, so lstFiles shows them in that sorted order.
		Helper.sortVector(vecAccRecords);
		// Filters the freshly read names. The record list and data labels are not cleared here and
		// keep showing the earlier file until the user picks again.
		chsFilter_ItemStateChanged();
	}

	public void setVisible(boolean b) {
		
		// For the four listed privilege levels the window is hidden whatever value was passed in;
		// other levels pass through unchanged.
		switch (intRM_Privilege) {
			case UserRecord.PRIVILEGE_NONE:
			case UserRecord.PRIVILEGE_USER:
			case UserRecord.PRIVILEGE_POWERUSER:
			case UserRecord.PRIVILEGE_DOMAINADMIN:
				super.setVisible(false);
				return;
		}
		
		// The window must already be shown when refresh_list runs, because refresh_list returns
		// early while the window is not visible.
		super.setVisible(b);
		if (b) refresh_list();
	}

	public void windowActivated(WindowEvent e) {
	}

	public void windowClosed(WindowEvent e) {
	}

	/**
	 * The source check limits this to closing this window; the other window events are not used.
	 */
	public void windowClosing(WindowEvent e) {
		if (e.getSource() == this)
			connEtoC2(e);
	}
	public void windowDeactivated(WindowEvent e) {
	}

	public void windowDeiconified(WindowEvent e) {
	}

	public void windowIconified(WindowEvent e) {
	}

	public void windowOpened(WindowEvent e) {
	}

}

/*
 * An AWT frame for browsing a server-side directory tree through the inherited smManager: it lists
 * a directory, shows a file's text for editing, saves it back, downloads to or uploads from local
 * files, and deletes remote files. Showing the frame calls refreshFileManager, which fills the
 * list with "..", then directories, then files for strCurrentPath and caches the entries in
 * rfCurrentList. A selection updates the status label and button states, and a double-click enters
 * a directory. Button and menu events pass through actionPerformed into connEtoC wrappers, which
 * send any Throwable to handleException. Every remote call joins strCurrentPath,
 * strRemotePathSeparator and the entry name, and transfers report progress through the nested
 * stream wrappers.
 */
package net.welvora.admin.awt;

import java.awt.Button;
import java.awt.Cursor;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.List;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.TextArea;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;
import java.util.Vector;

import net.welvora.event.MTAEvent;
import net.welvora.io.RemoteFile;
import net.welvora.storage.UserRecord;
import net.welvora.util.Helper;

/**
 * The interface to upload, download and manipulate server-side files
 */
public class ConfigFilemanager extends ConfigFrame implements java.awt.event.ActionListener, java.awt.event.ItemListener, java.awt.event.WindowListener {
	// Current directory to operate on
	private String strCurrentPath = "";

	// Remote path separator
	private String strRemotePathSeparator = "";

	// Last list results
	private RemoteFile[] rfCurrentList = new RemoteFile[0];

	// Current remotefile path for edit
	private String strCurrentEdit = "";

	// Current local path for upload/download
	private String strCurrentLocalDirectory = "";

	/**
	 * Components are created lazily by the get methods below and stay null until then; handlers
	 * such as lstFiles_ItemStateChanged use these fields directly, so they rely on initialize
	 * having called every getter first.
	 */
	private MenuBar ivjConfigFilemanagerMenuBar = null;
	private Menu ivjmnuFile = null;
	private MenuItem ivjmnuQuit = null;
	private Label ivjlblPath = null;
	private Label ivjlblStatus = null;
	private SeparatorPanel ivjSeparatorPanel1 = null;
	private SeparatorPanel ivjSeparatorPanel11 = null;
	private Button ivjbtnDelete = null;
	private Button ivjbtnDownload = null;
	private Button ivjbtnEdit = null;
	private Button ivjbtnSave = null;
	private Button ivjbtnUpload = null;
	private Button ivjbtnHelp = null;
	private Label ivjLabel1 = null;
	private Button ivjbtnWelvoRaIni = null;
	private SeparatorPanel ivjSeparatorPanel111 = null;

	private List ivjlstFiles = null;
	private Panel ivjpnlAction = null;
	private TextArea ivjtxtContent = null;
	private FlowLayout ivjpnlActionFlowLayout = null;

	/**
	 * Output stream wrapper that updates the status label after every 4K of
	 * transferred bytes
	 */
	static public class TransferOutputStream extends java.io.OutputStream {
		/**
		 * Back-reference whose status label receives the progress text.
		 */
		ConfigFilemanager filemanager;
		private java.io.OutputStream out;
		private long lngBytes;
		/**
		 * Byte count at the last status update; progress compares against it so the label is not
		 * rewritten on every write.
		 */
		private long lngOldBytes;
		/**
		 * Taken at construction, so the reported rate counts from when the wrapper was made,
		 * including any wait before the first byte.
		 */
		private long lngStartTime;

		public TransferOutputStream(ConfigFilemanager filemanager, java.io.OutputStream out) {
			this.filemanager = filemanager;
			this.lngBytes = 0;
			lngOldBytes = 0;
			lngStartTime = System.currentTimeMillis();
			this.out = out;
		}

		/**
		 * Each write form passes data to the wrapped stream first and counts bytes only after it
		 * returns, so bytes that fail to write are not counted.
		 */
		public void write(int intData) throws IOException {
			out.write(intData);
			lngBytes++;
			progress();
		}

		/**
		 * Counts the whole array length, matching what the wrapped stream was asked to write.
		 */
		public void write(byte[] b) throws IOException {
			out.write(b);
			lngBytes += b.length;
			progress();
		}

		public void write(byte[] b, int intOffset, int intLength) throws IOException {
			out.write(b, intOffset, intLength);
			lngBytes += intLength;
			progress();
		}

		private void progress() {
			// Updates only once more than 4096 bytes have passed since the last update. For
			// example, writes totalling 5000 bytes trigger an update and set lngOldBytes to 5000,
			// so the next update needs more than 9096.
			if (lngBytes - lngOldBytes > 1024 * 4) {
				lngOldBytes = lngBytes;
				// Update statusbar
				long lngTimeDiff = (System.currentTimeMillis() - lngStartTime) / 1000;
				if (lngTimeDiff > 0) {
					long lngKB = lngBytes / 1024;
					// Integer kilobytes over integer seconds: 40960 bytes after 4 seconds gives
					// "40 kBytes, 10 kBytes/s".
					long lngKBs = lngKB / lngTimeDiff;
					// Sets the label from whichever thread performs the write.
					filemanager.ivjlblStatus.setText(lngKB + " kBytes, " + lngKBs + " kBytes/s");
				}
			}
		}
	}

	/**
	 * Input stream wrapper that updates the status label after every 4K of
	 * transferred bytes
	 */
	static public class TransferInputStream extends java.io.InputStream {
		/**
		 * Same counting scheme as TransferOutputStream, applied to bytes read.
		 */
		ConfigFilemanager filemanager;
		private java.io.InputStream in;
		private long lngBytes;
		private long lngOldBytes;
		private long lngStartTime;

		public TransferInputStream(ConfigFilemanager filemanager, java.io.InputStream in) {
			this.filemanager = filemanager;
			this.lngBytes = 0;
			this.lngOldBytes = 0;
			this.lngStartTime = System.currentTimeMillis();
			this.in = in;
		}

		public int read() throws IOException {
			int intData = in.read();
			// End of stream (-1) is not counted as a byte.
			if (intData != -1) {
				lngBytes++;
				progress();
			}
			return intData;
		}

		public int read(byte[] b) throws IOException {
			// Adds whatever count the wrapped stream returns for the bulk read.
			int intRead = in.read(b);
			lngBytes += intRead;
			progress();
			return intRead;
		}

		public int read(byte[] b, int intOffset, int intLength) throws IOException {
			int intRead = in.read(b, intOffset, intLength);
			lngBytes += intRead;
			progress();
			return intRead;
		}

		private void progress() {
			// Same threshold as the output wrapper: more than 4096 bytes since the last update.
			if (lngBytes - lngOldBytes > 1024 * 4) {
				lngOldBytes = lngBytes;
				// Update statusbar
				long lngTimeDiff = (System.currentTimeMillis() - lngStartTime) / 1000;
				// No text is set within the first second; after that the rate is whole kilobytes
				// per whole second.
				if (lngTimeDiff > 0) {
					long lngKB = lngBytes / 1024;
					long lngKBs = lngKB / lngTimeDiff;
					filemanager.ivjlblStatus.setText(lngKB + " kBytes, " + lngKBs + " kBytes/s");
				}
			}
		}
	}

	/**
	 * Constructs a new ConfigFilemanager.
	 */
	public ConfigFilemanager() {
		super();
		// initialize lays out the components, registers listeners and then calls init.
		initialize();
	}

	/**
	 * Will be called if any AWT component fires an event
	 * 
	 * @param e The event data
	 */
	public void actionPerformed(java.awt.event.ActionEvent e) {
		// Matches the event source against each lazily built component; the getters return the
		// same instance each time, so the identity comparison holds. The file list fires an action
		// event on a double-click.
		if (e.getSource() == getmnuQuit())
			connEtoC1();
		if (e.getSource() == getlstFiles())
			connEtoC3();
		if (e.getSource() == getbtnEdit())
			connEtoC5();
		if (e.getSource() == getbtnDownload())
			connEtoC6();
		if (e.getSource() == getbtnUpload())
			connEtoC7();
		if (e.getSource() == getbtnDelete())
			connEtoC8();
		if (e.getSource() == getbtnSave())
			connEtoC9();
		if (e.getSource() == getbtnHelp())
			connEtoC11();
		if (e.getSource() == getbtnWelvoRaIni())
			connEtoC10();
	};

	public void btnCurrentLogfile_ActionEvents() {

	}

	public void btnDelete_ActionEvents() {
		// The selected string is the displayed name, relative to strCurrentPath; remoteFileDelete
		// adds the current path.
		String strRemoteFile = ivjlstFiles.getSelectedItem();
		if (strRemoteFile == null)
			return;
		// Deletion goes ahead only if the user confirms the dialog.
		if (!MessageBox.OK_CANCEL(this, "Warning", "Are you sure to delete " + strRemoteFile + " ?"))
			return;
		remoteFileDelete(strRemoteFile);
	}

	public void btnDownload_ActionEvents() {
		String strRemoteFile = ivjlstFiles.getSelectedItem();
		if (strRemoteFile == null)
			return;
		// The save dialog is preset to the selected remote name and the last local directory used.
		FileDialog fd = new FileDialog(this);
		fd.setName("FileManager-Filedialog");
		fd.setTitle("Store File ...");
		fd.setMode(FileDialog.SAVE);
		fd.setFile(strRemoteFile);
		fd.setDirectory(strCurrentLocalDirectory);
		fd.setResizable(true);
		// addNotify creates the dialog's peer before windowPos_load places it; the position is
		// saved again after the modal dialog returns.
		fd.addNotify();
		windowPos_load(fd);
		fd.setVisible(true);
		windowPos_save(fd);
		// A null file name means the user cancelled.
		if (fd.getFile() == null)
			return;
		// Remembered so the next upload or download dialog opens in the same local directory.
		strCurrentLocalDirectory = fd.getDirectory();
		// Joined by plain concatenation, so the path depends on the directory string as the dialog
		// returns it.
		String strLocalFile = fd.getDirectory() + fd.getFile();
		remoteFileLoad(strRemoteFile, strLocalFile);
	}

	public void btnEdit_ActionEvents() {
		String strRemoteFile = ivjlstFiles.getSelectedItem();
		if (strRemoteFile == null)
			return;
		strCurrentEdit = "";
		// A null target makes remoteFileLoad put the content into the text area instead of a local
		// file.
		remoteFileLoad(strRemoteFile, null);
	}

	public void btnHelp_ActionEvents() {
		frmHelp.showHelp(this);
	}

	public void btnSave_ActionEvents() {
		String strRemoteFile = ivjlstFiles.getSelectedItem();
		if (strRemoteFile == null)
			return;
		// Trimming is used only for the emptiness check; remoteFileSave sends the untrimmed text.
		String s = ivjtxtContent.getText().trim();
		if (s.length() == 0)
			if (!MessageBox.OK_CANCEL(this, "Warning", "Text is empty. Save anyway ?"))
				return;
		// A null local file makes remoteFileSave upload the text area content under the selected
		// name. Since any selection change clears the text area, the content is whatever was
		// loaded or typed since the current entry was selected.
		remoteFileSave(null, strRemoteFile);
	}

	public void btnUpload_ActionEvents() {
		FileDialog fd = new FileDialog(this);
		fd.setName("FileManager-Filedialog");
		fd.setTitle("Upload File ...");
		fd.setMode(FileDialog.LOAD);
		// The dialog opens with "*.*" as its initial file name.
		fd.setFile("*.*");
		fd.setDirectory(strCurrentLocalDirectory);
		fd.setResizable(true);
		fd.setModal(true);
		windowPos_load(fd);
		fd.setVisible(true);
		windowPos_save(fd);
		if (fd.getFile() == null)
			return;
		strCurrentLocalDirectory = fd.getDirectory();
		// The remote file takes the local file's base name and goes into the current remote
		// directory.
		String strRemoteFile = fd.getFile();
		String strLocalFile = fd.getDirectory() + fd.getFile();
		// Checked before the transfer so that a missing file gives a message instead of a failed
		// stream open.
		if (!new File(strLocalFile).exists()) {
			MessageBox.OK(this, "Error", "File " + strLocalFile + " doesn't exist");
			return;
		}
		remoteFileSave(strLocalFile, strRemoteFile);
	}

	// Set content to welvora.ini
	public void btnWelvoRaIni_ActionEvents() {
		// Returns to the root listing before searching, so the shortcut works from any directory.
		strCurrentPath = "";
		refreshFileManager();
		// Clears the selection made by refreshFileManager so that only the matched entry ends up
		// selected.
		ivjlstFiles.select(-1);
		String[] strItems = ivjlstFiles.getItems();
		int intItem = -1;
		String strIni = "welvora.ini";
		// The name is matched case-insensitively; the first match wins.
		for (int i = 0; i < strItems.length; i++)
			if (strItems[i].equalsIgnoreCase(strIni)) {
				intItem = i;
				break;
			}
		if (intItem == -1) {
			MessageBox.OK(this, "Error", "Cannot find " + strIni);
			return;
		}
		ivjlstFiles.select(intItem);
		// List.select does not fire an item event, so the status and button update is invoked
		// directly before the edit, which needs the Edit-related state and selection in place.
		lstFiles_ItemStateChanged();
		btnEdit_ActionEvents();
	}

	/**
	 * Each connEtoC wrapper runs one handler and catches every Throwable, sending it to
	 * handleException so that a failing handler does not propagate into the AWT event dispatch.
	 */
	private void connEtoC1() {
		try {
			this.mnuQuit_ActionEvents();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC10() {
		try {
			this.btnWelvoRaIni_ActionEvents();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC11() {
		try {
			this.btnHelp_ActionEvents();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Closing the window hides the frame exactly like the Quit menu item; the event argument is
	 * not used.
	 */
	private void connEtoC2(java.awt.event.WindowEvent arg1) {
		try {
			this.mnuQuit_ActionEvents();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC3() {
		try {
			this.lstFiles_ActionEvents();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Routes selection changes in the file list to the status and button update.
	 */
	private void connEtoC4(java.awt.event.ItemEvent arg1) {
		try {
			this.lstFiles_ItemStateChanged();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC5() {
		try {
			this.btnEdit_ActionEvents();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC6() {
		try {
			this.btnDownload_ActionEvents();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC7() {
		try {
			this.btnUpload_ActionEvents();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC8() {
		try {
			this.btnDelete_ActionEvents();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC9() {
		try {
			this.btnSave_ActionEvents();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Disposes all resources
	 */
	public void dispose() {
		// Only delegates to the superclass.
		super.dispose();
	}

	/**
	 * Returns the "btnDelete" accessor
	 * 
	 * @return The corresponding component
	 */
	private Button getbtnDelete() {
		// Created once; later calls return the same button, which the identity checks in
		// actionPerformed depend on.
		if (ivjbtnDelete == null)
			try {
				ivjbtnDelete = new Button();
				ivjbtnDelete.setName("btnDelete");
				ivjbtnDelete.setLabel("Delete");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		return ivjbtnDelete;
	}

	/**
	 * Returns the "btnDownload" accessor
	 * 
	 * @return The corresponding component
	 */
	private Button getbtnDownload() {
		if (ivjbtnDownload == null)
			try {
				ivjbtnDownload = new Button();
				ivjbtnDownload.setName("btnDownload");
				ivjbtnDownload.setLabel("Download");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		return ivjbtnDownload;
	}

	/**
	 * Returns the "btnEdit" accessor
	 * 
	 * @return The corresponding component
	 */
	private Button getbtnEdit() {
		if (ivjbtnEdit == null)
			try {
				ivjbtnEdit = new Button();
				ivjbtnEdit.setName("btnEdit");
				ivjbtnEdit.setActionCommand("Edit");
				ivjbtnEdit.setLabel("Edit");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		return ivjbtnEdit;
	}

	/**
	 * Returns the "btnHelp" accessor
	 * 
	 * @return The corresponding component
	 */
	private Button getbtnHelp() {
		if (ivjbtnHelp == null)
			try {
				ivjbtnHelp = new Button();
				ivjbtnHelp.setName("btnHelp");
				ivjbtnHelp.setLabel("Help");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		return ivjbtnHelp;
	}

	/**
	 * Returns the "btnSave" accessor
	 * 
	 * @return The corresponding component
	 */
	private Button getbtnSave() {
		if (ivjbtnSave == null)
			try {
				ivjbtnSave = new Button();
				ivjbtnSave.setName("btnSave");
				ivjbtnSave.setActionCommand("Save");
				ivjbtnSave.setLabel("Save");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		return ivjbtnSave;
	}

	/**
	 * Returns the "btnUpload" accessor
	 * 
	 * @return The corresponding component
	 */
	private Button getbtnUpload() {
		if (ivjbtnUpload == null)
			try {
				ivjbtnUpload = new Button();
				ivjbtnUpload.setName("btnUpload");
				ivjbtnUpload.setLabel("Upload");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		return ivjbtnUpload;
	}

	/**
	 * Returns the "btnWelvoRaIni" accessor
	 * 
	 * @return The corresponding component
	 */
	private Button getbtnWelvoRaIni() {
		if (ivjbtnWelvoRaIni == null)
			try {
				ivjbtnWelvoRaIni = new Button();
				ivjbtnWelvoRaIni.setName("btnWelvoRaIni");
				ivjbtnWelvoRaIni.setLabel("ED welvora.ini");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		return ivjbtnWelvoRaIni;
	}

	private static void getBuilderData() {
	};

	/**
	 * Returns the "ConfigFilemanagerMenuBar" accessor
	 * 
	 * @return The corresponding component
	 */
	private MenuBar getConfigFilemanagerMenuBar() {
		if (ivjConfigFilemanagerMenuBar == null)
			try {
				ivjConfigFilemanagerMenuBar = new MenuBar();
				// Font style 1 is Font.BOLD.
				ivjConfigFilemanagerMenuBar.setFont(new java.awt.Font("dialog", 1, 12));
				ivjConfigFilemanagerMenuBar.add(getmnuFile());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		return ivjConfigFilemanagerMenuBar;
	}

	/**
	 * Returns the "Label1" accessor
	 * 
	 * @return The corresponding component
	 */
	private Label getLabel1() {
		if (ivjLabel1 == null)
			try {
				ivjLabel1 = new Label();
				ivjLabel1.setName("Label1");
				ivjLabel1.setText(" Shortcuts");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		return ivjLabel1;
	}

	/**
	 * Returns the "lblPath" accessor
	 * 
	 * @return The corresponding component
	 */
	private Label getlblPath() {
		if (ivjlblPath == null)
			try {
				ivjlblPath = new Label();
				ivjlblPath.setName("lblPath");
				ivjlblPath.setFont(new java.awt.Font("dialog", 1, 12));
				// The placeholder text is replaced by refreshFileManager when the frame is shown.
				ivjlblPath.setText(".");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		return ivjlblPath;
	}

	/**
	 * Returns the "lblStatus" accessor
	 * 
	 * @return The corresponding component
	 */
	private Label getlblStatus() {
		if (ivjlblStatus == null)
			try {
				ivjlblStatus = new Label();
				ivjlblStatus.setName("lblStatus");
				ivjlblStatus.setFont(new java.awt.Font("dialog", 1, 12));
				ivjlblStatus.setText(".");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		return ivjlblStatus;
	}

	/**
	 * Returns the "lstFiles" accessor
	 * 
	 * @return The corresponding component
	 */
	private List getlstFiles() {
		if (ivjlstFiles == null)
			try {
				// Shows 15 visible rows.
				ivjlstFiles = new List(15);
				ivjlstFiles.setName("lstFiles");
				ivjlstFiles.setFont(new java.awt.Font("dialog", 1, 12));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		return ivjlstFiles;
	}

	/**
	 * Returns the "mnuFile" accessor
	 * 
	 * @return The corresponding component
	 */
	private Menu getmnuFile() {
		if (ivjmnuFile == null)
			try {
				ivjmnuFile = new Menu();
				ivjmnuFile.setFont(new java.awt.Font("dialog", 1, 12));
				ivjmnuFile.setLabel("File");
				ivjmnuFile.add(getmnuQuit());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		return ivjmnuFile;
	}

	/**
	 * Returns the "mnuQuit" accessor
	 * 
	 * @return The corresponding component
	 */
	private MenuItem getmnuQuit() {
		if (ivjmnuQuit == null)
			try {
				ivjmnuQuit = new MenuItem();
				ivjmnuQuit.setFont(new java.awt.Font("dialog", 1, 12));
				ivjmnuQuit.setLabel("Quit");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		return ivjmnuQuit;
	}

	/**
	 * Returns the "pnlAction" accessor
	 * 
	 * @return The corresponding component
	 */
	private Panel getpnlAction() {
		if (ivjpnlAction == null)
			try {
				ivjpnlAction = new Panel();
				ivjpnlAction.setName("pnlAction");
				ivjpnlAction.setLayout(getpnlActionFlowLayout());
				// getpnlAction() returns the field assigned just above, so these calls do not
				// recurse. The order of the add calls sets the left-to-right order of the buttons
				// and separators in the FlowLayout.
				getpnlAction().add(getbtnEdit(), getbtnEdit().getName());
				getpnlAction().add(getbtnSave(), getbtnSave().getName());
				getpnlAction().add(getSeparatorPanel1(), getSeparatorPanel1().getName());
				getpnlAction().add(getbtnDownload(), getbtnDownload().getName());
				getpnlAction().add(getbtnUpload(), getbtnUpload().getName());
				getpnlAction().add(getSeparatorPanel11(), getSeparatorPanel11().getName());
				getpnlAction().add(getbtnDelete(), getbtnDelete().getName());
				getpnlAction().add(getSeparatorPanel111(), getSeparatorPanel111().getName());
				ivjpnlAction.add(getbtnHelp());
				ivjpnlAction.add(getLabel1());
				getpnlAction().add(getbtnWelvoRaIni(), getbtnWelvoRaIni().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		return ivjpnlAction;
	}

	/**
	 * Creates the layout of the "pnlAction" panel.
	 * 
	 * @return The new layout
	 */
	private FlowLayout getpnlActionFlowLayout() {
		// A new layout object is built on each call and returned.
		FlowLayout ivjpnlActionFlowLayout = null;
		try {
			ivjpnlActionFlowLayout = new FlowLayout();
			ivjpnlActionFlowLayout.setAlignment(FlowLayout.LEFT);
			ivjpnlActionFlowLayout.setVgap(0);
			ivjpnlActionFlowLayout.setHgap(0);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		return ivjpnlActionFlowLayout;
	}

	/**
	 * Returns the "SeparatorPanel1" accessor
	 * 
	 * @return The corresponding component
	 */
	private SeparatorPanel getSeparatorPanel1() {
		if (ivjSeparatorPanel1 == null)
			try {
				ivjSeparatorPanel1 = new SeparatorPanel();
				ivjSeparatorPanel1.setName("SeparatorPanel1");
				ivjSeparatorPanel1.setProperties(new SeparatorPanelProperties("20\u00ad5\u00ad1\u00ad0"));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		return ivjSeparatorPanel1;
	}

	/**
	 * Returns the "SeparatorPanel11" accessor
	 * 
	 * @return The corresponding component
	 */
	private SeparatorPanel getSeparatorPanel11() {
		if (ivjSeparatorPanel11 == null)
			try {
				ivjSeparatorPanel11 = new SeparatorPanel();
				ivjSeparatorPanel11.setName("SeparatorPanel11");
				ivjSeparatorPanel11.setProperties(new SeparatorPanelProperties("20\u00ad5\u00ad1\u00ad0"));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		return ivjSeparatorPanel11;
	}

	/**
	 * Returns the "SeparatorPanel111" accessor
	 * 
	 * @return The corresponding component
	 */
	private SeparatorPanel getSeparatorPanel111() {
		if (ivjSeparatorPanel111 == null)
			try {
				ivjSeparatorPanel111 = new SeparatorPanel();
				ivjSeparatorPanel111.setName("SeparatorPanel111");
				ivjSeparatorPanel111.setProperties(new SeparatorPanelProperties("20\u00ad5\u00ad1\u00ad0"));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		return ivjSeparatorPanel111;
	}

	/**
	 * Returns the "txtContent" accessor
	 * 
	 * @return The corresponding component
	 */
	private TextArea gettxtContent() {
		if (ivjtxtContent == null)
			try {
				ivjtxtContent = new TextArea();
				ivjtxtContent.setName("txtContent");
				// Monospaced, style 0 (Font.PLAIN), size 14.
				ivjtxtContent.setFont(new java.awt.Font("monospaced", 0, 14));
				ivjtxtContent.setColumns(0);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		return ivjtxtContent;
	}

	/**
	 * Handles all exceptions
	 * 
	 * @param t java.lang.Throwable
	 */
	public void handleException(java.lang.Throwable t) {
		// Exceptions from all handlers and getters end up in the superclass handler.
		super.handleException(t);
	}

	/**
	 * Initializes whatever should be initialized
	 */
	protected void init() {
		// Log lines bracket the superclass initialisation.
		logContext.write("# File manager init");
		super.init();
		logContext.write("# File manager ready");
	}

	/**
	 * Initializes all events
	 */
	private void initConnections() {
		// The file list gets both an action listener (double-click) and an item listener
		// (selection change); the frame also listens to its own window events for closing.
		getmnuQuit().addActionListener(this);
		this.addWindowListener(this);
		getlstFiles().addActionListener(this);
		getlstFiles().addItemListener(this);
		getbtnEdit().addActionListener(this);
		getbtnDownload().addActionListener(this);
		getbtnUpload().addActionListener(this);
		getbtnDelete().addActionListener(this);
		getbtnSave().addActionListener(this);
		getbtnHelp().addActionListener(this);
		getbtnWelvoRaIni().addActionListener(this);
	}

	/**
	 * Initializes whatever should be initialized
	 */
	private void initialize() {
		// The grid uses four rows. Row 0 holds the list (column 0, weightx 1.0) and the text area
		// (columns 1 to 2, weightx 1.25), so extra width is split about 1:1.25 between them. Rows
		// 1 to 3 hold the path label, the status label and the button panel, each spanning three
		// columns with weighty 0, so only row 0 grows vertically.
		GridBagConstraints constraintslstFiles = new GridBagConstraints();
		GridBagConstraints constraintstxtContent = new GridBagConstraints();
		GridBagConstraints constraintslblPath = new GridBagConstraints();
		GridBagConstraints constraintslblStatus = new GridBagConstraints();
		GridBagConstraints constraintspnlAction = new GridBagConstraints();
		this.setName("ConfigFilemanager");
		this.setMenuBar(getConfigFilemanagerMenuBar());
		this.setLayout(new GridBagLayout());
		this.setSize(1010, 341);
		this.setTitle("File manager");
		constraintslstFiles.gridx = 0;
		constraintslstFiles.gridy = 0;
		constraintslstFiles.gridwidth = 1;
		constraintslstFiles.gridheight = 1;
		constraintslstFiles.fill = GridBagConstraints.BOTH;
		constraintslstFiles.anchor = GridBagConstraints.WEST;
		constraintslstFiles.weightx = 1.0;
		constraintslstFiles.weighty = 1.0;
		constraintslstFiles.insets = new Insets(5, 5, 5, 0);
		add(getlstFiles(), constraintslstFiles);
		constraintstxtContent.gridx = 1;
		constraintstxtContent.gridy = 0;
		constraintstxtContent.gridwidth = 2;
		constraintstxtContent.gridheight = 1;
		constraintstxtContent.fill = GridBagConstraints.BOTH;
		constraintstxtContent.anchor = GridBagConstraints.WEST;
		constraintstxtContent.weightx = 1.25;
		constraintstxtContent.weighty = 1.0;
		constraintstxtContent.insets = new Insets(5, 3, 5, 5);
		add(gettxtContent(), constraintstxtContent);
		constraintslblPath.gridx = 0;
		constraintslblPath.gridy = 1;
		constraintslblPath.gridwidth = 3;
		constraintslblPath.gridheight = 1;
		constraintslblPath.fill = GridBagConstraints.HORIZONTAL;
		constraintslblPath.anchor = GridBagConstraints.WEST;
		constraintslblPath.weightx = 0.0;
		constraintslblPath.weighty = 0.0;
		constraintslblPath.insets = new Insets(0, 5, 0, 5);
		add(getlblPath(), constraintslblPath);
		constraintslblStatus.gridx = 0;
		constraintslblStatus.gridy = 2;
		constraintslblStatus.gridwidth = 3;
		constraintslblStatus.gridheight = 1;
		constraintslblStatus.fill = GridBagConstraints.HORIZONTAL;
		constraintslblStatus.anchor = GridBagConstraints.WEST;
		constraintslblStatus.weightx = 0.0;
		constraintslblStatus.weighty = 0.0;
		constraintslblStatus.insets = new Insets(0, 5, 0, 5);
		add(getlblStatus(), constraintslblStatus);
		constraintspnlAction.gridx = 0;
		constraintspnlAction.gridy = 3;
		constraintspnlAction.gridwidth = 3;
		constraintspnlAction.gridheight = 1;
		constraintspnlAction.fill = GridBagConstraints.HORIZONTAL;
		constraintspnlAction.anchor = GridBagConstraints.WEST;
		constraintspnlAction.weightx = 0.0;
		constraintspnlAction.weighty = 0.0;
		constraintspnlAction.insets = new Insets(5, 5, 5, 5);
		add(getpnlAction(), constraintspnlAction);
		// Listeners are registered only after every component has been added, and init runs last.
		initConnections();
		init();
	}

	/**
	 * Will be called if any AWT component fires an event
	 * 
	 * @param e The event data
	 */
	public void itemStateChanged(java.awt.event.ItemEvent e) {
		// Only list selection events are handled; no other item sources are registered.
		if (e.getSource() == getlstFiles())
			connEtoC4(e);
	};

	/**
	 * User-defined event - user double-clicks entry in list
	 */
	public void lstFiles_ActionEvents() {
		// Handles a double-click. A directory entry such as "sub/" under current path "conf"
		// becomes "conf/sub" before the server lookup.
		String str = ivjlstFiles.getSelectedItem();
		if (str == null)
			return;
		if (str.endsWith(strRemotePathSeparator))
			str = str.substring(0, str.length() - 1);
		if (strCurrentPath.length() > 0)
			str = strCurrentPath + strRemotePathSeparator + str;
		// The server decides whether the path is a directory; a double-click on a plain file
		// changes nothing.
		RemoteFile fl = smManager.fileGet(str);
		if (fl.isDirectory()) {
			// Going up: the separator and ".." are removed, then the path is cut back to its
			// last separator. For example, "a/b/.." gives "a/b" and then "a". With no separator
			// left, the result is the root, "".
			if (str.endsWith(strRemotePathSeparator + "..")) {
				// Removes three characters: a one-character separator and "..".
				str = str.substring(0, str.length() - 3);
				int intPos = str.lastIndexOf(strRemotePathSeparator);
				if (intPos == -1)
					str = "";
				else
					str = str.substring(0, intPos);
			}
			// The new path is stored before the refresh, because refreshFileManager lists
			// strCurrentPath.
			strCurrentPath = str;
			refreshFileManager();
		}
	}

	/**
	 * Updates label for status listing for selected file
	 */
	public void lstFiles_ItemStateChanged() {
		// Runs on each selection change and after each refresh.
		String str = ivjlstFiles.getSelectedItem();
		if (str == null)
			return;
		// The text area is cleared on every selection, so unsaved edits are discarded when another
		// entry is picked.
		ivjtxtContent.setText("");
		String strCmp = str;
		// Directory entries carry a trailing separator in the list, but the names in rfCurrentList
		// do not, so it is removed for the comparison.
		if (strCmp.endsWith(strRemotePathSeparator))
			strCmp = strCmp.substring(0, strCmp.length() - 1);
		ivjlblStatus.setText("");
		boolean blnValidFile = false;
		// Linear search through the cached listing from the last refresh; the first name match is
		// used.
		for (int i = 0; i < rfCurrentList.length; i++) {
			RemoteFile rf = rfCurrentList[i];
			if (!rf.getName().equals(strCmp))
				continue;
			String s = "";
			if (rf.isDirectory()) {
				s += "Directory: " + rf.getName();
			} else {
				s += "File: " + rf.getName();
				s += ", Size= " + Helper.formatMemoryString(rf.length());
				// lastModified is used as milliseconds since the epoch, which is what
				// java.util.Date expects.
				s += ", Date= " + new Date(rf.lastModified());
				blnValidFile = true;
			}
			ivjlblStatus.setText(s);
			break;
		}
		// Delete, Download, Edit and Save are enabled only when the selection matched a plain
		// file; directories and unmatched entries disable them. Upload stays enabled.
		ivjbtnDelete.setEnabled(blnValidFile);
		ivjbtnDownload.setEnabled(blnValidFile);
		ivjbtnEdit.setEnabled(blnValidFile);
		ivjbtnSave.setEnabled(blnValidFile);
	}

	/**
	 * Starts the file manager as a standalone application.
	 * 
	 * @param args The command line arguments passed to the VM
	 */
	public static void main(java.lang.String[] args) {
		// Runs the frame standalone, outside the rest of the administration client.
		try {
			ConfigFilemanager aConfigFilemanager;
			aConfigFilemanager = new ConfigFilemanager();
			try {
				// An optional window-closer class is loaded by name through reflection; any
				// failure is ignored so that the frame still opens.
				Class aCloserClass = Class.forName("com.ibm.uvm.abt.edit.WindowCloser");
				Class[] parmTypes = { java.awt.Window.class };
				Object[] parms = { aConfigFilemanager };
				java.lang.reflect.Constructor aCtor = aCloserClass.getConstructor(parmTypes);
				aCtor.newInstance(parms);
			} catch (Throwable exc) {
			} // ignore
			aConfigFilemanager.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("In main() von net.welvora.admin.awt.ConfigFrame trat eine Ausnahmebedingung auf");
			// Startup failures are printed to standard output.
			exception.printStackTrace(System.out);
		}
	}

	/**
	 * User-defined event - user selects Quit from menu
	 */
	public void mnuQuit_ActionEvents() {
		// Hides the frame without disposing it, so it can be shown again; the overridden
		// setVisible clears the views.
		this.setVisible(false);
	}

	/**
	 * Hides the frame if the new privilege doesn't allow file management and
	 * forwards the mta event
	 */
	public void mtaEvent(final MTAEvent e) {
		// When the event is a privilege change and intRM_Privilege holds any of the five listed
		// constants, the frame is hidden through super.setVisible, which skips this class's
		// clearing. The event is forwarded to the superclass in every case.
		if (e instanceof PrivilegeChanged) {
			switch (intRM_Privilege) {
				case UserRecord.PRIVILEGE_NONE:
				case UserRecord.PRIVILEGE_USER:
				case UserRecord.PRIVILEGE_POWERUSER:
				case UserRecord.PRIVILEGE_DOMAINADMIN:
				case UserRecord.PRIVILEGE_SYSTEMADMIN:
					super.setVisible(false);
					break;
			}
		}
		super.mtaEvent(e);
	}

	/**
	 * Refresh local view
	 */
	void refreshFileManager() {
		// A wait cursor is shown while the server call runs on the calling thread.
		this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		ivjlstFiles.removeAll();
		ivjlblStatus.setText("Reading directory");
		Vector vecDirs = new Vector();
		Vector vecFiles = new Vector();
		String strPath = strCurrentPath;
		// The root is kept as "" in strCurrentPath but sent to the server as ".".
		if (strPath.length() == 0)
			strPath = ".";
		rfCurrentList = smManager.fileList(strPath);
		// The separator is set once, from the first non-empty listing. Until then, path joins
		// insert an empty string.
		if (strRemotePathSeparator.length() == 0 && rfCurrentList.length > 0) {
			strRemotePathSeparator = RemoteFile.separatorChar + "";
		}
		for (int i = 0; i < rfCurrentList.length; i++) {
			// Directories get a trailing separator so they can be told apart in the list and are
			// sorted separately from files.
			if (rfCurrentList[i].isDirectory())
				vecDirs.addElement(rfCurrentList[i].getName() + RemoteFile.separatorChar);
			else
				vecFiles.addElement(rfCurrentList[i].getName());
		}
		Helper.sortVector(vecDirs);
		Helper.sortVector(vecFiles);
		// ".." is offered only below the root.
		if (strCurrentPath.length() > 0)
			ivjlstFiles.add("..");
		for (int i = 0; i < vecDirs.size(); i++)
			ivjlstFiles.add((String) vecDirs.elementAt(i));
		for (int i = 0; i < vecFiles.size(); i++)
			ivjlstFiles.add((String) vecFiles.elementAt(i));
		// Selects the first entry and, because select fires no item event, updates the status and
		// buttons directly; this also clears the text area.
		ivjlstFiles.select(0);
		lstFiles_ItemStateChanged();
		// Shows the path relative to the root; at the root this is "{ROOT}/".
		ivjlblPath.setText("Current directory: {ROOT}/" + strCurrentPath);
		this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Delete a remote file
	 */
	void remoteFileDelete(String strRemoteFile) {
		try {
			// The name is prefixed with the current directory unless the current directory is the
			// root.
			if (strCurrentPath.length() > 0)
				strRemoteFile = strCurrentPath + strRemotePathSeparator + strRemoteFile;
			smManager.fileDelete(strRemoteFile);
		} catch (Throwable t) {
			handleException(t);
		}
		// The refresh runs whether or not the delete succeeded, so the list reflects the server's
		// state either way.
		refreshFileManager();
	}

	/**
	 * Retrieve a remote file into a local file or, without target, into the scroll text
	 */
	void remoteFileLoad(String strSource, String strTarget) {
		// With a target the data goes to a new local file, which is created or overwritten;
		// otherwise it collects in memory for the text area.
		ivjlblStatus.setText("Initiating transfer for " + strSource + ". Please be patient");
		OutputStream out = null;
		try {
			if (strTarget != null)
				out = new FileOutputStream(strTarget);
			else
				out = new java.io.ByteArrayOutputStream();
			if (strCurrentPath.length() > 0)
				strSource = strCurrentPath + strRemotePathSeparator + strSource;
			// The server writes through the progress wrapper into out; only out itself is flushed
			// and closed.
			smManager.fileLoad(strSource, new TransferOutputStream(this, out));
			out.flush();
			out.close();
			if (strTarget == null) {
				ivjlblStatus.setText("Moving logfile to screen");
				// The bytes are decoded with the platform default charset.
				ivjtxtContent.setText(((java.io.ByteArrayOutputStream) out).toString());
			}
		} catch (Throwable t) {
			handleException(t);
		} finally {
			// Runs on the failure paths too, so the stream is released even when the transfer
			// throws.
			Helper.close(out);
		}
		// Set after both success and failure; the details of a failure go through handleException.
		ivjlblStatus.setText("Transfer finished");
	}

	/**
	 * Store a local file or, without local file, the scroll text on the server side
	 */
	void remoteFileSave(String strLocalFile, String strRemoteFile) {
		ivjlblStatus.setText("Initiating transfer for " + strRemoteFile + ". Please be patient");
		java.io.InputStream in = null;
		try {
			if (strLocalFile != null)
				in = new FileInputStream(strLocalFile);
			else
				in = new java.io.ByteArrayInputStream(ivjtxtContent.getText().getBytes());
			if (strCurrentPath.length() > 0)
				strRemoteFile = strCurrentPath + strRemotePathSeparator + strRemoteFile;
			// The server reads the upload through the progress wrapper.
			smManager.fileSave(strRemoteFile, new TransferInputStream(this, in));
			in.close();
		} catch (Throwable t) {
			handleException(t);
		} finally {
			Helper.close(in);
		}
		ivjlblStatus.setText("Transfer finished");
		// The refresh shows a new or changed file but reselects the first entry, which clears the
		// text area.
		refreshFileManager();
	}

	/**
	 * Opens the frame on screen
	 * 
	 * @param b boolean Visible?
	 */
	public void setVisible(boolean b) {
		// For any of the five listed privilege constants the frame is forced hidden and the method
		// returns without clearing anything. Other values fall through to a normal show or hide.
		switch (intRM_Privilege) {
			case UserRecord.PRIVILEGE_NONE:
			case UserRecord.PRIVILEGE_USER:
			case UserRecord.PRIVILEGE_POWERUSER:
			case UserRecord.PRIVILEGE_DOMAINADMIN:
			case UserRecord.PRIVILEGE_SYSTEMADMIN:
				super.setVisible(false);
				return;
		}
		super.setVisible(b);
		// Showing lists strCurrentPath again. The path is not reset on hide, so the frame reopens
		// in the last directory. Hiding clears the list, the text and both labels.
		if (b)
			refreshFileManager();
		else {
			ivjtxtContent.setText("");
			ivjlstFiles.removeAll();
			ivjlblPath.setText("");
			ivjlblStatus.setText("");
		}
	}

	/**
	 * Will be called if the frame was activated on screen and was in the background before
	 * 
	 * @param e The event data
	 */
	public void windowActivated(java.awt.event.WindowEvent e) {
	};

	/**
	 * Will be called if the frame was closed
	 * 
	 * @param e The event data
	 */
	public void windowClosed(java.awt.event.WindowEvent e) {
	};

	/**
	 * Will be called if the frame is being closed
	 * 
	 * @param e The event data
	 */
	public void windowClosing(java.awt.event.WindowEvent e) {
		// Only close events from this frame itself are handled; they hide the frame through
		// connEtoC2.
		if (e.getSource() == this)
			connEtoC2(e);
	};

	/**
	 * Will be called if the frame is no longer the active window
	 * 
	 * @param e The event data
	 */
	public void windowDeactivated(java.awt.event.WindowEvent e) {
	};

	/**
	 * Will be called if the frame was brought to activity
	 * 
	 * @param e The event data
	 */
	public void windowDeiconified(java.awt.event.WindowEvent e) {
	};

	/**
	 * Will be called if the frame was iconified
	 * 
	 * @param e The event data
	 */
	public void windowIconified(java.awt.event.WindowEvent e) {
	};

	/**
	 * Will be called if the frame was opened
	 * 
	 * @param e The event data
	 */
	public void windowOpened(java.awt.event.WindowEvent e) {
	};
}

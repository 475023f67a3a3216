package net.welvora.test;

import java.awt.Button;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.lang.reflect.Constructor;
import java.util.Properties;

import sun.io.CharToByteConverter;

/**
 * Testfenster zum Schreiben und Lesen von Text in der Kodierung "Unicode".
 */
public class UnicodeTest extends Frame implements ActionListener, WindowListener {
	private Button ivjbtnStore = null;
	private TextArea ivjtxtEnter = null;
	private Button ivjbtnRead = null;
	private Panel ivjpnlAction = null;
	private Label ivjLabel1 = null;
	private Label ivjlblDemo = null;
	private TextField ivjtxtDemo = null;
	/**
	 * UnicodeTest-Konstruktor.
	 */
	public UnicodeTest() {
		super();
		initialize();
	}
	/**
	 * UnicodeTest-Konstruktor.
	 * @param title java.lang.String
	 */
	public UnicodeTest(String title) {
		super(title);
		initialize();
	}
	/**
	 * Leitet die Button-Ereignisse weiter.
	 * @param e Event Objekt fire.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == getbtnStore()) {
			connEtoC2();
		}
		if (e.getSource() == getbtnRead()) {
			connEtoC3();
		}
	}
	/**
	 * Liest unicode.txt ein und zeigt den Inhalt an.
	 * @throws java.io.IOException
	 */
	public void btnRead_ActionEvents() throws IOException {
		String s = "";
		File f = new File("unicode.txt");
		FileInputStream fis = new FileInputStream(f);
		// The "Unicode" charset reads the byte order mark written by btnStore_ActionEvents, so
		// both byte orders decode correctly.
		InputStreamReader isr = new InputStreamReader(fis, "Unicode");
		BufferedReader in = new BufferedReader(isr);
		String strBuffer = "";
		while ((strBuffer = in.readLine()) != null) {
			// Every line gets "\n", so the shown text always ends with a newline, even if the file
			// did not.
			s += strBuffer + "\n";
		}
		in.close();
		setTexts(s);
	}
	/**
	 * Schreibt den eingegebenen Text nach unicode.txt und die Umgebung nach environ.txt.
	 * @throws java.io.IOException
	 */
	public void btnStore_ActionEvents() throws IOException {
		String s = ivjtxtEnter.getText();
		File f = new File("unicode.txt");
		FileOutputStream fos = new FileOutputStream(f);
		// The "Unicode" charset writes a byte order mark before the text, so the file can be read
		// back in either byte order.
		OutputStreamWriter osw = new OutputStreamWriter(fos, "Unicode");
		PrintWriter out = new PrintWriter(osw);
		out.write(s);
		out.flush();
		out.close();
		// Setting the text here shows at once how the AWT components render the characters just
		// stored.
		setTexts(s);
		// Kodierung und Systemeigenschaften speichern...
		PrintWriter pw = new PrintWriter(new FileWriter("environ.txt"));
		try {
			// The sun.io converter is not present on every runtime, so any failure is caught and
			// replaced by a placeholder line.
			pw.println(CharToByteConverter.getDefault().toString());
		} catch (Throwable e) {
			pw.println("cannot determine encoding");
		}
		Properties properties = System.getProperties();
		s = "Operating System: ";
		s += properties.getProperty("os.name");
		s += " v" + properties.getProperty("os.version");
		// The explicit "\r\n" breaks the report into two lines, whatever line separator println
		// adds after it.
		s += " (" + properties.getProperty("os.arch") + ")\r\n";
		s += "Java Version: ";
		s += properties.getProperty("java.version");
		s += " " + properties.getProperty("java.vendor");
		pw.println(s);
		pw.flush();
		pw.close();
	}
	/**
	 * connEtoC1:  (UnicodeTest.window.windowClosing(java.awt.event.WindowEvent) --> UnicodeTest.unicodeTest_WindowClosing()V)
	 * @param arg1 java.awt.event.WindowEvent
	 */
	private void connEtoC1(WindowEvent arg1) {
		try {
			unicodeTest_WindowClosing();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoC2:  (btnStore.action.actionPerformed(java.awt.event.ActionEvent) --> UnicodeTest.btnStore_ActionEvents()V)
	 */
	private void connEtoC2() {
		try {
			btnStore_ActionEvents();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoC3:  (btnRead.action.actionPerformed(java.awt.event.ActionEvent) --> UnicodeTest.btnRead_ActionEvents()V)
	 */
	private void connEtoC3() {
		try {
			btnRead_ActionEvents();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Return the btnRead property value.
	 * @return java.awt.Button
	 */
	private Button getbtnRead() {
		if (ivjbtnRead == null) {
			try {
				ivjbtnRead = new java.awt.Button();
				ivjbtnRead.setName("btnRead");
				ivjbtnRead.setLabel("Read");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbtnRead;
	}
	/**
	 * Return the btnStore property value.
	 * @return java.awt.Button
	 */
	private Button getbtnStore() {
		if (ivjbtnStore == null) {
			try {
				ivjbtnStore = new java.awt.Button();
				ivjbtnStore.setName("btnStore");
				ivjbtnStore.setLabel("Store");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbtnStore;
	}
	/**
	 * This method is empty and is never called.
	 */
	private static void getBuilderData() {
	}
	/**
	 * Return the Label1 property value.
	 * @return java.awt.Label
	 */
	private Label getLabel1() {
		if (ivjLabel1 == null) {
			try {
				ivjLabel1 = new java.awt.Label();
				ivjLabel1.setName("Label1");
				ivjLabel1.setText("Text Input/Output");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabel1;
	}
	/**
	 * Return the lblDemo property value.
	 * @return java.awt.Label
	 */
	private Label getlblDemo() {
		if (ivjlblDemo == null) {
			try {
				ivjlblDemo = new java.awt.Label();
				ivjlblDemo.setName("lblDemo");
				ivjlblDemo.setText(".");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblDemo;
	}
	/**
	 * Return the pnlAction property value.
	 * @return java.awt.Panel
	 */
	private Panel getpnlAction() {
		// Creating the constraints before the null check means a new object is made even when the
		// panel already exists.
		java.awt.GridBagConstraints constraintsbtnStore = new GridBagConstraints();
		java.awt.GridBagConstraints constraintsbtnRead = new GridBagConstraints();
		if (ivjpnlAction == null) {
			try {
				// The field must be assigned before the nested getpnlAction() calls below;
				// otherwise they would recurse without end.
				ivjpnlAction = new java.awt.Panel();
				ivjpnlAction.setName("pnlAction");
				ivjpnlAction.setLayout(new GridBagLayout());
				constraintsbtnStore.gridx = 1;
				constraintsbtnStore.gridy = 0;
				constraintsbtnStore.gridwidth = 1;
				constraintsbtnStore.gridheight = 1;
				constraintsbtnStore.anchor = GridBagConstraints.CENTER;
				constraintsbtnStore.weightx = 0.0;
				constraintsbtnStore.weighty = 0.0;
				getpnlAction().add(getbtnStore(), constraintsbtnStore);
				// Read sits in column 0 and Store in column 1, so Read appears to the left of
				// Store.
				constraintsbtnRead.gridx = 0;
				constraintsbtnRead.gridy = 0;
				constraintsbtnRead.gridwidth = 1;
				constraintsbtnRead.gridheight = 1;
				constraintsbtnRead.anchor = GridBagConstraints.CENTER;
				constraintsbtnRead.weightx = 0.0;
				constraintsbtnRead.weighty = 0.0;
				getpnlAction().add(getbtnRead(), constraintsbtnRead);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjpnlAction;
	}
	/**
	 * Return the txtDemo property value.
	 * @return java.awt.TextField
	 */
	private TextField gettxtDemo() {
		if (ivjtxtDemo == null) {
			try {
				ivjtxtDemo = new java.awt.TextField();
				ivjtxtDemo.setName("txtDemo");
				ivjtxtDemo.setEditable(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtDemo;
	}
	/**
	 * Return the txtEnter property value.
	 * @return java.awt.TextArea
	 */
	private TextArea gettxtEnter() {
		if (ivjtxtEnter == null) {
			try {
				ivjtxtEnter = new java.awt.TextArea();
				ivjtxtEnter.setName("txtEnter");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtEnter;
	}
	/**
	 * Called whenever the part throws an exception; exceptions are ignored.
	 * @param exception java.lang.Throwable
	 */
	private void handleException(Throwable exception) {
	}
	/**
	 * Initialize connections
	 */
	private void initConnections() {
		getbtnStore().addActionListener(this);
		getbtnRead().addActionListener(this);
		addWindowListener(this);
	}
	/**
	 * Initialize the class.
	 */
	private void initialize() {
		java.awt.GridBagConstraints constraintspnlAction = new GridBagConstraints();
		java.awt.GridBagConstraints constraintsLabel1 = new GridBagConstraints();
		java.awt.GridBagConstraints constraintstxtDemo = new GridBagConstraints();
		java.awt.GridBagConstraints constraintstxtEnter = new GridBagConstraints();
		java.awt.GridBagConstraints constraintslblDemo = new GridBagConstraints();
		setName("UnicodeTest");
		setLayout(new GridBagLayout());
		// Grid rows from top to bottom: title label 0, input area 1, text field 2, demo label 3,
		// button panel 4.
		setSize(655, 319);
		constraintspnlAction.gridx = 0;
		constraintspnlAction.gridy = 4;
		constraintspnlAction.gridwidth = 1;
		constraintspnlAction.gridheight = 1;
		constraintspnlAction.fill = GridBagConstraints.HORIZONTAL;
		constraintspnlAction.anchor = GridBagConstraints.WEST;
		constraintspnlAction.weightx = 0.0;
		constraintspnlAction.weighty = 0.0;
		add(getpnlAction(), constraintspnlAction);
		constraintsLabel1.gridx = 0;
		constraintsLabel1.gridy = 0;
		constraintsLabel1.gridwidth = 1;
		constraintsLabel1.gridheight = 1;
		constraintsLabel1.fill = GridBagConstraints.HORIZONTAL;
		constraintsLabel1.anchor = GridBagConstraints.WEST;
		constraintsLabel1.weightx = 0.0;
		constraintsLabel1.weighty = 0.0;
		add(getLabel1(), constraintsLabel1);
		constraintstxtDemo.gridx = 0;
		constraintstxtDemo.gridy = 2;
		constraintstxtDemo.gridwidth = 1;
		constraintstxtDemo.gridheight = 1;
		constraintstxtDemo.fill = GridBagConstraints.BOTH;
		constraintstxtDemo.anchor = GridBagConstraints.WEST;
		constraintstxtDemo.weightx = 0.0;
		constraintstxtDemo.weighty = 0.0;
		add(gettxtDemo(), constraintstxtDemo);
		constraintstxtEnter.gridx = 0;
		constraintstxtEnter.gridy = 1;
		constraintstxtEnter.gridwidth = 1;
		constraintstxtEnter.gridheight = 1;
		constraintstxtEnter.fill = GridBagConstraints.BOTH;
		constraintstxtEnter.anchor = GridBagConstraints.WEST;
		constraintstxtEnter.weightx = 0.0;
		constraintstxtEnter.weighty = 0.0;
		add(gettxtEnter(), constraintstxtEnter);
		constraintslblDemo.gridx = 0;
		constraintslblDemo.gridy = 3;
		constraintslblDemo.gridwidth = 1;
		constraintslblDemo.gridheight = 1;
		constraintslblDemo.fill = GridBagConstraints.HORIZONTAL;
		constraintslblDemo.anchor = GridBagConstraints.WEST;
		constraintslblDemo.weightx = 0.0;
		constraintslblDemo.weighty = 0.0;
		add(getlblDemo(), constraintslblDemo);
		// Listeners are attached last, after every component exists.
		initConnections();
	}
	/**
	 * Starts the application.
	 * @param args An array of command-line arguments
	 */
	public static void main(java.lang.String[] args) {
		try {
			/* Create the frame */
			UnicodeTest aUnicodeTest = new UnicodeTest();
			try {
				// The window closer is created by reflection only when that class is on the
				// classpath; any failure is ignored so the frame still opens.
				Class aCloserClass = Class.forName("com.ibm.uvm.abt.edit.WindowCloser");
				Class[] parmTypes = { java.awt.Window.class};
				Object[] parm = { aUnicodeTest };
				Constructor aCtor = aCloserClass.getConstructor(parmTypes);
				aCtor.newInstance(parm);
			} catch (Throwable exc) {
			}
			aUnicodeTest.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("In main() von java.awt.Frame trat eine Ausnahmebedingung auf");
			exception.printStackTrace(System.out);
		}
	}
	/**
	 * zeigt die texte...
	 */
	void setTexts(String s) {
		// The same text goes to a TextArea, a Label and a TextField so their rendering of the
		// characters can be compared.
		ivjtxtEnter.setText(s);
		ivjlblDemo.setText(s);
		ivjtxtDemo.setText(s);
	}
	/**
	 * Beendet die Anwendung.
	 */
	public void unicodeTest_WindowClosing() {
		System.exit(0);
	}
	/**
	 * Invoked when the Window is set to be the active Window.
	 * @param e java.awt.event.WindowEvent
	 */
	public void windowActivated(WindowEvent e) {
	}
	/**
	 * Invoked when the Window has been closed.
	 * @param e java.awt.event.WindowEvent
	 */
	public void windowClosed(WindowEvent e) {
	}
	/**
	 * Invoked when the user attempts to close the window from the window's system menu.  If the program does not explicitly hide or dispose the window while processing this event, the window close operation will be cancelled.
	 * @param e java.awt.event.WindowEvent
	 */
	public void windowClosing(WindowEvent e) {
		// Only closing this frame ends the program; the event is not expected from any other
		// window.
		if (e.getSource() == UnicodeTest.this)
			connEtoC1(e);
	}
	/**
	 * Invoked when the Window is no longer the active Window.
	 * @param e java.awt.event.WindowEvent
	 */
	public void windowDeactivated(WindowEvent e) {
	}
	/**
	 * Invoked when a window is changed from a minimized to a normal state.
	 * @param e java.awt.event.WindowEvent
	 */
	public void windowDeiconified(WindowEvent e) {
	}
	/**
	 * Invoked when a window is changed from a normal to a minimized state.
	 * @param e java.awt.event.WindowEvent
	 */
	public void windowIconified(WindowEvent e) {
	}
	/**
	 * Invoked when a WINDOW_OPENED event occurs - the Window has been made visible.
	 * @param e java.awt.event.WindowEvent
	 */
	public void windowOpened(WindowEvent e) {
	}
}

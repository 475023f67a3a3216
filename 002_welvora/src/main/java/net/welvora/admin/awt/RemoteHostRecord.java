package net.welvora.admin.awt;

import java.io.Serializable;

import net.welvora.storage.StorageRecord;

/**
 * Holds one remote host entry; recordExport and recordImport must keep the same field order, name,
 * host, unused, user, password.
 */
public class RemoteHostRecord extends StorageRecord implements Serializable {

	// Feldwerte des Datensatzes
	private String strName;
	private String strHost;
	private String strUser;
	private String strPass;


	// End of property declarations -------------------------------------------



	public RemoteHostRecord() {

		// Standard Initialisierung
		init();

	}


	// Liefert den Host
	//
	// String : Host
	public String getHost()
	{
		return strHost;

	}


	// Liefert den Namen
	//
	// String : Name
	public String getName()
	{
		return strName;

	}


	// Liefert das Passwort
	//
	// String : Passwort
	public String getPass()
	{
		return strPass;

	}


	// Liefert den Usernamen
	//
	// String : Username
	public String getUser()
	{
		return strUser;

	}


	// Setzt alle Felder auf Leerstrings
	public void init() {

		// Standard Initialisierung
		strName = "";
		strHost = "";
		strUser = "";
		strPass = "";

	}


	// Exportiert den Datensatz, Felder durch (char)20 getrennt
	//
	// String : Datensatz
	public String recordExport() 
	{
		StringBuffer strb = new StringBuffer();

		strb.append(strName);
		// Every field, the last included, ends with (char)20, so the exported text ends with a
		// separator.
		strb.append(SEP);
		strb.append(strHost);
		strb.append(SEP);
		// The third field is always written as 0 and skipped on import; it must stay so that older
		// records still line up.
		strb.append(0); // unbenutztes Feld
		strb.append(SEP);
		strb.append(strUser);
		strb.append(SEP);
		strb.append(strPass);
		strb.append(SEP);

		return strb.toString();

	}


	public void recordImport (String strRecord)
	{
		// Tokenisieren
		initTokenizer(strRecord);

		// Verbindung setzen
		strName = nextToken ();
		strHost = nextToken ();
		// Reads and drops the unused third field so that user and password stay in their
		// positions.
		nextToken ();
		strUser = nextToken ();
		strPass = nextToken ();

	}


	// Setzen des Hosts
	//
	// Host : in
	public void setHost(String Host)
	{
		strHost = Host;

	}


	// Setzen des Namens
	//
	// Name : in
	public void setName(String Name)
	{
		strName = Name;

	}


	// Setzen des Passwortes
	//
	// String : Passwort
	public void setPass(String Pass)
	{
		strPass = Pass;

	}


	// Setzen des Usernamens
	//
	// String : Username
	public void setUser(String User)
	{
		strUser = User;

	}


}

package net.welvora.io;

import java.io.File;
import java.io.Serializable;

/**
 * Contains properties of a RemoteFile
 * Some properties like lastModified()
 * are set right at the beginning
 */
public class RemoteFile implements Serializable {
    /**
     * The File is transient and not rebuilt after deserialization; the getters only read the
     * cached fields.
     */
    private transient File fl = null;

    /**
     * Loaded once when the class is loaded. An empty property would make charAt(0) throw.
     */
    private final static String separator = System.getProperty("file.separator");
    final static public char separatorChar = separator.charAt(0);
    final static public String pathSeparator = System.getProperty("path.separator");
    final static public char pathSeparatorChar = pathSeparator.charAt(0);

    /** Permission on remote machine */
    private boolean blnCanRead;
    /** Permission on remote machine */
    private boolean blnCanWrite;
    /** Exists */
    private boolean blnExists;
    /** full path */
    private String strAbsolutePath;
    /** Name of the file, without the path */
    private String strName;
    /** Path of the parent (maybe null) */
    private String strParent;
    /** Path with filename */
    private String strPath;
    /** Is it an absolute path */
    private boolean blnIsAbsolute;
    /** Directory test */
    private boolean blnIsDirectory;
    /** Is it a regular file */
    private boolean blnIsFile;
    /** Last modification time */
    private long lngLastModified;
    /** Size in bytes */
    private long lngLength;

    /**
     * Constructor
     *
     * @param strPath Path to this file object
     */
    public RemoteFile(String strPath) {
	// All properties are fixed at construction. Later changes to the file on disk are not seen.
	fl = new File(strPath);
	init();
    }

    /**
     * Constructor
     *
     * @param strPath	Path to the parent object
     * @param strFile	Name of the file without path (!)
     */
    public RemoteFile(String strPath, String strFile) {
	// If strPath is null, File resolves strFile on its own.
	fl = new File(strPath,strFile);
	init();
    }

    /**
     * Test if file can be read
     *
     * @return True if file can be read
     */
    public boolean canRead() {
	return blnCanRead;
    }

    /**
     * Test if file can be written
     *
     * @return True if the file can be written
     */
    public boolean canWrite() {
	return blnCanWrite;
    }

    /**
     * Test if file exists. If the file does not exist
     * all other properties relate to parameters of
     * the constructor
     *
     * @return True if file exists
     */
    public boolean exists() {
	return blnExists;
    }

    /**
     * Get the filename and path
     *
     * @return File name and Path
     */
    public String getAbsolutePath() {
	return strAbsolutePath;
    }

    /**
     * Get the file name without path
     *
     * @return Filename
     */
    public String getName() {
	return strName;
    }

    /**
     * Get the parent path
     *
     * @return Parent's path
     */
    public String getParent() {
	return strParent;
    }

    /**
     * Get the file's path (was given by the constructor)
     *
     * @return Files path
     */
    public String getPath() {
	return strPath;
    }

    /**
     * Initialize all properties which can be
     * initialized. Porperties like canRead() etc
     * should not be checked on each instanciation,
     * this does the init
     */
    private void init() {
	// These values reflect the machine and the moment this object was created, not the time of the
	// query.
	blnCanRead = fl.canRead();
	blnCanWrite = fl.canWrite();
	blnExists = fl.exists();
	strAbsolutePath = fl.getAbsolutePath();
	strName = fl.getName();
	// The parent is null for a name with no parent part.
	strParent = fl.getParent();
	strPath = fl.getPath();
	blnIsAbsolute = fl.isAbsolute();
	blnIsDirectory = fl.isDirectory();
	blnIsFile = fl.isFile();
	// Returns 0 if the file is missing or cannot be read.
	lngLastModified = fl.lastModified();
	// Returns 0 for a file that does not exist; for a directory the value is not specified.
	lngLength = fl.length();
    }

    /**
     * Test if this is an absolute path or not.
     *
     * @return True if an absolute path
     */
    public boolean isAbsolute() {
	return blnIsAbsolute;
    }

    /**
     * Get if this is a directory
     *
     * @return Directory status
     */
    public boolean isDirectory() {
	return blnIsDirectory;
    }

    /**
     * Get if this is a regular file
     *
     * @return Status of regular file
     */
    public boolean isFile() {
	return blnIsFile;
    }

    /**
     * Get last modificationdate
     *
     * @return Last modification in ms Java format, more precisly milliseconds
     * elapsed since January 1, 1970 GMT
     */
    public long lastModified() {
	return lngLastModified;
    }

    /**
     * Get file length
     *
     * @return Length of the file
     */
    public long length() {
	return lngLength;
    }

    /**
     * Display object as string. This makes the object
     * useful to log
     *
     * @return The Path
     */
    public String toString() {
	return getPath();
    }
}

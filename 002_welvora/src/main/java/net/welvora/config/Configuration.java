/*
 * Holds the mail server's settings as public fields, read from the INI file named by
 * Constants.CONFIGFILE into one lazily created shared instance. getConfig builds that instance on
 * first use, and its constructor runs readConfig; dispose drops it, so the next getConfig reads
 * the file again. readConfig also replaces the static IniManager that isModified queries.
 * getStorageManager takes the loaded storage_manager class name and builds the storage back end by
 * reflection. Reading ends with a RuntimeException when the postmaster address or name is empty.
 */
package net.welvora.config;

import de.norvania.util.IniManager;
import de.norvania.util.LogContext;

import java.lang.reflect.Constructor;

import net.welvora.storage.LicenceRecord;
import net.welvora.storage.StatisticsRecord;
import net.welvora.storage.StorageManager;
import net.welvora.storage.StorageRecord;
import net.welvora.util.IP_Network;

public class Configuration
{

   /**
    * The shared instance; null until the first getConfig call and again after dispose.
    */
   private static Configuration cfg = null;

   /**
    * Static, so it belongs to whichever instance ran readConfig last; isModified reports false
    * while it is null.
    */
   public static IniManager iniMgr = null;

   public StatisticsRecord statrec = new StatisticsRecord();

   public String strStorageManager = null;

   public LicenceRecord lic = null;

   public String strPOP3_Host = null;

   /**
    * The -1 and 0 starting values last only until readConfig, which the private constructor always
    * runs, assigns each of these fields.
    */
   public int intPOP3_Instances = -1;

   public int intPOP3_Socket_Timeout = -1;

   public boolean blnPOP3_RoundRobin = false;

   public String strSMTP_Host = null;

   public int intSMTP_Instances = -1;

   public int intSMTP_Socket_Timeout = -1;

   public boolean blnSMTP_RoundRobin = false;

   public String strSMTP_Welcome_Message = null;

   public boolean blnSMTP_Welcome_Multiline = false;

   public int intSMTP_Max_Recipients = 0;

   public String strFWD_Host = null;

   public int intFWD_Instances = -1;

   public int intFWD_Socket_Timeout = -1;

   public boolean blnFWD_RoundRobin = false;

   public int intFWD_MaxRetries = -1;

   public int intFWD_RetryDelay = -1;

   public int[] intFWD_RetryNotify = null;

   public int intFWD_Rescan = -1;

   public String strFWD_HeloHost = null;

   public IP_Network[] ipnFWD_NoDelivery = null;

   public int intMPA_Instances = -1;

   public boolean blnMPA_RoundRobin = false;

   public boolean blnMPA_StopFilterAfterAV = true;
   
   public String strMHUB_Host = null;

   public int intMHUB_Socket_Timeout = -1;

   public int intMHUB_JobRescan = -1;

   public String strFetchmail_Host = null;

   public int intFetchmail_Socket_Timeout = -1;

   public int intFetchmail_JobRescan = -1;

   /**
    * These three start empty, but readConfig overwrites them; the user and password keys are read
    * without a default argument.
    */
   public String strRemote_Host = "";

   public String strRemote_Admin_User = "";

   public String strRemote_Admin_Pass = "";

   public String strLogFile_Path = null;

   public String strLogFile_Praefix = null;

   public String strLogFile_Suffix = null;

   public String strLogFile_Options = null;

   public String strLogScrn_Options = null;

   public String strLogFile_DateFormat = null;

   public String strLogFile_TimeFormat = null;

   public boolean blnNotify_Startup = false;

   public boolean blnNotify_Queue = false;

   public boolean blnNotify_OutOfServers = false;

   public String strNameServer = null;

   public int intSemaphoreCheck = 0;

   public int intMailCleanup = 0;

   public String strPostmaster_Address = null;

   public String strPostmaster_Name = null;

   public String strFakedOS = null;

   public boolean blnKeepStats = false;

   public IP_Network[] ipnTrustedNetworks = null;

   public IP_Network[] ipnTrustedRouters = null;

   public boolean blnRestartWhenConfigChanged = false;

   public String[] strFilters = null;

   public boolean blnRunFinalizersOnExit = false;

   public boolean blnRunFinalizers = false;

   public int intMemorycheck = 0;

   public boolean blnMemorycheck_finalisation = false;

   public boolean blnMemorycheck_gc = false;

   public String[] strRBL_BlackList = null;

   public String[] strRBL_WhiteList = null;

   public String strRBL_Logfile = null;
   
   
   /**
    * Lazily filled Class objects for the two constructor parameter types of a storage manager,
    * looked up by name through getAClass.
    */
   static Class logContextClassCache;      
   static Class configurationClassCache;      

   
   private Configuration()
   { readConfig(); }

   
   /**
    * Only clears the shared reference; iniMgr keeps the old manager until the next getConfig runs
    * readConfig.
    */
   public static final void dispose()
   { cfg = null; }

   
   public static final Configuration getConfig()
   {
      // If readConfig throws, the exception leaves the constructor and cfg stays null, so the next
      // call tries again.
      if ( cfg == null )
      {
         cfg = new Configuration();
      }

      return cfg;
   }


   // Instantiates the configured storage manager class via its (LogContext, Configuration) constructor
   public static final StorageManager getStorageManager( LogContext log ) throws Throwable
   {
      Configuration cf = getConfig();
      // Trimmed so whitespace around the class name in the INI file does not break Class.forName;
      // the class must expose a public (LogContext, Configuration) constructor for getConstructor
      // to find it.
      String strClass = cf.strStorageManager.trim();

      Object[] objArgs =
      {
         log, cf
      };

      // A missing class or constructor surfaces as the reflection exception, which this method
      // passes on through its Throwable clause.
      Constructor ctr = Class.forName( strClass ).getConstructor(
         new java.lang.Class[]
         {
            (logContextClassCache != null) ? logContextClassCache : (logContextClassCache = getAClass("de.norvania.util.LogContext")),
            (configurationClassCache != null) ? configurationClassCache : (configurationClassCache = getAClass("net.welvora.config.Configuration"))
         }
      );

      // Arguments are passed as the logger and then this shared configuration, matching the order
      // of the parameter types above.
      Object obj = ctr.newInstance( objArgs );

      // The type check comes after construction, so a class with the right constructor but the
      // wrong type is still instantiated before this error is thrown.
      if ( ( obj instanceof StorageManager ) == false )
         throw new RuntimeException( strClass + " is not a StorageManager" );

      return( (StorageManager)obj );
   }


   public static final boolean isModified()
   {
      if ( iniMgr == null ) return false;

      return iniMgr.isModified();
   }


   private final void readConfig()
   {
      // Each call creates a new LicenceRecord and a new IniManager, so reading again replaces the
      // earlier state rather than merging with it.
      lic = new LicenceRecord();

      iniMgr = new IniManager( Constants.CONFIGFILE );

      // Most settings come from the unnamed section "", and each call passes its default value as
      // the third argument.
      strStorageManager = iniMgr.getPropertyString( "", "storage_manager", "net.welvora.storage.file.FileStorage" );


      strPOP3_Host = iniMgr.getPropertyString( "", "pop3_host", "*:110" );
      intPOP3_Instances = iniMgr.getPropertyInt( "", "pop3_instances", 5 );
      intPOP3_Socket_Timeout = iniMgr.getPropertyInt( "", "pop3_socket_timeout", 120 );
      blnPOP3_RoundRobin = iniMgr.getPropertyBoolean( "", "pop3_roundrobin", false );

      strSMTP_Host = iniMgr.getPropertyString( "", "smtp_host", "*:25" );
      intSMTP_Instances = iniMgr.getPropertyInt( "", "smtp_instances", 5 );
      intSMTP_Socket_Timeout = iniMgr.getPropertyInt( "", "smtp_socket_timeout", 120 );
      blnSMTP_RoundRobin = iniMgr.getPropertyBoolean( "", "smtp_roundrobin", false );
      strSMTP_Welcome_Message = iniMgr.getPropertyString( "", "smtp_welcome_message", "Idiots abroad !" );
      blnSMTP_Welcome_Multiline = iniMgr.getPropertyBoolean( "", "smtp_welcome_multiline", true );
      intSMTP_Max_Recipients = iniMgr.getPropertyInt( "", "smtp_max_recipients", 10 );

      strFWD_Host = iniMgr.getPropertyString( "", "fwd_host", "*:25" );
      intFWD_Instances = iniMgr.getPropertyInt( "", "fwd_instances", 5 );
      intFWD_Socket_Timeout = iniMgr.getPropertyInt( "", "fwd_socket_timeout", 120 );
      blnFWD_RoundRobin = iniMgr.getPropertyBoolean( "", "fwd_roundrobin", false );
      intFWD_MaxRetries = iniMgr.getPropertyInt( "", "fwd_max_retries", 500 );
      intFWD_RetryDelay = iniMgr.getPropertyInt( "", "fwd_retry_delay", 10 );
      // Read as a list of ints; the default list is 2, 10, 100 and 250.
      intFWD_RetryNotify = iniMgr.getPropertyIntAsArray( "", "fwd_retry_notify", new int[] { 2, 10, 100, 250 } );
      intFWD_Rescan = iniMgr.getPropertyInt( "", "fwd_rescan", 30 );
      strFWD_HeloHost = iniMgr.getPropertyString( "", "fwd_helo_host", "" );
      // Network lists are kept as text in the file and converted to IP_Network arrays by
      // StorageRecord; each defaults to an empty string.
      ipnFWD_NoDelivery = StorageRecord.conv_string2networks( iniMgr.getPropertyString( "", "fwd_no_delivery", "" ) );

      intMPA_Instances = iniMgr.getPropertyInt( "", "mpa_instances", 5 );
      blnMPA_RoundRobin = iniMgr.getPropertyBoolean( "","mpa_roundrobin", false );
      blnMPA_StopFilterAfterAV = iniMgr.getPropertyBoolean( "","mpa_stopfilterafterav", true );
      
      strMHUB_Host = iniMgr.getPropertyString( "", "mhub_host", "*" );
      intMHUB_Socket_Timeout = iniMgr.getPropertyInt( "", "mhub_socket_timeout", 120 );
      intMHUB_JobRescan = iniMgr.getPropertyInt( "", "mhub_jobrescan", 60 );

      strFetchmail_Host = iniMgr.getPropertyString( "", "fetchmail_host", "*" );
      intFetchmail_Socket_Timeout = iniMgr.getPropertyInt( "", "fetchmail_socket_timeout", 120 );
      intFetchmail_JobRescan = iniMgr.getPropertyInt( "", "fetchmail_jobrescan", 60 );

      strLogFile_Path = iniMgr.getPropertyString( "", "logfile_path", "" );
      strLogFile_Praefix = iniMgr.getPropertyString( "", "logfile_praefix", "mta_" );
      strLogFile_Suffix = iniMgr.getPropertyString( "", "logfile_suffix", ".log" );
      strLogFile_Options = iniMgr.getPropertyString( "", "logfile_options", "#!?DMAR" );
      strLogScrn_Options = iniMgr.getPropertyString( "", "logscrn_options", "#!?DMAR" );
      strLogFile_DateFormat = iniMgr.getPropertyString( "", "logfile_dateformat", "dd.MM.yyyy" );
      strLogFile_TimeFormat = iniMgr.getPropertyString( "", "logfile_timeformat", "HH:mm:ss" );

      strRemote_Host = iniMgr.getPropertyString( "", "remote_host", "localhost:411" );
      strRemote_Admin_User = iniMgr.getPropertyString( "", "remote_admin_user" );
      strRemote_Admin_Pass = iniMgr.getPropertyString( "", "remote_admin_pass" );

      blnNotify_Startup = iniMgr.getPropertyBoolean( "", "postmaster_notify_startup", true );
      blnNotify_Queue = iniMgr.getPropertyBoolean( "", "postmaster_notify_queue", true );
      blnNotify_OutOfServers = iniMgr.getPropertyBoolean( "", "postmaster_notify_outofservers", true );

      strNameServer = iniMgr.getPropertyString( "", "nameserver", "127.0.0.1" );

      intSemaphoreCheck = iniMgr.getPropertyInt( "", "semaphorecheck", 2 );

      intMailCleanup = iniMgr.getPropertyInt( "", "mailcleanup", 60 );

      strPostmaster_Address = iniMgr.getPropertyString( "", "postmaster_address", "" );

      strPostmaster_Name = iniMgr.getPropertyString( "", "postmaster_name", "" );

      strFakedOS = iniMgr.getPropertyString( "", "faked_os", "" );

      blnKeepStats = iniMgr.getPropertyBoolean( "", "keep_stats", true );

      ipnTrustedNetworks = StorageRecord.conv_string2networks( iniMgr.getPropertyString( "", "trusted_networks", "" ) );
      ipnTrustedRouters = StorageRecord.conv_string2networks( iniMgr.getPropertyString( "", "trusted_routers", "" ) );

      blnRestartWhenConfigChanged = iniMgr.getPropertyBoolean( "", "restart_when_config_changed", false );

      // Filter class names come from the mailfilters section, read as multiple values of the key
      // class; the RBL lists below are read the same way from the RBL section.
      strFilters = iniMgr.getPropertiesString( "mailfilters", "class" );

      blnRunFinalizers = iniMgr.getPropertyBoolean("","finalization",false);
      blnRunFinalizersOnExit = iniMgr.getPropertyBoolean("","runfinalizersonexit",false);
      
      intMemorycheck = iniMgr.getPropertyInt("","memorycheck",0);
      blnMemorycheck_finalisation = iniMgr.getPropertyBoolean("","memorycheck_finalization",false);
      blnMemorycheck_gc = iniMgr.getPropertyBoolean("","memorycheck_gc",false);
      
      strRBL_BlackList = iniMgr.getPropertiesString( "RBL", "blacklist" );
      strRBL_WhiteList = iniMgr.getPropertiesString( "RBL", "whitelist" );
      strRBL_Logfile = iniMgr.getPropertyString( "RBL", "logfile", "" );

      // The save runs before the postmaster checks, so it still happens when those checks fail
      // below.
      if ( !iniMgr.hasLoaded() )
      {
         iniMgr.save();
      }


      // Both postmaster fields default to empty, so a configuration that does not set them stops
      // here; a missing address is reported before a missing name.
      if ( strPostmaster_Address.length() == 0 )
         throw new RuntimeException( "You must setup the 'postmaster_address' field in the configuration !" );

      if ( strPostmaster_Name.length() == 0 )
         throw new RuntimeException( "You must setup the 'postmaster_name' field in the configuration !" );

      // Published as the dns.server system property only after both checks pass.
      System.getProperties().put( "dns.server", strNameServer );
   }
   
   // Class lookup that turns a missing class into a NoClassDefFoundError
   static Class getAClass(String name){
	   // Turns the checked ClassNotFoundException into an unchecked error, so the inline cache
	   // expressions in getStorageManager need no try block.
	   try {
		   return Class.forName(name);
	   } catch (ClassNotFoundException e){
		   throw new NoClassDefFoundError(e.getMessage());
	   }
   }
   
}

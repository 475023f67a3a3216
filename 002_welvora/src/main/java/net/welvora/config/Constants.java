/*
 * Shared constant values; Configuration reads its settings from the file named by CONFIGFILE.
 */
package net.welvora.config;

public interface Constants
{

   public final static String VERSION = "2.20u";

   public final static long DATE = 5124L;

   public final static String PRODUCT_NAME = "WelvoRa";

   public final static String INFOSTRING = "X-WelvoRa-Info: ";

   public final static String HEADER_PLACEHOLDER = "X-PLACEHOLDER";
   
   public final static String CONFIGFILE = "welvora.ini";

   /**
    * Built once when the interface is initialized, with its lines joined by the platform line
    * separator.
    */
   public final static String COPYRIGHT =
      new StringBuffer( "(C) 1995-2002 Example Author" ).append( System.getProperty( "line.separator" ) ).append(
      "(C) 2003 Example Software GmbH" ).append( System.getProperty( "line.separator" ) ).append(
      "Example Street 1, D-00000 Exampletown" ).append( System.getProperty( "line.separator" ) ).append(
      "E-Mail: info@vendor.example" ).toString();
}

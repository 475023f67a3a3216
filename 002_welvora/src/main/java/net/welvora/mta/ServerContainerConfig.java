package net.welvora.mta;

import de.norvania.util.LogContext;

import net.welvora.config.Configuration;

/**
*  This class contains the few necassary information for a Server     <br>
*  container and the instances running in it, like logContext or      <br>
*  Configuration:                                                     <br>
*  In this simple, but effective way we can pass all necessary        <br>
*  informatio to the objects without ambigious parameter lists        <br>
*  in all constructors and without the need to create bidirectional   <br>
*  object references (= loosely coupling!)                            <br>
*                                                                     <br>
*  @see ServerContainer                                               <br>
   */   
public class ServerContainerConfig {

   /**
    * One shared object passed to the container and all its instances, instead of a constructor
    * argument for each reference.
    */
   public LogContext logContext = null;
   public Configuration cnf = null;
   
   }

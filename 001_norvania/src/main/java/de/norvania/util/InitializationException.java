package de.norvania.util;

/**
 * Thrown when an object cannot be set up for use.
 */
public class InitializationException extends RuntimeException
  {
    public InitializationException()
      {
        super();
      }
  } // class InitializationException

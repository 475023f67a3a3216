/*
 * An empty serializable class with no fields or methods.
 */
package net.welvora.storage;

import java.io.Serializable;

public class VoidAnswer implements Serializable {
}

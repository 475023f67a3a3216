/*
 * Unchecked exception type whose only constructor takes no message or cause.
 */
package net.welvora.storage;

public class StorageException extends RuntimeException {


    public StorageException() {
        this.fillInStackTrace();
        return;
    } //StorageException

} //class StorageException

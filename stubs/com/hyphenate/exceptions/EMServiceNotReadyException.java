// Stand-in for the Hyphenate chat SDK's exception of this name, thrown by the call manager stand-in.
package com.hyphenate.exceptions;

public class EMServiceNotReadyException extends Exception {

    public EMServiceNotReadyException(String message) {
        super(message);
    }
}

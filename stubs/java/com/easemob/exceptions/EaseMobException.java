// Stand-in for the Easemob chat SDK 2.x: the checked exception its contact and group calls throw.
package com.easemob.exceptions;

public class EaseMobException extends Exception {
    public EaseMobException(String message) {
        super(message);
    }
}

/*
 * Holds an empty main method, so running it does nothing.
 */
package com.lorvero.live.model;

public class Snippet {

    public static void main(String[] args) {
    }

}

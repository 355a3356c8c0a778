/*
 * Empty class that declares no fields or methods of its own.
 */
package com.solrelix.listenlive.receiver.evenbus;

public class EvenBusMessageUIType {
}
